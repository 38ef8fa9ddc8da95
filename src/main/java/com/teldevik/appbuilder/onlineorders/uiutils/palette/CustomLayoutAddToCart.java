/*
 * A compound LinearLayout that inflates compound_layout_add_to_cart into itself from each of its
 * three constructors. It also declares its own cart-change callback interface, which this class
 * never invokes.
 */
package com.teldevik.appbuilder.onlineorders.uiutils.palette;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import in.i63.timetotiffin.R;

public class CustomLayoutAddToCart extends LinearLayout {

    public CustomLayoutAddToCart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        createLayout(context);

    }

    public CustomLayoutAddToCart(Context context, AttributeSet attrs) {

        super(context, attrs);
        createLayout(context);

    }

    public CustomLayoutAddToCart(Context context) {

        super(context);
        createLayout(context);

    }

    /**
     * This interface is separate from the one in CustomLayoutAdd even though the methods match.
     */
    public interface CartModifiedCallback{

        void productAdded(Long Id);

        void productRemoved(Long Id);

        void updateQuantity(int quantity_update,Long product_id);

    }

    void createLayout(Context c) {
        // In the layout editor preview nothing is inflated and the view stays empty.
        if (isInEditMode() == false) {
            LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.compound_layout_add_to_cart, this, true);


        }
    }
}
