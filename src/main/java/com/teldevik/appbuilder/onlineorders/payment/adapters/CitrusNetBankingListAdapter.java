/*
 * Lists Citrus net-banking options by bank name, reusing recycled rows through a ViewHolder kept
 * in each row's tag.
 */
package com.teldevik.appbuilder.onlineorders.payment.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;

import com.citrus.sdk.payment.NetbankingOption;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontTextView;

import in.i63.timetotiffin.R;

import java.util.List;

public class CitrusNetBankingListAdapter extends ArrayAdapter<NetbankingOption> {

    List<NetbankingOption> banks;
    int layoutResourceId;
    Context context;


    /**
     * The layoutResourceId given here is passed to the superclass and stored, while getView always
     * inflates layout_add_money_list_item; the paymentModes list is held as banks and drives both
     * getCount and the row text.
     */
    public CitrusNetBankingListAdapter(Context context, int layoutResourceId, List<NetbankingOption> paymentModes) {
        super(context, layoutResourceId, paymentModes);

        this.context = context;
        this.layoutResourceId = layoutResourceId;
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

        // Only a freshly inflated row is searched for its title and button; a recycled row gives
        // its holder back through getTag.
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


        // The go button is tinted with color_primary through SRC_IN on every bind, and the title
        // then shows getBankName of the option at this position.
        holder.imgButton.setColorFilter(context.getResources().getColor(R.color.color_primary), PorterDuff.Mode.SRC_IN);

        holder.paymentModeTitle.setText(banks.get(position).getBankName());

        return convertView;
    }

    static class ViewHolder {
        CustomFontTextView paymentModeTitle;
        ImageButton imgButton;
    }
}
