package com.teldevik.appbuilder.onlineorders.splash;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldevik.appbuilder.testutil.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;
import in.i63.timetotiffin.R;

import static org.junit.Assert.assertEquals;

/**
 * The start's jobs, each from the launcher against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    AppServer server;

    @Before
    public void setUp() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Launches SplashActivity and waits until the home screen shows its timeline. */
    SplashActivity launch() {
        final SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestServer.waitUntil(() -> {
            View timeline = activity.findViewById(R.id.layout_timeline);
            return timeline != null && ((LinearLayout) timeline).getChildCount() == 3;
        });
        return activity;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void homeScreenShowsImagesModulesAndTimeline() {
        final SplashActivity activity = launch();
        TestServer.waitUntil(() -> ((ViewPager) activity.findViewById(R.id.pager)).getAdapter() != null);
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.image_placeholder).getVisibility());
        assertEquals("Order Online", text(activity.getWindow().getDecorView(), R.id.btn_order_online));
        assertEquals("Our Outlets", text(activity.getWindow().getDecorView(), R.id.text_module2));
        assertEquals("Gallery", text(activity.getWindow().getDecorView(), R.id.text_module5));
        LinearLayout timeline = (LinearLayout) activity.findViewById(R.id.layout_timeline);
        assertEquals("Monsoon menu", text(timeline.getChildAt(0), R.id.txt_timeline_title));
        assertEquals("We are open", text(timeline.getChildAt(2), R.id.txt_timeline_title));
    }
}
