/*
 * Feeds a HorizontalSliderView with numbered guest-count items from 1 up to a maximum set by
 * reinit, starting empty. When a count is selected, it writes that count and the resulting cover
 * charge into the shared MyApplication.reservationRequestInContext. The charge settings come from
 * that request's outlet settings, so a request with settings has to be in context before any
 * selection. A cover-charge notice dialog appears at most once per adapter instance.
 */
package com.teldevik.appbuilder.tablereservation.presentation.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldevik.appbuilder.onlineorders.app.MyApplication;
import com.teldevik.appbuilder.tablereservation.data.model.ReservationRequest;
import com.teldevik.appbuilder.tablereservation.presentation.customviews.HorizontalSliderView;

import in.i63.timetotiffin.R;

public class GuestsCountAdapter extends HorizontalSliderView.Adapter<GuestsCountAdapter.CustomViewHolder> {
    /**
     * Doubles as the item count. It stays 0, and the slider stays empty, until reinit sets it.
     */
    int max_guests_count = 0;

    /**
     * Set after the first dialog and never cleared, not even by reinit, so later selections that
     * carry a charge show no further dialog.
     */
    boolean alertedAboutCoverCharge = false;

    public GuestsCountAdapter(Context context) {
        super(context);
    }

    public void reinit(int numGuests) {
        max_guests_count = numGuests;
        notifyDataSetChanged();
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_guest_count, parent, false);
        return new CustomViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Positions are zero-based, so position 0 shows "1" and position 4 shows "5".
        holder.textView.setText(String.valueOf(position + 1));
    }

    @Override
    public int getItemCount() {
        return max_guests_count;
    }

    @Override
    public void onChangeSelection(int position) {
        int guests_count = position + 1;
        ReservationRequest reservationRequest = MyApplication.reservationRequestInContext;
        int coverCharge =reservationRequest.getOutletSettings().getSettings().getCoverage_limit_amount();
        int coverageLimit = reservationRequest.getOutletSettings().getSettings().getCoverage_limit_people();
        // A limit of -1 means the charge applies per person for any count. Otherwise the alert
        // shows only above the limit, and only when the amount is positive. Example: limit 4,
        // amount 500, 5 guests gives the message "Reserving a table for 5 or more people carries a
        // cover charge of Rs. 500". With limit 0, any count qualifies and the "for N or more" part
        // is dropped.
        if ((guests_count > coverageLimit || coverageLimit == -1) && coverCharge > 0) {
            if (!alertedAboutCoverCharge) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

                builder.setMessage("Reserving a table" + (coverageLimit <= 0 ? "" : " for " + (coverageLimit + 1) + " or more people") + " carries a cover charge of Rs. " + coverCharge + (coverageLimit == -1 ? " per person" : ""))
                        .setCancelable(true)
                        .setPositiveButton("OK, GOT IT!", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert11 = builder.create();
                alert11.show();
                alertedAboutCoverCharge = true;
            }
        }
        // Per-person case: an amount of 200 with 3 guests stores 600. Otherwise the flat amount is
        // stored only when the count is above the limit.
        if (coverageLimit == -1) {
            coverCharge *= guests_count;
        } else if (guests_count <= coverageLimit) {
            coverCharge = 0;
        }
        reservationRequest.setPaymentAmount(coverCharge);
        reservationRequest.setNumberOfPeople(guests_count);
        // The base selection handling runs only after the payment amount and people count have
        // been stored on the request.
        super.onChangeSelection(position);
    }

    public class CustomViewHolder extends HorizontalSliderView.Adapter.CustomViewHolder {

        protected TextView textView;

        public CustomViewHolder(View view) {
            super(view);
            // The row layout must contain a view with this id, taken from another library's R
            // class, or textView is null.
            textView = (TextView) view.findViewById(com.citrus.library.R.id.title);
        }

        @Override
        public void onClick(final View view) {
            super.onClick(view);
        }
    }
}
