/*
 * Each test reaches PaymentActivity through order() from PaymentTestBase, which adds four Masala
 * Chaas and checks the 193 amount. It then picks a vendor row with pay(), which taps the row and
 * Continue and returns the started screen, or null when none starts. Results go back up with
 * back() or toDelivery(), and assertPaymentFailed or assertPlaced checks the delivery screen. The
 * static flags CitrusClient.paid and Checkout.paid, and server.paid, decide whether a method
 * declines or pays. The base class resets the two static flags to false before each test, so each
 * must be set before the step that reads it.
 */
package com.teldevik.appbuilder.onlineorders.payment;

import android.widget.ListView;
import android.widget.Spinner;

import com.citrus.sdk.CitrusClient;
import com.razorpay.Checkout;
import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.menu.delivery.fragments.DeliveryFragment;
import com.teldevik.appbuilder.onlineorders.payment.citrus.CitrusPaymentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import in.i63.timetotiffin.R;

import com.teldevik.appbuilder.testutil.TestServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PaymentTest extends PaymentTestBase {

    @Test
    public void choosingNothingIsRefused() {
        order();
        // pay("nothing") matches none of the eight rows, so only Continue is tapped and no screen
        // starts. The toast then asks for a choice, and the payment screen stays open.
        assertEquals(8, ((ListView) payment.findViewById(R.id.list_view)).getAdapter().getCount());
        assertNull(pay("nothing"));
        assertEquals("Select one of the available payment methods", ShadowToast.getTextOfLatestToast());
        assertFalse(payment.isFinishing());
    }

    @Test
    public void withoutCashOnDeliveryTheFirstRowIsAVendor() {
        order();
        // The COD preference is read when PaymentActivity is built, so the activity is rebuilt
        // from the same intent after the write.
        new SharedPrefUtils(payment).setCodStatus(0);
        payment = Robolectric.buildActivity(PaymentActivity.class, paymentIntent).setup().get();
        assertTrue(pay("PayServ Cards") instanceof PayservActivity);
    }

    /** The PayServ page, its form sent as the web view would. */
    private PayservActivity payOnPayServ() throws Exception {
        PayservActivity payserv = (PayservActivity) pay("PayServ Cards");
        TestServer.payOnPayServ(payserv);
        return payserv;
    }

    @Test
    public void payServDeclinedThenPaidOnRetry() throws Exception {
        order();
        // server.paid is still false here, so this first attempt must end in Payment Failed.
        back(payOnPayServ());
        assertPaymentFailed();
        // Retry places the order again, and this time the PayServ page takes the payment.
        server.paid = true;
        // Retry places the order again and starts a fresh payment screen, which reachPayment takes
        // as the menu's next started activity.
        click(view(DeliveryFragment.class), R.id.error_screen_retry_button);
        reachPayment();
        back(payOnPayServ());
        assertPlaced("11");
    }

    @Test
    public void citrusCardPaid() {
        // Both flags are set before the order, so the single attempt pays. In the other tests the
        // flags change only between a declined attempt and the retry.
        CitrusClient.paid = true;
        server.paid = true;
        order();
        CitrusPaymentActivity citrus = (CitrusPaymentActivity) pay("Credit Card");
        type(citrus, R.id.edit_text_card_number, "4111 1111 1111 1111");
        type(citrus, R.id.edit_text_name, "Asha");
        type(citrus, R.id.edit_text_cvv, "123");
        ((Spinner) citrus.findViewById(R.id.spinner_month)).setSelection(3);
        ((Spinner) citrus.findViewById(R.id.spinner_year)).setSelection(2);
        click(citrus, R.id.bottom_continue_bar);
        back(citrus);
        assertPlaced("4");
    }

    @Test
    public void citrusNetBankingDeclined() {
        order();
        CitrusPaymentActivity citrus = (CitrusPaymentActivity) pay("Net Banking");
        // The bank list is filled on the main looper, so the looper is idled before the two rows
        // are counted.
        shadowOf(getMainLooper()).idle();
        ListView banks = (ListView) citrus.findViewById(R.id.list_view);
        assertEquals(2, banks.getAdapter().getCount());
        shadowOf(banks).performItemClick(0);
        shadowOf(getMainLooper()).idle();
        assertEquals("Payment declined", ShadowToast.getTextOfLatestToast());
        // After the declined toast the Citrus screen is still open. The back press finishes it,
        // which back() asserts before passing its result on.
        citrus.onBackPressed();
        back(citrus);
        assertPaymentFailed();
    }

    @Test
    public void razorpayDeclinedThenPaidOnContinue() {
        order();
        // Razorpay starts no activity for a result, so pay returns null. The payment screen's own
        // result then goes straight to the delivery screen through toDelivery.
        assertNull(pay("Razorpay"));
        toDelivery();
        assertPaymentFailed();
        // Cancel closes the failure, Continue places the order again, and Razorpay takes the payment.
        Checkout.paid = true;
        server.paid = true;
        click(view(DeliveryFragment.class), R.id.error_screen_cancel_button);
        click(view(DeliveryFragment.class), R.id.bottom_continue_bar);
        reachPayment();
        pay("Razorpay");
        toDelivery();
        assertPlaced("10");
    }
}
