package com.teldevik.appbuilder.testutil;

import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import appserver.AppServer;
import de.greenrobot.event.EventBus;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app's server stand-in on a free port and points the app's URLs at it. Robolectric
 * keeps static fields from one test to the next, so the app's singletons (which hold the last
 * test's Context) and the default EventBus are cleared first.
 */
public final class TestServer {

    /** Classes that keep their one instance in a static field of their own type. */
    private static final String[] SINGLETONS = {
            "com.teldevik.appbuilder.onlineorders.login.LoginManager",
            "com.teldevik.appbuilder.onlineorders.commonutils.AppConfiguration",
            "com.teldevik.appbuilder.onlineorders.dao.DaoHelper",
            "com.teldevik.appbuilder.onlineorders.splash.managers.HomescreenManager",
            "com.teldevik.appbuilder.onlineorders.splash.managers.LocationManager",
            "com.teldevik.appbuilder.onlineorders.splash.timeline.managers.TimelineManager",
            "com.teldevik.appbuilder.onlineorders.splash.SplashViewManager",
            "com.teldevik.appbuilder.onlineorders.menu.MenuViewManager",
            "com.teldevik.appbuilder.onlineorders.menu.managers.MenuManager",
            "com.teldevik.appbuilder.onlineorders.menu.managers.FragmentTransactionManager",
            "com.teldevik.appbuilder.onlineorders.menu.offers.managers.OfferManager",
            "com.teldevik.appbuilder.onlineorders.menu.cart.manager.CartManager",
            "com.teldevik.appbuilder.onlineorders.menu.cart.manager.OrderManager",
            "com.teldevik.appbuilder.onlineorders.menu.delivery.manager.AddressManager",
            "com.teldevik.appbuilder.onlineorders.payment.mobikwik.managers.MobikwikManager",
            "com.teldevik.appbuilder.gallery.managers.GalleryManager",
            "com.teldevik.appbuilder.chat.managers.ChatManager",
            "com.teldevik.appbuilder.tablereservation.data.managers.OutletsManager",
            "de.greenrobot.event.EventBus"};

    public static AppServer start() {
        for (String name : SINGLETONS) {
            try {
                Class<?> type = Class.forName(name, false, TestServer.class.getClassLoader());
                for (Field field : type.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            } catch (ClassNotFoundException e) {
                // not in this build
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        EventBus.clearCaches();
        AppServer server = AppServer.start(0);
        SharedPrefUtils prefs = new SharedPrefUtils(RuntimeEnvironment.getApplication());
        prefs.setBaseUrl(server.url());
        prefs.setCrmUrl(server.url());
        prefs.setTrUrl(server.url());
        return server;
    }

    /** Runs the main looper, where the server's answers arrive, until done holds (10 s at most). */
    public static void waitUntil(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
