package com.teldevik.appbuilder.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.teldevik.appbuilder.onlineorders.app.MyApplication;
import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.Callable;

import appserver.AppServer;

/**
 * The app's server stand-in on a free port, the app's URLs pointed at it, and the app's singletons
 * and static flags cleared, so that each test starts the program afresh.
 */
public final class TestEnv {

    private static final String[] SINGLETONS = {
            "com.teldevik.appbuilder.onlineorders.menu.managers.MenuManager",
            "com.teldevik.appbuilder.onlineorders.menu.cart.manager.CartManager",
            "com.teldevik.appbuilder.onlineorders.menu.cart.manager.OrderManager",
            "com.teldevik.appbuilder.onlineorders.menu.offers.managers.OfferManager",
            "com.teldevik.appbuilder.onlineorders.menu.delivery.manager.AddressManager",
            "com.teldevik.appbuilder.onlineorders.menu.MenuViewManager",
            "com.teldevik.appbuilder.onlineorders.login.LoginManager",
            "com.teldevik.appbuilder.onlineorders.splash.managers.LocationManager",
            "com.teldevik.appbuilder.onlineorders.splash.managers.HomescreenManager",
            "com.teldevik.appbuilder.onlineorders.splash.timeline.managers.TimelineManager",
            "com.teldevik.appbuilder.onlineorders.payment.mobikwik.managers.MobikwikManager",
            "com.teldevik.appbuilder.onlineorders.commonutils.AppConfiguration",
            "com.teldevik.appbuilder.onlineorders.dao.DaoHelper",
    };

    private TestEnv() {
    }

    public static AppServer start() {
        reset();
        AppServer server = AppServer.start(0);
        SharedPrefUtils prefs = new SharedPrefUtils(RuntimeEnvironment.getApplication());
        prefs.setBaseUrl(server.url());
        prefs.setCrmUrl(server.url());
        prefs.setTrUrl(server.url());
        return server;
    }

    /** Clears every singleton and static flag that an earlier test may have left set. */
    public static void reset() {
        try {
            for (String name : SINGLETONS) {
                try {
                    setStatic(Class.forName(name), "_instance", null);
                } catch (ClassNotFoundException e) {
                    // a part not built yet
                }
            }
            setStatic(de.greenrobot.event.EventBus.class, "defaultInstance", null);
            for (String flag : new String[]{"ifPreorderOpen", "isCouponApplied", "isOrderPlaced", "isOrderPlacing", "isActivityRunning"}) {
                setStatic(MyApplication.class, flag, false);
            }
            setStatic(MyApplication.class, "isCartFragment", true);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        if (Modifier.isStatic(field.getModifiers())) {
            field.set(null, value);
        }
    }

    /**
     * Runs the main looper until the condition holds: Retrofit's replies come from its own threads
     * and are delivered there.
     */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
