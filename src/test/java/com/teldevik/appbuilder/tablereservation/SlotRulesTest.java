/*
 * Checks which time slots ReservationTimingsAdapter offers for a day, built from an outlet's
 * settings parsed from JSON. slots wraps the settings, calls reinit with the day and reads every
 * slot as epoch milliseconds. The first test covers closed time frames and a weekday with no
 * opening hours. The second covers the pre-booking gap against the current clock.
 */
package com.teldevik.appbuilder.tablereservation;

import com.google.gson.Gson;
import com.teldevik.appbuilder.tablereservation.data.model.TROutletSettings;
import com.teldevik.appbuilder.tablereservation.presentation.adapters.ReservationTimingsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The time slots a day offers: open to close, closed frames and the pre-booking gap left out. */
@RunWith(RobolectricTestRunner.class)
public class SlotRulesTest {

    private static final long HOUR = 3600000;

    /**
     * The settings are wrapped as the value of a settings key, so Gson fills TROutletSettings from
     * that shape.
     */
    private static List<Long> slots(String settings, Calendar day) {
        ReservationTimingsAdapter adapter = new ReservationTimingsAdapter(RuntimeEnvironment.getApplication());
        adapter.reinit(new Gson().fromJson("{\"settings\": " + settings + "}", TROutletSettings.class), day.getTime());
        List<Long> slots = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            slots.add(adapter.getSelectedTimeSlot(i));
        }
        return slots;
    }

    /**
     * Changes the Calendar that is passed in and returns that same Calendar.
     */
    private static Calendar midnight(Calendar day) {
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    @Test
    public void closedFramesAndClosedDaysAreLeftOut() {
        Calendar monday = midnight(Calendar.getInstance());
        // The date is pushed at least a week ahead before stepping to a Monday, so the current
        // time cannot cut into its slots; from a Wednesday this lands on the Monday 12 days later.
        monday.add(Calendar.DATE, 7);
        while (monday.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            monday.add(Calendar.DATE, 1);
        }
        String settings = "{\"time_interval\": 2, \"pre_booking_gap\": 0, \"timings\": {"
                + "\"open_close_timings\": {\"mon\": {\"open_time\": \"10:00\", \"close_time\": \"12:00\"}},"
                + "\"closed_time_frames\": {\"mon\": [{\"start\": \"11:00\", \"end\": \"11:15\"}]}}}";
        List<String> times = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        for (long slot : slots(settings, monday)) {
            times.add(format.format(slot));
        }
        // Slots fall 30 minutes apart: 11:00 lies in the closed frame, so counting resumes at
        // 11:15, and 12:15 would pass the 12:00 close.
        assertEquals("[10:00, 10:30, 11:15, 11:45]", times.toString());

        monday.add(Calendar.DATE, 1);
        // Tuesday has no open_close_timings entry, so it offers nothing.
        assertTrue(slots(settings, monday).isEmpty());
    }

    @Test
    public void slotsWithinThePreBookingGapAreLeftOut() {
        // Opening hours for every day mean that the slots depend only on the gap, whatever today
        // is.
        StringBuilder days = new StringBuilder();
        for (String day : new String[]{"sun", "mon", "tue", "wed", "thu", "fri", "sat"}) {
            days.append(days.length() == 0 ? "" : ",").append("\"").append(day).append("\": {\"open_time\": \"00:00\", \"close_time\": \"23:59\"}");
        }
        // Now plus two hours, the span that this test expects a gap of 120 to cover; it is taken
        // before slots runs.
        long gapEnd = System.currentTimeMillis() + 2 * HOUR;
        Calendar today = midnight(Calendar.getInstance());
        List<Long> slots = slots("{\"time_interval\": 1, \"pre_booking_gap\": 120, \"timings\": {\"open_close_timings\": {"
                + days + "}, \"closed_time_frames\": {}}}", today);
        // The first whole hour strictly after gapEnd: a gap ending at 14:20 gives 14 + 1 = 15, so
        // the first slot is 15:00, and a gap ending at 14:00 exactly also gives 15:00.
        long firstAfterGap = today.getTimeInMillis() + ((gapEnd - today.getTimeInMillis()) / HOUR + 1) * HOUR;
        // When the gap runs past this day's 24 hours, no slot may remain.
        if (firstAfterGap < today.getTimeInMillis() + 24 * HOUR) {
            assertEquals(firstAfterGap, (long) slots.get(0));
        } else {
            assertTrue(slots.isEmpty());
        }
    }
}
