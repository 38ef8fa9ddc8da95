/*
 * Builds the list of bookable time slots for one day from an outlet's settings and shows each one
 * as HH:mm in a horizontal slider. reinit takes the day's opening and closing times and its closed
 * time frames by weekday. It then walks forward from opening in fixed steps, skipping closed
 * frames and any slot that starts too soon after now. Slots are kept as epoch milliseconds.
 * Selecting one writes it into the shared reservation request.
 */
package com.teldevik.appbuilder.tablereservation.presentation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.teldevik.appbuilder.onlineorders.app.MyApplication;
import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;
import com.teldevik.appbuilder.onlineorders.commonutils.Utils;
import com.teldevik.appbuilder.tablereservation.data.model.TROutletSettings;
import com.teldevik.appbuilder.tablereservation.presentation.customviews.HorizontalSliderView;

import in.i63.timetotiffin.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ReservationTimingsAdapter extends HorizontalSliderView.Adapter<ReservationTimingsAdapter.CustomViewHolder> {

    List<Long> timeSlots_list = new ArrayList<>();
    /**
     * Formats slot timestamps as 24-hour time in the device's default time zone.
     */
    SimpleDateFormat sdfDate = new SimpleDateFormat("HH:mm");

    public ReservationTimingsAdapter(Context context) {
        super(context);
    }

    public void reinit(TROutletSettings trOutletSettings, Date date) {

        // Truncates the given date to local midnight, because the date adapter passes the current
        // time of day and Utils.convertToTimestamp offsets from this base.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long selectedDate_ts = cal.getTimeInMillis();

        TROutletSettings.Settings.Timings.OpenCloseTimings.Day day_timings;
        TROutletSettings.Settings.Timings.ClosedTimes.ClosedTimeFrame[] closedTimeFrames;

        TROutletSettings.Settings settings = trOutletSettings.getSettings();
        // time_interval acts as slots per hour, with integer division: 4 gives 60/4 = 15 minutes =
        // 900000 ms, and 7 gives 8 minutes; 0 throws ArithmeticException.
        int slot_length = (60 / settings.getTime_interval()) * 60 * 1000;

        // DAY_OF_WEEK is always 1 to 7, so the default branch cannot be reached.
        switch (cal.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                day_timings = settings.getTimings().getOpen_close_timings().getSun();
                closedTimeFrames = settings.getTimings().getClosed_time_frames().getSun();
                break;
            case Calendar.MONDAY:
                day_timings = settings.getTimings().getOpen_close_timings().getMon();
                closedTimeFrames = settings.getTimings().getClosed_time_frames().getMon();
                break;
            case Calendar.TUESDAY:
                day_timings = settings.getTimings().getOpen_close_timings().getTue();
                closedTimeFrames = settings.getTimings().getClosed_time_frames().getTue();
                break;
            case Calendar.WEDNESDAY:
                day_timings = settings.getTimings().getOpen_close_timings().getWed();
                closedTimeFrames = settings.getTimings().getClosed_time_frames().getWed();
                break;
            case Calendar.THURSDAY:
                day_timings = settings.getTimings().getOpen_close_timings().getThu();
                closedTimeFrames = settings.getTimings().getClosed_time_frames().getThu();
                break;
            case Calendar.FRIDAY:
                day_timings = settings.getTimings().getOpen_close_timings().getFri();
                closedTimeFrames = settings.getTimings().getClosed_time_frames().getFri();
                break;
            case Calendar.SATURDAY:
                day_timings = settings.getTimings().getOpen_close_timings().getSat();
                closedTimeFrames = settings.getTimings().getClosed_time_frames().getSat();
                break;
            default:
                throw new UnsupportedOperationException();
        }


        // A fresh list is assigned rather than cleared; holders created earlier keep the list they
        // were given.
        timeSlots_list = new ArrayList<>();
        // No timings for the weekday means no slots, and the slider shows nothing.
        if (day_timings != null) {
            long timeSlot = Utils.convertToTimestamp(selectedDate_ts, day_timings.getOpenTime());
            int ct = 0;
            long addTill;
            // addTill is the start of the next closed frame, and each slot must end by it; with no
            // frames, slots are bounded only by the closing time.
            if (closedTimeFrames == null || closedTimeFrames.length == 0) {
                addTill = Long.MAX_VALUE;
            } else {
                addTill = Utils.convertToTimestamp(selectedDate_ts, closedTimeFrames[ct].getStart());
            }
            long currentTime = System.currentTimeMillis();
            // The pre-booking gap is in minutes; for example, 30 becomes 1800000 ms.
            long prebookingGap = settings.getPre_booking_gap() * 60 * 1000;
            // Only a slot's start is checked against closing time, so after the last closed frame
            // a slot starting just before closing is kept even if it ends after it.
            while (timeSlot < Utils.convertToTimestamp(selectedDate_ts, day_timings.getCloseTime())) {
                // Example: opening at 12:00 with 30-minute slots and a frame closed from 15:00 to
                // 16:00 gives 12:00 to 14:30. At 15:00 the slot no longer fits, so the walk jumps
                // to 16:00.
                if (timeSlot + slot_length <= addTill) {
                    // Slots too close to now are dropped, but the walk still advances, so the
                    // slots stay aligned to the opening time.
                    if (timeSlot > currentTime + prebookingGap) {
                        timeSlots_list.add(timeSlot);
                    }
                    timeSlot += slot_length;
                } else {
                    // skip past the closed time frame and move to the next one
                    timeSlot = Math.max(timeSlot, Utils.convertToTimestamp(selectedDate_ts, closedTimeFrames[ct].getEnd()));
                    ++ct;
                    if (ct < closedTimeFrames.length) {
                        addTill = Utils.convertToTimestamp(selectedDate_ts, closedTimeFrames[ct].getStart());
                    } else {
                        addTill = Long.MAX_VALUE;
                    }
                }
            }
        }

        notifyDataSetChanged();
    }

    public class CustomViewHolder extends HorizontalSliderView.Adapter.CustomViewHolder {

        protected TextView textView;
        List<Long> timeSlots_list;

        public CustomViewHolder(View view, List<Long> timeSlots_list) {
            super(view);
            textView = (TextView) view.findViewById(R.id.slot_on_date);
            view.setOnClickListener(this);
            this.timeSlots_list = timeSlots_list;
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
        }
    }

    @Override
    public void onBindViewHolder(CustomViewHolder viewHolder, int i) {
        super.onBindViewHolder(viewHolder, i);
        long timeSlot = timeSlots_list.get(i);
        viewHolder.textView.setText(sdfDate.format(new Date(timeSlot)));
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_item_reservation_timing, viewGroup, false);
        // Each holder receives the list current at creation time.
        return new CustomViewHolder(view, timeSlots_list);
    }

    @Override
    public int getItemCount() {
        return timeSlots_list.size();
    }

    @Override
    public void onChangeSelection(int position) {
        super.onChangeSelection(position);
        // Overwrites the day-level timestamp set by ReservationDateAdapter with the exact slot,
        // then logs the whole request as JSON.
        MyApplication.reservationRequestInContext.setReservationTimestamp(timeSlots_list.get(position));
        MyLogger.d("", new Gson().toJson(MyApplication.reservationRequestInContext));
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current slot list.
     */
    public Long getSelectedTimeSlot(int position) {
        return timeSlots_list.get(position);
    }
}
