/*
 * Shows a horizontal slider of consecutive days starting today, and ties the chosen day to the
 * time-slot slider. Each bound item stores its day's timestamp as a tag on its date TextView. On
 * selection, the adapter reads that tag back, rebuilds the ReservationTimingsAdapter's slots for
 * that day from the outlet settings, and writes the timestamp into the shared reservation request.
 * reinit must be called before any days appear.
 */
package com.teldevik.appbuilder.tablereservation.presentation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldevik.appbuilder.onlineorders.app.MyApplication;
import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;
import com.teldevik.appbuilder.onlineorders.commonutils.Utils;
import com.teldevik.appbuilder.tablereservation.data.managers.OutletsManager;
import com.teldevik.appbuilder.tablereservation.presentation.customviews.HorizontalSliderView;

import in.i63.timetotiffin.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ReservationDateAdapter extends HorizontalSliderView.Adapter<ReservationDateAdapter.CustomViewHolder> {

    /**
     * Passed in by the caller and refilled on every day selection, so both sliders stay in step.
     */
    ReservationTimingsAdapter reservationTimingsAdapter;
    int dates_count;
    ArrayList<Long> dates;
    /**
     * A single Calendar reused by every bind to split a stored timestamp into day-of-month and
     * weekday, so each onBindViewHolder overwrites it.
     */
    Calendar cal = Calendar.getInstance();


    public ReservationDateAdapter(Context context, ReservationTimingsAdapter rTA) {
        super(context);
        reservationTimingsAdapter = rTA;
        dates_count = 0;
    }

    /**
     * Each entry keeps the current time of day, not midnight. For example, 3 gives now, and the
     * same time of day tomorrow and the day after. getItemCount returns dates_count, which is 0 until this
     * runs, so dates is never read before it is set.
     */
    public void reinit(int dates_count) {
        this.dates_count = dates_count;
        dates = new ArrayList<>(dates_count);
        // Calendar days are added so a daylight-saving change neither skips nor repeats a day.
        final Calendar day = Calendar.getInstance();
        for (long i = 0; i < dates_count; ++i) {
            dates.add(day.getTimeInMillis());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }


        notifyDataSetChanged();
    }

    /**
     * Holds the day number and weekday views; clicks are passed to the base slider holder.
     */
    public class CustomViewHolder extends HorizontalSliderView.Adapter.CustomViewHolder {

        protected TextView textView;
        protected TextView textView2;
        private ReservationTimingsAdapter reservationTimingsAdapter;

        public CustomViewHolder(View view, ReservationTimingsAdapter rTA) {
            super(view);
            reservationTimingsAdapter = rTA;
            textView = (TextView) view.findViewById(R.id.calender_date);
            textView2 = (TextView) view.findViewById(R.id.calender_date_day);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
        }

    }

    @Override
    public void onBindViewHolder(CustomViewHolder viewHolder, int i) {
        super.onBindViewHolder(viewHolder, i);
        // The timestamp is also stored as the tag, so onChangeSelection reads the day from the
        // view rather than from a position; for example, a timestamp on a Friday the 14th shows
        // "14" and Utils.getDay's text for Friday.
        cal.setTimeInMillis(dates.get(i));
        viewHolder.textView.setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
        viewHolder.textView.setTag(cal.getTimeInMillis());
        viewHolder.textView2.setText(Utils.getDay(cal.get(Calendar.DAY_OF_WEEK)));
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_item_reservation_day, viewGroup, false);
        return new CustomViewHolder(view, reservationTimingsAdapter);
    }

    @Override
    public int getItemCount() {
        return dates_count;
    }

    @Override
    public void onChangeSelection(View selectedView) {
        // The tag is the Long stored by onBindViewHolder, so the selected view must have been
        // bound.
        Date selectedDate = new Date((Long) selectedView.findViewById(R.id.calender_date).getTag());
        MyLogger.d("", "Selected date: " + selectedDate.toString());

        // The slots are rebuilt for the selected day, and the request gets that day at the current
        // time of day; a later slot selection in ReservationTimingsAdapter overwrites the
        // timestamp with the exact slot.
        reservationTimingsAdapter.reinit(OutletsManager.getInstance(getContext()).getTr_outlet_settings(), selectedDate);
        MyApplication.reservationRequestInContext.setReservationTimestamp(selectedDate.getTime());

        super.onChangeSelection(selectedView);
    }

}
