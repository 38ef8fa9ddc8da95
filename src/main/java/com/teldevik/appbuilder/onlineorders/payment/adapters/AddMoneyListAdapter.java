/*
 * Shows a list of payment-mode names, one row per string, each row holding a title and a tinted
 * arrow button. getView reuses recycled rows through a ViewHolder stored as the row's tag, so the
 * view lookups run once per inflated row.
 */
package com.teldevik.appbuilder.onlineorders.payment.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;

import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontTextView;

import in.i63.timetotiffin.R;

import java.util.List;

/**
 * Row count and row text both read the list given to the constructor, so entries added to that
 * list appear after notifyDataSetChanged.
 */
public class AddMoneyListAdapter extends ArrayAdapter<String> {

    List<String> paymentModes;
    int layoutResourceId;
    Context context;


    public AddMoneyListAdapter(Context context, List<String> paymentModes) {
        super(context, R.layout.layout_add_money_list_item, paymentModes);

        this.context = context;
        this.layoutResourceId = R.layout.layout_add_money_list_item;
        this.paymentModes = paymentModes;
    }

    @Override
    public int getCount() {
        return paymentModes.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater =
                (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder;

        // A null convertView means no recycled row is available; only then is the layout inflated
        // and searched, and the holder is attached with setTag so later binds skip findViewById.
        if (convertView == null) {

            convertView = inflater.inflate(
                    R.layout.layout_add_money_list_item, null, false);

            holder = new ViewHolder();

            holder.paymentModeTitle = (CustomFontTextView) convertView
                    .findViewById(R.id.txt_payment_title);

            holder.imgButton = (ImageButton) convertView
                    .findViewById(R.id.btn_go);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // SRC_IN keeps the button icon's shape but replaces its colours with the mobikwik colour,
        // and this runs on every bind, not only at inflation.
        holder.imgButton.setColorFilter(context.getResources().getColor(R.color.mobikwik), PorterDuff.Mode.SRC_IN);

        holder.paymentModeTitle.setText(paymentModes.get(position));

        return convertView;
    }

    static class ViewHolder {
        CustomFontTextView paymentModeTitle;
        ImageButton imgButton;
    }
}
