/*
 * Lists table-reservation outlets, showing each outlet's name, HTML-formatted address and mobile
 * number, with its icons tinted in the theme colours. getCount and getItem read the adapter's own
 * outlets field rather than ArrayAdapter's internal storage. Because of that, reinit only has to
 * swap that reference and notify the list for new data to show.
 */
package com.teldevik.appbuilder.tablereservation.presentation.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldevik.appbuilder.tablereservation.data.model.TROutlet;

import in.i63.timetotiffin.R;

import java.util.ArrayList;
import java.util.List;

public class TROutletsAdapter extends ArrayAdapter<TROutlet> {

    Context context;
    int layoutResourceId;
    List<TROutlet> outlets = null;
    List<TROutlet> filteredOutlets = null;

    public TROutletsAdapter(Context context, int layoutResourceId, List<TROutlet> objects) {
        super(context, layoutResourceId, objects);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        // The caller's list is held by reference, so later changes to it affect what is shown.
        this.outlets = objects;
        filteredOutlets = new ArrayList<>();
        filteredOutlets.addAll(objects);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {


        TROutlet outlet = getItem(position);
        if (view == null) {
            // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE. Inflating with a
            // null parent ignores the layout root's layout parameters.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
            view = inflater.inflate(R.layout.list_item_outlet, null);
        }
        // For a null item a recycled view keeps whatever content it showed before.
        if (outlet != null) {
            TextView outletNameTv = (TextView) view.findViewById(R.id.outlet_name);
            TextView outletAddressTv = (TextView) view.findViewById(R.id.outlet_address);
            TextView outletPhoneTv = (TextView) view.findViewById(R.id.outlet_phone);

            outletNameTv.setText(outlet.getLocation_name());

            // The address is stored as HTML markup and rendered as styled text.
            outletAddressTv.setText(Html.fromHtml(outlet.getAddress()));
            outletPhoneTv.setText(outlet.getMobile());
            view.findViewById(R.id.outlet_choose).setVisibility(View.VISIBLE);

            ImageView locationIcon = (ImageView) view.findViewById(R.id.location_icon);
            locationIcon.getDrawable().setColorFilter(context.getResources().getColor(R.color.color_primary_dark), PorterDuff.Mode.SRC_IN);

            // Index 0 is the drawable on the left side of the phone text, so the layout must set
            // one or this line fails.
            Drawable drawable = outletPhoneTv.getCompoundDrawables()[0];
            drawable.setColorFilter(context.getResources().getColor(R.color.color_primary_dark), PorterDuff.Mode.SRC_IN);

            ImageView chooseIcon = (ImageView) view.findViewById(R.id.outlet_choose);
            chooseIcon.getDrawable().setColorFilter(context.getResources().getColor(R.color.color_primary), PorterDuff.Mode.SRC_IN);
        }
        return view;
    }


    @Override
    public int getCount() {
        // Counting from outlets makes the list passed to reinit the one displayed.
        return outlets.size();
    }

    @Override
    public TROutlet getItem(int i) {
        return outlets.get(i);
    }

    /**
     * Replaces the displayed list by reference and refreshes the views; filteredOutlets is rebuilt
     * as a copy of the same items.
     */
    public void reinit(List<TROutlet> list) {
        this.outlets = list;
        filteredOutlets = new ArrayList<>();
        filteredOutlets.addAll(list);
        notifyDataSetChanged();
    }

}
