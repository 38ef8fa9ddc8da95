package com.teldevik.appbuilder.tablereservation;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teldevik.appbuilder.onlineorders.login.LoginActivity;
import com.teldevik.appbuilder.onlineorders.payment.PaymentActivity;
import com.teldevik.appbuilder.onlineorders.payment.PayservActivity;
import com.teldevik.appbuilder.tablereservation.presentation.activities.ProfileActivity;
import com.teldevik.appbuilder.tablereservation.presentation.activities.TableReservationActivity;
import com.teldevik.appbuilder.tablereservation.presentation.adapters.ReservationTimingsAdapter;
import com.teldevik.appbuilder.tablereservation.presentation.customviews.HorizontalSliderView;
import com.teldevik.appbuilder.testutil.TestServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import in.i63.timetotiffin.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReservationTest extends ReservationTestBase {

    /**
     * The reservation screen under test; text, slider and loadedList all read from it, so
     * reassigning it for the second visit moves them onto the new screen.
     */
    private TableReservationActivity activity;

    /**
     * Gives a NullPointerException if the id is not in the current layout, since findViewById then
     * yields null.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private HorizontalSliderView slider(int id) {
        return (HorizontalSliderView) activity.findViewById(id);
    }

    private ListView loadedList(int id, int count) {
        // Waits for exactly count rows, so a list with more rows also times out; settling
        // afterwards is meant to leave the rows laid out before callers take getChildAt(0).
        TestServer.waitUntil(() -> activity.findViewById(id) != null && ((ListView) activity.findViewById(id)).getCount() == count);
        settle();
        return (ListView) activity.findViewById(id);
    }

    /** The screen that the given one started for a result, created as the host would. */
    private static <T extends Activity> T started(Activity from, Class<T> type) {
        // Each poll discards queued starts that have no component, so the wait ends only when a
        // start naming a screen is at the head of the queue.
        TestServer.waitUntil(() -> {
            ShadowActivity.IntentForResult next;
            // Skips the login screen's permission request, which names no component.
            while ((next = shadowOf(from).peekNextStartedActivityForResult()) != null && next.intent.getComponent() == null) {
                shadowOf(from).getNextStartedActivityForResult();
            }
            return next != null;
        });
        // This takes the same start that the wait found, because the wait only peeked at it.
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        // setup runs the screen through creation to resumed, so its views are ready to use.
        return Robolectric.buildActivity(type, next.intent).setup().get();
    }

    /** Hands a finishing screen's result to the one that started it, as Android does. */
    private static void back(Activity screen, Activity to) {
        // The screen must have called finish before its result code and data are read; handing
        // them over any earlier would deliver a result it has not yet set.
        TestServer.waitUntil(screen::isFinishing);
        shadowOf(to).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Idling runs whatever the receiving screen posts while it handles the result.
        shadowOf(getMainLooper()).idle();
    }

    private static void type(Activity screen, int id, String text) {
        TestServer.waitUntil(() -> screen.findViewById(id) != null);
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps the view once it shows; ButterKnife's click listeners take one tap a frame. */
    private static void click(Activity screen, int id) {
        TestServer.waitUntil(() -> screen.findViewById(id) != null);
        shadowOf(getMainLooper()).idle();
        screen.findViewById(id).performClick();
    }

    /**
     * Module 3 on the home screen: outlet, guests, date and time, offer, OTP login and profile,
     * review, the fee paid on PayServ, and the confirmation with the reservation's number.
     */
    @Test
    public void reserveATable() throws Exception {
        activity = openModule(R.id.btn_module3, TableReservationActivity.class);
        ListView outlets = loadedList(R.id.outlets_list, 2);
        outlets.performItemClick(outlets.getChildAt(0), 0, 0);

        // The guest slider is swiped only once all ten choices are bound, because slide measures
        // its step from the first child's width.
        TestServer.waitUntil(() -> slider(R.id.guests_count) != null && slider(R.id.guests_count).getAdapter().getItemCount() == 10);
        settle();
        // Moving one item on from the first choice gives the two guests that the review shows
        // later.
        slide(activity, R.id.guests_count, 1);
        Dialog coverCharge = ShadowDialog.getLatestDialog();
        // With two guests at Rs. 100 each, this charge becomes the Rs. 200 fee that the review
        // shows.
        assertTrue(((TextView) coverCharge.findViewById(android.R.id.message)).getText().toString().endsWith("Rs. 100 per person"));
        ((AlertDialog) coverCharge).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        slide(activity, R.id.calender_dates, 1);
        HorizontalSliderView times = slider(R.id.date_timings);
        ReservationTimingsAdapter slots = (ReservationTimingsAdapter) times.getAdapter();
        // Linear search for the slot that formats as 19:00 in the device's time zone; if the
        // chosen date offers no such slot, the loop runs past the adapter's slots.
        int seven = 0;
        while (!new SimpleDateFormat("HH:mm").format(new Date(slots.getSelectedTimeSlot(seven))).equals("19:00")) {
            seven++;
        }
        // The swipe is relative: if slot 3 is selected and 19:00 is slot 21, the slider moves 18
        // items, and a negative difference moves it back.
        slide(activity, R.id.date_timings, seven - times.getSelectedItemPosition());
        click(activity, R.id.bottom_continue_bar);

        ListView offers = loadedList(R.id.offer_selector, 1);
        offers.performItemClick(offers.getChildAt(0), 0, 0);
        click(activity, R.id.bottom_continue_bar);

        // No one has logged in: the login screen, its OTP, then the new user's profile.
        LoginActivity login = started(activity, LoginActivity.class);
        type(login, R.id.txt_phone_no, "9876543210");
        click(login, R.id.btn_next);
        // The code field appears only after the server has answered the request that btn_next
        // sent.
        TestServer.waitUntil(() -> login.findViewById(R.id.txt_code_manual) != null);
        type(login, R.id.txt_code_manual, server.lastOtp);
        click(login, R.id.btn_done);
        back(login, activity);
        // The profile screen is looked for only after the login result has been handed back,
        // because it is started from the reservation screen.
        ProfileActivity profile = started(activity, ProfileActivity.class);
        type(profile, R.id.edit_text_name, "Asha Rao");
        type(profile, R.id.edit_text_email, "asha@example.com");
        click(profile, R.id.btn_next);
        back(profile, activity);

        TestServer.waitUntil(() -> activity.findViewById(R.id.review_outlet_name) != null);
        assertEquals("Baner Kitchen", text(R.id.review_outlet_name));
        assertEquals("2", text(R.id.review_guest_count));
        assertEquals("7:00 PM", text(R.id.review_reservation_time));
        assertEquals("Rs. 200", text(R.id.review_reservation_fee));
        // The review shows only the first name, while the last name reaches the server as
        // last_name.
        assertEquals("Asha", text(R.id.review_reservation_username));
        assertEquals("Dinner Dessert", text(R.id.review_offer_name));
        click(activity, R.id.bottom_continue_bar);

        // The reservation is made, then its fee is paid on PayServ, the payment screen's first choice.
        PaymentActivity payment = started(activity, PaymentActivity.class);
        // A reference to the server's stored reservation, taken once the payment screen is up; it
        // is read again after payment for its id and payment fields.
        JsonObject reservation = server.reservations.get(0);
        ListView methods = (ListView) payment.findViewById(R.id.list_view);
        // getView builds a fresh row outside the list, so the row's own click handling, not the
        // list's item click, makes the choice.
        methods.getAdapter().getView(0, null, methods).performClick();
        click(payment, R.id.bottom_continue_bar);
        PayservActivity payserv = started(payment, PayservActivity.class);
        // Set before the PayServ page is read and its form followed.
        server.paid = true;
        TestServer.payOnPayServ(payserv);
        // PayServ's result goes to the payment screen first, and then the payment screen's result
        // goes to the reservation screen.
        back(payserv, payment);
        back(payment, activity);

        TestServer.waitUntil(() -> activity.findViewById(R.id.confirm_reservation_id) != null);
        // The request id is LTTR followed by the reservation's numeric id.
        assertEquals("Thanks for booking a table with us. Your request id is LTTR" + reservation.get("id").getAsInt(), text(R.id.confirm_reservation_id));
        assertEquals("1", reservation.get("payment_status").getAsString());
        // Two guests at Rs. 100 each gives 200.
        assertEquals("200", reservation.get("payment_amount").getAsString());
        assertEquals("11", reservation.get("payment_mode").getAsString());
        assertEquals("Rao", reservation.get("last_name").getAsString());

        // A second booking in the same run steps back from the timings to the outlets.
        activity = openModule(R.id.btn_module3, TableReservationActivity.class);
        outlets = loadedList(R.id.outlets_list, 2);
        outlets.performItemClick(outlets.getChildAt(0), 0, 0);
        TestServer.waitUntil(() -> slider(R.id.guests_count) != null);
        // Back from the guest step must return to the outlet list and must not close the screen.
        activity.onBackPressed();
        loadedList(R.id.outlets_list, 2);
        assertFalse(activity.isFinishing());
    }
}
