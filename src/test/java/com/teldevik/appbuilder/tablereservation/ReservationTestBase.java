package com.teldevik.appbuilder.tablereservation;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.teldevik.appbuilder.onlineorders.commonutils.AppConfiguration;
import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.login.LoginManager;
import com.teldevik.appbuilder.tablereservation.data.managers.OutletsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import appserver.AppServer;
import in.i63.timetotiffin.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in and points the app at it; helpers to open a home-screen module and
 * to wait for the server's answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ReservationTestBase {

    protected AppServer server;
    protected Application app;

    @Before
    public void startServer() {
        server = AppServer.start(0);
        app = RuntimeEnvironment.getApplication();
        SharedPrefUtils prefs = new SharedPrefUtils(app);
        prefs.setBaseUrl(server.url());
        prefs.setCrmUrl(server.url());
        prefs.setTrUrl(server.url());
        reset(LoginManager.class, "_instance");
        reset(OutletsManager.class, "instance");
        // The start screen loads the configuration that lists the home screen's modules.
        AppConfiguration._instance = null;
        int restaurantId = app.getResources().getInteger(R.integer.restaurant_id);
        LoginManager.getInstance(app).fetchForceUpdateConfiguration(restaurantId);
        LoginManager.getInstance(app).fetchConfiguration(restaurantId, 0);
        final SharedPrefUtils appPrefs = new SharedPrefUtils(app);
        waitUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return appPrefs.getModules() != null && appPrefs.getPayservStatus() == 1;
            }
        });
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Drops a singleton that an earlier test made with its own application.
     */
    private static void reset(Class<?> type, String field) {
        try {
            Field instance = type.getDeclaredField(field);
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Opens a home-screen module with the intent its button sends.
     */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T openModule(int moduleId) {
        Class<T> screen = AppConfiguration.getInstance(app).getConfigurationObject(moduleId).getModuleContext();
        return Robolectric.buildActivity(screen, new Intent(app, screen)).setup().windowFocusChanged(true).get();
    }

    /**
     * Runs the main looper, where the server's answers arrive, until done holds.
     */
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

    /**
     * Lets scrolling and animations finish.
     */
    protected static void settle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
