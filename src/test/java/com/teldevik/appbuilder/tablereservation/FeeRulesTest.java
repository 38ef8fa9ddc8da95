package com.teldevik.appbuilder.tablereservation;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.teldevik.appbuilder.onlineorders.app.MyApplication;
import com.teldevik.appbuilder.tablereservation.data.model.TROutletSettings;
import com.teldevik.appbuilder.tablereservation.presentation.activities.TableReservationActivity;
import com.teldevik.appbuilder.tablereservation.presentation.customviews.HorizontalSliderView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;
import in.i63.timetotiffin.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** A flat cover charge only above the people limit; a closed date is refused. */
public class FeeRulesTest extends ReservationTestBase {

    private TableReservationActivity activity;

    private void slide(int slider, int items) {
        HorizontalSliderView view = (HorizontalSliderView) activity.findViewById(slider);
        view.smoothScrollBy(items * view.getChildAt(0).getWidth(), 0);
        settle();
        settle();
    }

    private int feeOnContinue() {
        activity.findViewById(R.id.bottom_continue_bar).performClick();
        settle();
        assertEquals("Restaurant is closed on this date. Please select a valid date.", ShadowToast.getTextOfLatestToast());
        assertNotNull(activity.findViewById(R.id.guests_count));
        return MyApplication.reservationRequestInContext.getPaymentAmount();
    }

    @Test
    public void flatChargeAboveTheLimitAndClosedDateRefused() {
        activity = openModule(3);
        waitUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                ListView outlets = (ListView) activity.findViewById(R.id.outlets_list);
                return outlets.getAdapter() != null && outlets.getAdapter().getCount() == 2;
            }
        });
        settle();
        ListView outlets = (ListView) activity.findViewById(R.id.outlets_list);
        outlets.performItemClick(outlets.getChildAt(0), 0, 0);
        waitUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return MyApplication.reservationRequestInContext.getOutletSettings() != null;
            }
        });
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis() + 24 * 3600000L);
        EventBus.getDefault().post(new Gson().fromJson("{\"settings\": {\"outlet_id\": 101, \"max_num_of_people\": 8,"
                + " \"coverage_limit_amount\": 500, \"coverage_limit_people\": 4, \"time_interval\": 2, \"pre_booking_gap\": 30,"
                + " \"closed_dates\": [\"" + tomorrow + "\"], \"timings\": {\"open_close_timings\": {}, \"closed_time_frames\": {}}}}",
                TROutletSettings.class));
        settle();
        slide(R.id.calender_dates, 1);

        slide(R.id.guests_count, 3);
        assertEquals(0, feeOnContinue());

        slide(R.id.guests_count, 1);
        Dialog coverCharge = ShadowDialog.getLatestDialog();
        assertEquals("Reserving a table for 5 or more people carries a cover charge of Rs. 500",
                ((TextView) coverCharge.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) coverCharge).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(500, feeOnContinue());
    }
}
