/*
 * Lists Bank objects by name in the same row layout as the add-money list, reusing recycled rows
 * through a ViewHolder stored in each row's tag.
 */
package com.teldevik.appbuilder.onlineorders.payment.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;

import com.teldevik.appbuilder.onlineorders.dao.Bank;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontTextView;

import in.i63.timetotiffin.R;

import java.util.List;

public class NetBankingListAdapter extends ArrayAdapter<Bank> {

    List<Bank> banks;
    int layoutResourceId;
    Context context;


    /**
     * The row layout is fixed to layout_add_money_list_item; the list passed in is both the
     * superclass's data and the banks field that getCount and getView read, so they see the same
     * entries.
     */
    public NetBankingListAdapter(Context context, List<Bank> paymentModes) {
        super(context, R.layout.layout_add_money_list_item, paymentModes);

        this.context = context;
        this.layoutResourceId = R.layout.layout_add_money_list_item;
        this.banks = paymentModes;
    }

    @Override
    public int getCount() {
        return banks.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater =
                (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder;

        // Inflation and the findViewById lookups run only when no recycled row is passed in;
        // otherwise the holder set here is read back from the tag.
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


        // The icon takes color_primary via SRC_IN, keeping its shape but replacing its colours;
        // the title comes from getBankName of the bank at this position.
        holder.imgButton.setColorFilter(context.getResources().getColor(R.color.color_primary), PorterDuff.Mode.SRC_IN);

        holder.paymentModeTitle.setText(banks.get(position).getBankName());

        return convertView;
    }

    static class ViewHolder {
        CustomFontTextView paymentModeTitle;
        ImageButton imgButton;
    }
}
