package com.teldevik.appbuilder.onlineorders.payment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.citrus.sdk.CitrusClient;
import com.google.gson.JsonObject;
import com.razorpay.Checkout;
import com.teldevik.appbuilder.onlineorders.menu.MenuActivity;
import com.teldevik.appbuilder.onlineorders.menu.cart.CartFragment;
import com.teldevik.appbuilder.onlineorders.menu.delivery.fragments.DeliveryFragment;
import com.teldevik.appbuilder.onlineorders.menu.fragments.FreshMenuFragment;
import com.teldevik.appbuilder.onlineorders.menu.fragments.MenuFragment;
import com.teldevik.appbuilder.onlineorders.payment.fragments.PlacedOrderFragment;
import com.teldevik.appbuilder.onlineorders.payment.models.PaymentVendor;
import com.teldevik.appbuilder.testutil.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;


import appserver.AppServer;
import in.i63.timetotiffin.R;

import static android.os.Looper.getMainLooper;
import static com.teldevik.appbuilder.testutil.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pays for an order as a user does: from the launcher to the menu of Pune, Baner, four Masala
 * Chaas (₹193 with taxes and delivery) to the cart, the delivery screen and the payment screen; the
 * chosen method's result goes back to the delivery screen, which ends in the placed order or in
 * Payment Failed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PaymentTestBase {

    protected static final String CELL = "9876543210";
    protected AppServer server;
    protected MenuActivity menu;
    protected Intent paymentIntent;
    protected PaymentActivity payment;

    @Before
    public void startServer() {
        CitrusClient.paid = false;
        Checkout.paid = false;
        server = TestServer.start();
        TestServer.loggedIn(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Orders four Masala Chaas from the launcher and places the order: the payment screen opens. */
    protected PaymentActivity order() {
        menu = TestServer.openMenu(0, 0);
        for (int i = 0; i < 4; i++) {
            ListView drinks = null;
            for (Fragment f : menu.getSupportFragmentManager().getFragments()) {
                if ((f instanceof MenuFragment || f instanceof FreshMenuFragment) && f.getArguments().getInt("position") == 1) {
                    drinks = (ListView) f.getView().findViewById(R.id.list_view);
                }
            }
            for (int row = 0; row < drinks.getAdapter().getCount(); row++) {
                View view = drinks.getAdapter().getView(row, null, drinks);
                if ("Masala Chaas".equals(text(view, R.id.menu_screen_category_child_list_item_head_text))) {
                    click(view, R.id.positiveButton);
                }
            }
        }
        click(menu, R.id.menu_screen_quick_cart_view);
        click(view(CartFragment.class), R.id.bottom_continue_bar);
        click(view(DeliveryFragment.class), R.id.bottom_continue_bar);
        return reachPayment();
    }

    /** The payment screen that the delivery screen starts for the order it placed. */
    protected PaymentActivity reachPayment() {
        waitUntil(() -> shadowOf(menu).peekNextStartedActivityForResult() != null);
        paymentIntent = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals(193, paymentIntent.getIntExtra("amount", 0));
        return payment = Robolectric.buildActivity(PaymentActivity.class, paymentIntent).setup().get();
    }

    /** The view of the menu screen's fragment of that type. */
    protected View view(Class<? extends Fragment> type) {
        View found = null;
        for (Fragment f : menu.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) found = f.getView();
        }
        return found;
    }

    protected Activity pay(String method) {
        return choose(payment, method);
    }

    /** Taps the method's (first) row and Continue on a payment screen; returns the screen that opens, started. */
    public static Activity choose(PaymentActivity payment, String method) {
        ListView list = (ListView) payment.findViewById(R.id.list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((PaymentVendor) list.getAdapter().getItem(i)).getVendor().equals(method)) {
                list.getAdapter().getView(i, null, list).performClick();
                break;
            }
        }
        click(payment, R.id.bottom_continue_bar);
        ShadowActivity.IntentForResult next = shadowOf(payment).getNextStartedActivityForResult();
        if (next == null) return null;
        try {
            return Robolectric.buildActivity(Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class), next.intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands a finished method screen's result to the payment screen, as Android does, and on. */
    protected void back(Activity screen) {
        assertTrue(screen.isFinishing());
        shadowOf(payment).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        toDelivery();
    }

    /** Hands the payment screen's result to the delivery screen. */
    protected void toDelivery() {
        assertTrue(payment.isFinishing());
        shadowOf(menu).receiveResult(paymentIntent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
    }

    /** Unpaid: the delivery screen says Payment Failed, and the server got the failure mail of the order. */
    protected void assertPaymentFailed() {
        waitUntil(() -> server.failEmails.size() == 1 && "Payment Failed".equals(text(view(DeliveryFragment.class), R.id.error_screen_main_heading)));
        assertEquals(View.VISIBLE, view(DeliveryFragment.class).findViewById(R.id.error_layout).getVisibility());
        assertEquals(server.orders.get(server.orders.size() - 1).get("order_id"), server.failEmails.get(0).get("order_id"));
    }

    /** Paid: the placed order shows, and the server processed it as paid by the method. */
    protected void assertPlaced(String paymentMode) {
        waitUntil(() -> view(PlacedOrderFragment.class) != null);
        JsonObject order = server.orders.get(server.orders.size() - 1);
        assertEquals("Your Order ID is " + order.get("order_id").getAsString(), text(view(PlacedOrderFragment.class), R.id.text_order_id));
        assertEquals("processed", order.get("status").getAsString());
        assertEquals(1, order.get("payment_response").getAsInt());
        assertEquals(paymentMode, order.getAsJsonObject("cart").get("payment_mode").getAsString());
    }

    protected static String text(View root, int id) {
        View view = root.findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static void click(Activity screen, int id) {
        click(screen.getWindow().getDecorView(), id);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }
}
