package com.teldevik.appbuilder.tablereservation;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.login.LoginActivity;
import com.teldevik.appbuilder.onlineorders.payment.PaymentActivity;
import com.teldevik.appbuilder.onlineorders.payment.PaymentTestBase;
import com.teldevik.appbuilder.onlineorders.payment.PayservActivity;
import com.teldevik.appbuilder.tablereservation.presentation.activities.TableReservationActivity;
import com.teldevik.appbuilder.tablereservation.presentation.adapters.ReservationTimingsAdapter;
import com.teldevik.appbuilder.tablereservation.presentation.customviews.HorizontalSliderView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

import in.i63.timetotiffin.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReservationTest extends ReservationTestBase {

    private TableReservationActivity activity;

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private HorizontalSliderView slider(int id) {
        return (HorizontalSliderView) activity.findViewById(id);
    }

    /** Swipes a slider by some items and lets it come to rest on one. */
    private void slide(HorizontalSliderView slider, int items) {
        slider.smoothScrollBy(items * slider.getChildAt(0).getWidth(), 0);
        settle();
        settle();
    }

    private void waitForList(final int id, final int count) {
        waitUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                ListView list = (ListView) activity.findViewById(id);
                return list != null && list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        });
        settle();
    }

    /** Module 3: outlet, guests, date and time, offer, login, review, fee paid, confirmation. */
    @Test
    public void reserveATable() throws Exception {
        activity = openModule(3);
        waitForList(R.id.outlets_list, 2);
        ListView outlets = (ListView) activity.findViewById(R.id.outlets_list);
        outlets.performItemClick(outlets.getChildAt(0), 0, 0);

        waitUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return slider(R.id.guests_count) != null && slider(R.id.guests_count).getAdapter().getItemCount() == 10;
            }
        });
        settle();
        slide(slider(R.id.guests_count), 1);
        Dialog coverCharge = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) coverCharge.findViewById(android.R.id.message)).getText().toString().endsWith("Rs. 100 per person"));
        ((AlertDialog) coverCharge).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        slide(slider(R.id.calender_dates), 1);
        HorizontalSliderView times = slider(R.id.date_timings);
        ReservationTimingsAdapter slots = (ReservationTimingsAdapter) times.getAdapter();
        int seven = 0;
        while (!new SimpleDateFormat("HH:mm").format(new Date(slots.getSelectedTimeSlot(seven))).equals("19:00")) {
            seven++;
        }
        slide(times, seven - times.getSelectedItemPosition());
        activity.findViewById(R.id.bottom_continue_bar).performClick();

        waitForList(R.id.offer_selector, 1);
        ListView offers = (ListView) activity.findViewById(R.id.offer_selector);
        offers.performItemClick(offers.getChildAt(0), 0, 0);
        activity.findViewById(R.id.bottom_continue_bar).performClick();

        // No one has logged in: the login screen opens, and the user logs in.
        ShadowActivity screen = shadowOf(activity);
        Intent login = screen.getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        SharedPrefUtils prefs = new SharedPrefUtils(app);
        prefs.setUserName("Asha Rao");
        prefs.setUserPhone("9876543210");
        prefs.setUserEmail("asha@example.com");
        screen.receiveResult(login, 234, new Intent().putExtra("isLogin", true));
        settle();

        assertEquals("Baner Kitchen", text(R.id.review_outlet_name));
        assertEquals("2", text(R.id.review_guest_count));
        assertEquals("7:00 PM", text(R.id.review_reservation_time));
        assertEquals("Rs. 200", text(R.id.review_reservation_fee));
        assertEquals("Dinner Dessert", text(R.id.review_offer_name));
        activity.findViewById(R.id.bottom_continue_bar).performClick();

        waitUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return shadowOf(activity).peekNextStartedActivityForResult() != null;
            }
        });
        Intent payment = screen.getNextStartedActivityForResult().intent;
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals(200, payment.getIntExtra("amount", 0));
        JsonObject reservation = server.reservations.get(0);
        assertEquals(reservation.get("reference_no").getAsString(), payment.getStringExtra("referenceNo"));
        // No cash on delivery for a fee; the outlet's vendor, Razorpay through PayServ, comes first.
        server.paid = true;
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, payment).setup().get();
        assertEquals(6, ((ListView) pay.findViewById(R.id.list_view)).getAdapter().getCount());
        PayservActivity payserv = (PayservActivity) PaymentTestBase.choose(pay, "Razorpay");
        PaymentTestBase.submitPayServPage(payserv);
        shadowOf(pay).receiveResult(payserv.getIntent(), shadowOf(payserv).getResultCode(), shadowOf(payserv).getResultIntent());
        screen.receiveResult(payment, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());

        waitUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return activity.findViewById(R.id.confirm_reservation_id) != null;
            }
        });
        assertEquals("Thanks for booking a table with us. Your request id is LTTR" + reservation.get("id").getAsInt(), text(R.id.confirm_reservation_id));
        assertEquals("1", reservation.get("payment_status").getAsString());
        assertEquals("200", reservation.get("payment_amount").getAsString());
        assertEquals("11", reservation.get("payment_mode").getAsString());
    }
}
