package com.teldevik.appbuilder.onlineorders.payment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.citrus.sdk.CitrusClient;
import com.razorpay.Checkout;
import com.teldevik.appbuilder.onlineorders.app.MyApplication;
import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.dao.DaoHelper;
import com.teldevik.appbuilder.onlineorders.menu.cart.manager.OrderManager;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.managers.MobikwikManager;
import com.teldevik.appbuilder.onlineorders.payment.models.PaymentVendor;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import appserver.AppServer;
import in.i63.timetotiffin.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in, points the app at it with the payment configuration it serves, and
 * opens PaymentActivity with the intent DeliveryFragment sends for a placed order.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PaymentTestBase {

    protected static final String ORDER = "ORD1";
    protected AppServer server;
    protected MyApplication app;
    protected PaymentActivity payment;

    @Before
    public void startServer() throws Exception {
        for (Class<?> c : new Class<?>[]{MobikwikManager.class, OrderManager.class, DaoHelper.class}) {
            Field instance = c.getDeclaredField("_instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        CitrusClient.paid = false;
        Checkout.paid = false;
        server = AppServer.start(0);
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // What LoginManager.fetchConfiguration keeps of the server's configuration.
        SharedPrefUtils prefs = new SharedPrefUtils(app);
        prefs.setBaseUrl(server.url());
        prefs.setCrmUrl(server.url());
        prefs.setCodStatus(1);
        prefs.setPayservStatus(1);
        prefs.setMobikwikStatus(1);
        prefs.setCitrusStatus(1);
        prefs.setRazorPayStatus(1);
        prefs.setMobikwikKey("stand-in-key");
        prefs.setMobikwikTokenKey("stand-in-token-key");
        prefs.setCitrusBillUrl(server.url() + "/citrus/bill");
        prefs.setCitrusSigninId("stand-in");
        prefs.setCitrusSigninSecret("stand-in");
        prefs.setCitrusSignupId("stand-in");
        prefs.setCitrusSignupSecret("stand-in");
        prefs.setCitrusVanity("stand-in");
        prefs.setRazorPayKey("stand-in");
        prefs.setUserPhone("9876543210");
        app.setPaymentVendors(Arrays.asList(vendor(1, "PayServ Cards"), vendor(2, "PayServ Net Banking")));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static PaymentVendor vendor(int id, String name) {
        PaymentVendor vendor = new PaymentVendor();
        vendor.setId(id);
        vendor.setVendor(name);
        return vendor;
    }

    /** The payment screen, as DeliveryFragment opens it for a placed order of the amount. */
    protected PaymentActivity openPayment(int amount) {
        Intent intent = new Intent(app, PaymentActivity.class);
        intent.putExtra("requestCode", 678);
        intent.putExtra("paymentId", ORDER);
        intent.putExtra("amount", amount);
        intent.putExtra("browserCallback", server.url() + "/payserv/handleresponse");
        intent.putExtra("webhookCallback", server.url() + "/payserv/handleWebhook");
        return payment = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
    }

    /** Taps the method's row and Continue; returns the screen that opens, started. */
    protected Activity pay(String method) {
        ListView list = (ListView) payment.findViewById(R.id.list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((PaymentVendor) list.getAdapter().getItem(i)).getVendor().equals(method)) {
                list.getAdapter().getView(i, null, list).performClick();
            }
        }
        click(payment, R.id.bottom_continue_bar);
        ShadowActivity.IntentForResult next = shadowOf(payment).getNextStartedActivityForResult();
        if (next == null) return null;
        return Robolectric.buildActivity(classOf(next.intent), next.intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    protected static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Hands a finished screen's result to the payment screen, as Android does; returns what it returns. */
    protected Intent back(Activity screen) {
        assertTrue(screen.isFinishing());
        ShadowActivity shadow = shadowOf(screen);
        shadowOf(payment).receiveResult(screen.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        assertTrue(payment.isFinishing());
        return shadowOf(payment).getResultIntent();
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        view.performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the main looper, where the server's answers arrive, until done holds. */
    protected static void waitUntil(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
