/*
 * Puts cover-charge settings and tomorrow as a closed date on the first outlet in server.data,
 * before the reservation module reads them. It then opens the module, picks that outlet, and
 * slides the calendar and the guest count. After each Continue it reads the payment amount from
 * the shared MyApplication.reservationRequestInContext.
 */
package com.teldevik.appbuilder.tablereservation;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.teldevik.appbuilder.onlineorders.app.MyApplication;
import com.teldevik.appbuilder.tablereservation.presentation.activities.TableReservationActivity;
import com.teldevik.appbuilder.testutil.TestServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

import in.i63.timetotiffin.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** A flat cover charge only above the people limit; a closed date is refused. */
public class FeeRulesTest extends ReservationTestBase {

    private TableReservationActivity activity;

    /**
     * Continue must be refused with the closed-date toast each time, leaving the guest selector on
     * screen, so the amount returned reflects only the guest count chosen so far.
     */
    private int feeOnContinue() {
        activity.findViewById(R.id.bottom_continue_bar).performClick();
        settle();
        assertEquals("Restaurant is closed on this date. Please select a valid date.", ShadowToast.getTextOfLatestToast());
        assertNotNull(activity.findViewById(R.id.guests_count));
        return MyApplication.reservationRequestInContext.getPaymentAmount();
    }

    @Test
    public void flatChargeAboveTheLimitAndClosedDateRefused() {
        // The Baner outlet charges Rs. 500 a table above 4 people, and is closed tomorrow.
        JsonObject settings = server.data.getAsJsonArray("outlets").get(0).getAsJsonObject().getAsJsonObject("settings");
        settings.addProperty("coverage_limit_amount", 500);
        settings.addProperty("coverage_limit_people", 4);
        settings.add("closed_dates", new JsonArray());
        // Tomorrow is the current time plus 86,400,000 ms, formatted as yyyy-MM-dd in the default
        // time zone.
        settings.getAsJsonArray("closed_dates").add(new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis() + 24 * 3600000L));

        activity = openModule(R.id.btn_module3, TableReservationActivity.class);
        TestServer.waitUntil(() -> ((ListView) activity.findViewById(R.id.outlets_list)).getCount() == 2);
        settle();
        ListView outlets = (ListView) activity.findViewById(R.id.outlets_list);
        // Clicking child 0 picks the first outlet, whose settings were changed above.
        outlets.performItemClick(outlets.getChildAt(0), 0, 0);
        // The outlet settings load asynchronously, so the calendar is used only after they arrive.
        TestServer.waitUntil(() -> MyApplication.reservationRequestInContext.getOutletSettings() != null);
        settle();
        slide(activity, R.id.calender_dates, 1);

        slide(activity, R.id.guests_count, 3);
        // With the count slid by 3, the party is still within the 4-person limit, so the amount
        // stays 0.
        assertEquals(0, feeOnContinue());

        slide(activity, R.id.guests_count, 1);
        // One more step crosses the limit. The dialog names 5 people, and once it is accepted the
        // amount is the flat 500 rather than an amount per extra guest.
        Dialog coverCharge = ShadowDialog.getLatestDialog();
        assertEquals("Reserving a table for 5 or more people carries a cover charge of Rs. 500",
                ((TextView) coverCharge.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) coverCharge).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(500, feeOnContinue());
    }
}
