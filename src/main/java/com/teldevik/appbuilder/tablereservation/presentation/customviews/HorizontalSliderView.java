/*
 * A horizontally scrolling RecyclerView whose selection is the item sitting in the middle of the
 * screen. Every constructor runs init, which sizes square items from a dimension resource and pads
 * both ends so the first and last items can reach the centre. init also attaches a
 * CenterLockListener that reports the centred child to the adapter. The nested Adapter keeps the
 * selected position, marks the matching item view as selected on bind, and offers hooks that the
 * view calls on each scroll and each centring. The listeners cast any adapter set on this view to
 * the nested Adapter.
 */
package com.teldevik.appbuilder.tablereservation.presentation.customviews;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.teldevik.appbuilder.tablereservation.presentation.listeners.CenterLockListener;
import com.teldevik.appbuilder.tablereservation.presentation.listeners.RecyclerItemClickListener;

import in.i63.timetotiffin.R;

public class HorizontalSliderView extends RecyclerView {


    boolean scrolling;
    /**
     * Static, so the value read in init is shared by every slider and by every CustomViewHolder,
     * which sizes its item from it.
     */
    static int sliderItemSize;
    /**
     * Always odd after init, so one item sits exactly in the middle with equal counts on each
     * side.
     */
    private int itemsAtOnce;
    private CenterLockListener centerLockListener;

    public static abstract class Adapter<V extends ViewHolder> extends RecyclerView.Adapter<V> {

        /**
         * -1 means no item is selected, so no bound view gets the selected state.
         */
        int selectedItemPosition=-1;
        Context context;

        public Adapter(Context context){
           this.context = context;
        }



        @Override
        public void onBindViewHolder(final V holder, int position) {

            holder.itemView.setSelected(selectedItemPosition == position);

        }

        public void onSliderScroll(View view) { }

        /**
         * Stores the position and rebinds all items, so onBindViewHolder moves the selected state
         * to the new item.
         */
        public void onChangeSelection(int selectedItemPosition){
            this.selectedItemPosition = selectedItemPosition;
            notifyDataSetChanged();
        }

        public void onChangeSelection(View view){

        }

        public void setSelectedItemPosition(int selectedItemPosition) {
            this.selectedItemPosition = selectedItemPosition;
        }

        public Context getContext() {
            return context;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public class CustomViewHolder extends ViewHolder implements OnClickListener{

            public CustomViewHolder(View itemView) {

                super(itemView);

                // Forces a square item of the shared slider size; the padding math in init relies
                // on this width.
                itemView.setLayoutParams(new ViewGroup.LayoutParams(sliderItemSize, sliderItemSize));

                itemView.setOnClickListener(this);
                itemView.setClickable(true);

            }

            @Override
            public void onClick(View v) {

            }


        }

    }


    void init(Context context) {

        sliderItemSize = (int) context.getResources().getDimension(R.dimen.sliderItemSize);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        WindowManager windowmanager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        int deviceWidth = windowmanager.getDefaultDisplay().getWidth();

        // Example: a 1080 px wide screen with 200 px items gives 5; with 250 px items it gives 4,
        // which the next step lowers to 3.
        itemsAtOnce = deviceWidth / sliderItemSize;

        if (itemsAtOnce % 2 == 0) {
            itemsAtOnce--;
        }

        final int centeringValue = deviceWidth / 2;

        addOnScrollListener(centerLockListener = new CenterLockListener(centeringValue, this) {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The centre view is looked up only when the adapter has items.
                if(getAdapter().getItemCount()!=0){
                    ((Adapter)getAdapter()).onSliderScroll(getCenterView());
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Any state other than idle, including settling after a fling, counts as
                // scrolling.
                scrolling = newState!=RecyclerView.SCROLL_STATE_IDLE;

            }

            @Override
            public void onCenteredListener(View view) {
                super.onCenteredListener(view);
                Adapter adapter = (Adapter) getAdapter();
                // Sets the field directly and again through onChangeSelection(int), which also
                // rebinds; the view-based hook runs afterwards.
                adapter.onChangeSelection(adapter.selectedItemPosition = getChildLayoutPosition(view));
                adapter.onChangeSelection(view);
            }
        });

        // With 1080 px, 200 px items and 5 at once, the base padding is (1080 - 1000) / 2 = 40,
        // and each side gets 40 + 2 * 200 = 440, so the first item's centre lands at 540, the
        // screen middle.
        int padding = (int) ((deviceWidth - (itemsAtOnce * sliderItemSize))/2f);
        setPadding(padding + (itemsAtOnce / 2 * sliderItemSize), 0, padding + (itemsAtOnce / 2 * sliderItemSize), 0);

        // Lets items draw inside the wide padding instead of being clipped at it.
        setClipToPadding(false);

        addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener(){
            @Override
            public void onItemClick(View view, int position) {

                // A tap only scrolls; selection changes come through the centring callback above.
                smoothScrollToPosition(position);


            }
        }));

    }

    public HorizontalSliderView(Context context) {
        super(context);
        init(context);
    }

    public HorizontalSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HorizontalSliderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void scrollToEdge(){

        // With 5 items at once this scrolls to position 3.
        scrollToPosition(itemsAtOnce/2+1);

    }

    public int getSelectedItemPosition(){
        // Returns -1 for an empty adapter instead of asking the listener for a centre view.
        return getAdapter().getItemCount()==0?-1:centerLockListener.getCenterViewPosition();
    }

    public View getSelectedItem(){
        return centerLockListener.getCenterView();
    }

    public boolean isScrolling() {
        return scrolling;
    }
}
