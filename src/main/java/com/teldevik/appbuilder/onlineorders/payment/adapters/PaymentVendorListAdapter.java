/*
 * Shows payment vendors as a single-choice list of radio rows whose selection lives in the static
 * PaymentActivity.selectedPaymentMode rather than in the adapter. Tapping a row or its radio
 * button writes that position and calls notifyDataSetChanged, which rebinds every visible row so
 * that only the row whose position matches is checked.
 */
package com.teldevik.appbuilder.onlineorders.payment.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;

import com.teldevik.appbuilder.onlineorders.payment.PaymentActivity;
import com.teldevik.appbuilder.onlineorders.payment.models.PaymentVendor;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontTextView;

import in.i63.timetotiffin.R;

import java.util.List;

public class PaymentVendorListAdapter extends ArrayAdapter<PaymentVendor> {

    private List<PaymentVendor> paymentVendors;
    private Context context;
    private OnItemClick onItemClick;


    public PaymentVendorListAdapter(Context context, List<PaymentVendor> paymentVendors, OnItemClick onItemClick) {
        // The resource id 0 is never used for inflation, because getView inflates
        // layout_payment_item itself.
        super(context, 0, paymentVendors);

        this.context = context;
        this.paymentVendors = paymentVendors;
        this.onItemClick=onItemClick;
    }

    @Override
    public int getCount() {
        return paymentVendors.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater =
                (LayoutInflater) this.context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder;

        if (convertView == null) {

            convertView = inflater.inflate(
                    R.layout.layout_payment_item, null, false);

            holder = new ViewHolder();

            holder.paymentModeTitle = (CustomFontTextView) convertView
                    .findViewById(R.id.txt_payment_title);

            holder.radioButton = (RadioButton) convertView
                    .findViewById(R.id.radio_payment);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // The checked state is set both ways on each bind because a recycled row can still carry
        // the check from the position it showed before.
        if (PaymentActivity.selectedPaymentMode == position)
            holder.radioButton.setChecked(true);
        else
            holder.radioButton.setChecked(false);


        holder.paymentModeTitle.setText(paymentVendors.get(position).getVendor());

        // Both listeners are replaced on every bind so a recycled row reports its current
        // position, captured as the final parameter. For example, with position 2 selected,
        // tapping row 0 sets selectedPaymentMode to 0 and the redraw unchecks row 2.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                PaymentActivity.selectedPaymentMode = position;
                notifyDataSetChanged();

            }
        });


        holder.radioButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                PaymentActivity.selectedPaymentMode = position;
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    public interface OnItemClick{
        void onItemClick(int pos);
    }

    static class ViewHolder {
        CustomFontTextView paymentModeTitle;
        RadioButton radioButton;
    }
}
