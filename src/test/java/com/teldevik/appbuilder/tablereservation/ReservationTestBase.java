package com.teldevik.appbuilder.tablereservation;

import android.app.Activity;
import android.app.Application;

import com.teldevik.appbuilder.onlineorders.splash.SplashActivity;
import com.teldevik.appbuilder.tablereservation.presentation.customviews.HorizontalSliderView;
import com.teldevik.appbuilder.testutil.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import appserver.AppServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in and points the app at it; opens a module from the launcher's home
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ReservationTestBase {

    protected AppServer server;
    protected Application app;

    @Before
    public void startServer() {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Taps the module's button on the launcher's home screen; returns the screen it opens.
     */
    protected static <T extends Activity> T openModule(int button, Class<T> type) {
        SplashActivity splash = TestServer.launch();
        splash.findViewById(button).performClick();
        return TestServer.next(splash, type);
    }

    /** Swipes the screen's slider by some items and lets it come to rest on one. */
    protected static void slide(Activity screen, int id, int items) {
        HorizontalSliderView slider = (HorizontalSliderView) screen.findViewById(id);
        slider.smoothScrollBy(items * slider.getChildAt(0).getWidth(), 0);
        settle();
        settle();
    }

    /**
     * Lets scrolling and animations finish.
     */
    protected static void settle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
