/*
 * Each test builds SplashActivity with Robolectric against an AppServer that is started before it
 * and stopped after it. It then drives one part of the start: the home screen, the update dialogs,
 * the navigation drawer, the order-online location flow, or About us. Checks are made on views,
 * toasts, dialogs and the intents or services the activities start. Replies from the server arrive
 * asynchronously, so steps wait with TestServer.waitUntil or idle the main looper before reading
 * views. launch() is the shared entry and returns only once the timeline holds three entries. The
 * device-location tests set a GPS fix with deviceAt() before orderOnlineFromDeviceLocation() runs
 * the location service by hand.
 */
package com.teldevik.appbuilder.onlineorders.splash;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mikepenz.materialdrawer.Drawer;
import com.teldevik.appbuilder.onlineorders.about.AboutUsActivity;
import com.teldevik.appbuilder.onlineorders.app.MyApplication;
import com.teldevik.appbuilder.onlineorders.commonutils.AppConfiguration;
import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.login.LoginActivity;
import com.teldevik.appbuilder.onlineorders.menu.MenuActivity;
import com.teldevik.appbuilder.onlineorders.splash.location.LocationActivity;
import com.teldevik.appbuilder.onlineorders.splash.location.ManualLocationFragment;
import com.teldevik.appbuilder.onlineorders.splash.services.AppLocationProvider;
import com.teldevik.appbuilder.testutil.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import appserver.AppServer;
import in.i63.timetotiffin.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.teldevik.appbuilder.testutil.TestServer.next;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start's jobs, each from the launcher against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Reassigned when a test restarts the server, so tearDown stops whichever instance is current.
     */
    AppServer server;
    Application app;

    @Before
    public void setUp() {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Launches SplashActivity and waits until the home screen shows its timeline. */
    static SplashActivity launch() {
        // setup() creates, starts and resumes the activity, but the timeline fills later. Waiting
        // for exactly three children lets callers read the home screen without waiting again for
        // it.
        final SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestServer.waitUntil(() -> {
            View timeline = activity.findViewById(R.id.layout_timeline);
            return timeline != null && ((LinearLayout) timeline).getChildCount() == 3;
        });
        return activity;
    }

    static String text(View root, int id) {
        // Throws if the id is absent or not a TextView, so a missing view fails the test at once.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void homeScreenShowsImagesModulesAndTimeline() {
        final SplashActivity activity = launch();
        // The pager adapter is set apart from the timeline, so it gets its own wait before its two
        // pages are counted.
        TestServer.waitUntil(() -> ((ViewPager) activity.findViewById(R.id.pager)).getAdapter() != null);
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.image_placeholder).getVisibility());
        View screen = activity.getWindow().getDecorView();
        assertEquals("Order Online", text(screen, R.id.btn_order_online));
        assertEquals("Our Outlets", text(screen, R.id.text_module2));
        assertEquals("Gallery", text(screen, R.id.text_module5));
        LinearLayout timeline = (LinearLayout) activity.findViewById(R.id.layout_timeline);
        // Only the first and third entries are checked; the middle one is not asserted.
        assertEquals("Monsoon menu", text(timeline.getChildAt(0), R.id.txt_timeline_title));
        assertEquals("We are open", text(timeline.getChildAt(2), R.id.txt_timeline_title));
        // The latest version gets no update prompt.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The first start finds no server: the error screen shows, and its retry brings up the home screen. */
    @Test
    public void firstStartWithoutTheServerOffersARetry() {
        // The greedy pattern removes everything up to the last colon, so a URL ending in ":8080"
        // gives 8080. This lets the server come back at the same address the app already uses.
        int port = Integer.parseInt(server.url().replaceAll(".*:", ""));
        server.stop();
        final SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With nothing listening, the first start shows the error layout and the no-response
        // message instead of the home screen.
        TestServer.waitUntil(() -> activity.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.error_no_response_message), text(activity.getWindow().getDecorView(), R.id.error_screen_error_details));

        // Stored in the field so that tearDown stops the restarted server.
        server = AppServer.start(port);
        activity.findViewById(R.id.error_screen_retry_button).performClick();
        // btn_module2 exists only after the home screen has been built, so waiting for it shows
        // the retry reached the server.
        TestServer.waitUntil(() -> activity.findViewById(R.id.btn_module2) != null);
        assertEquals(View.GONE, activity.findViewById(R.id.error_layout).getVisibility());
    }

    @Test
    public void olderVersionsGetForcedOrOptionalUpdate() {
        PackageManager packageManager = app.getPackageManager();
        // The version name Robolectric reports is changed in place. "0.8" brings up a dialog that
        // cannot be cancelled, and "0.9" brings up one that can.
        shadowOf(packageManager).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.8";
        SplashActivity forced = launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        // The positive button must open the store page for this package and finish the activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(forced).getNextStartedActivity().getDataString());
        assertTrue(forced.isFinishing());

        shadowOf(packageManager).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        launch();
        Dialog optional = ShadowDialog.getLatestDialog();
        // The reference check makes sure the second launch raised its own dialog, rather than
        // reading the first one again as the latest.
        assertTrue(optional != dialog && shadowOf(optional).isCancelable());
    }

    @Test
    public void drawerOpensLoginModulesRateAndShare() {
        SplashActivity activity = launch();
        // Scrolling up the panel unlocks the drawer and shows the toolbar's drawer button. A frame
        // drawn on a surface tells the scroll listeners; Robolectric has no surface, so it is told here.
        ScrollView scrollView = (ScrollView) activity.findViewById(R.id.scrollView);
        scrollView.scrollTo(0, 1000);
        ReflectionHelpers.callInstanceMethod(scrollView.getViewTreeObserver(), "dispatchOnScrollChanged");
        // Idling for a second runs the delayed work the scroll posted before the action bar is
        // checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.getSupportActionBar().isShowing());
        // The home item opens the drawer. drawFrames is needed before isDrawerOpen reports the
        // slide as finished.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        drawFrames(activity);
        Drawer drawer = activity.getDrawer();
        assertTrue(drawer.isDrawerOpen());

        assertEquals("Login", text(drawer.getHeader(), R.id.btn_login));
        drawer.getHeader().findViewById(R.id.layout_login).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // LoginActivity must receive request code 456 in its extras.
        assertEquals(456, login.getIntExtra("requestCode", 0));

        List<AppConfiguration.Configuration> modules = AppConfiguration.getInstance(app).getAllAppConfiguration();
        assertEquals(8, modules.size());
        // Drawer positions are one-based against the zero-based configuration list. For example,
        // selecting position 1 must start the class of modules.get(0), and position 8 that of
        // modules.get(7).
        for (int position = 1; position <= modules.size(); position++) {
            drawer.setSelectionAtPosition(position, true);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(modules.get(position - 1).getModuleContext().getName(), started.getComponent().getClassName());
        }
        // Scrolled to its last module, the list lets the header go; reopened, the drawer names a
        // user who has logged in since.
        drawer.getRecyclerView().scrollToPosition(modules.size());
        drawer.closeDrawer();
        drawFrames(activity);
        assertFalse(drawer.isDrawerOpen());
        // The user name is written while the drawer is closed, so the header shows it only after
        // reopening.
        new SharedPrefUtils(app).setUserName("Asha");
        drawer.openDrawer();
        drawFrames(activity);
        assertTrue(drawer.isDrawerOpen());
        assertEquals("Asha", text(drawer.getHeader(), R.id.btn_login));

        drawer.getStickyFooter().findViewById(R.id.layout_rate).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        drawer.getStickyFooter().findViewById(R.id.layout_share).performClick();
        // Share starts a chooser, so the real share intent is read from its EXTRA_INTENT, and its
        // text must end with the store link.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
    }

    /** The drawer slides in and out as frames are drawn. */
    static void drawFrames(Activity activity) {
        // The first idle runs pending drawer work. Drawing the whole decor view into a bitmap of
        // its size then does what a frame would, and the last idle runs what that draw posted.
        // createBitmap fails on a zero width or height, so the window must already be laid out.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = activity.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(getMainLooper()).idle();
    }

    /** Grants the location permission and puts the device at the given place. */
    void deviceAt(double latitude, double longitude) {
        // Grants the permission and enables GPS, then sets a last known fix stamped with the
        // current time, all before any activity asks for the location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** Order online from the home screen: LocationActivity runs the location service. */
    LocationActivity orderOnlineFromDeviceLocation() {
        SplashActivity splash = launch();
        splash.findViewById(R.id.btn_order_online).performClick();
        LocationActivity location = next(splash, LocationActivity.class);
        // Robolectric only records the started service, so it is built and given a start command
        // by hand, with start id 1.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AppLocationProvider.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(AppLocationProvider.class, service).create().startCommand(0, 1);
        return location;
    }

    @Test
    public void deviceLocationFindsNearestOutletAndOpensMenu() {
        // These coordinates must resolve to Baner and open the menu. The next test's 28.61, 77.21
        // must match no outlet.
        deviceAt(18.56, 73.79);
        final LocationActivity location = orderOnlineFromDeviceLocation();
        TestServer.waitUntil(() -> shadowOf(location).peekNextStartedActivity() != null);
        assertEquals(MenuActivity.class.getName(), shadowOf(location).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Baner", ((MyApplication) app).getCurrentArea().getLocalityName());
        assertTrue(location.isFinishing());
    }

    @Test
    public void noOutletNearTheDeviceFallsBackToManualChoice() {
        deviceAt(28.61, 77.21);
        final LocationActivity location = orderOnlineFromDeviceLocation();
        // With no outlet found, ManualLocationFragment replaces the main frame and a toast
        // explains why.
        TestServer.waitUntil(() -> location.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof ManualLocationFragment);
        assertEquals(app.getString(R.string.error_no_nearest_outlet_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void manualCityThenAreaOpensMenu() {
        SplashActivity splash = launch();
        splash.findViewById(R.id.btn_order_online).performClick();
        // The user refuses the location permission, so the area is chosen by hand.
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        final LocationActivity location = next(splash, LocationActivity.class);
        // The first list holds the two cities, and item 1 must be Mumbai. The same list then shows
        // Mumbai's areas, and item 1 there must be Bandra.
        TestServer.waitUntil(() -> ((ListView) location.findViewById(R.id.list_view)).getAdapter().getCount() == 2);
        shadowOf((ListView) location.findViewById(R.id.list_view)).performItemClick(1);
        shadowOf(getMainLooper()).idle();
        assertEquals("Mumbai", text(location.getWindow().getDecorView(), R.id.txt_city));
        shadowOf((ListView) location.findViewById(R.id.list_view)).performItemClick(1);
        assertEquals(MenuActivity.class.getName(), shadowOf(location).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Bandra", ((MyApplication) app).getCurrentArea().getLocalityName());
        assertTrue(location.isFinishing());

        // Offline, the cities stored by this first choice are offered again.
        TestServer.waitUntil(() -> com.teldevik.appbuilder.onlineorders.splash.managers.LocationManager.getInstance(app).getSavedLocations(false));
        server.stop();
        splash.findViewById(R.id.btn_order_online).performClick();
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        final LocationActivity offline = next(splash, LocationActivity.class);
        TestServer.waitUntil(() -> ((ListView) offline.findViewById(R.id.list_view)).getAdapter().getCount() == 2);
        // A hidden loading layout with both rows shows the offline list came from stored cities,
        // without waiting on the server.
        assertEquals(View.GONE, offline.findViewById(R.id.loading_layout).getVisibility());
    }

    @Test
    public void aboutUsShowsTheRestaurantFromTheServer() {
        SplashActivity splash = launch();
        // About us is reached from the drawer's sticky footer without opening the drawer first.
        splash.getDrawer().getStickyFooter().findViewById(R.id.layout_about).performClick();
        final AboutUsActivity about = next(splash, AboutUsActivity.class);
        // The about text is loaded asynchronously, so it is read only once it is non-empty.
        TestServer.waitUntil(() -> text(about.getWindow().getDecorView(), R.id.txt_about_us).length() > 0);
        assertTrue(text(about.getWindow().getDecorView(), R.id.txt_about_us).startsWith("Corner Kitchen cooks home-style meals"));
        assertEquals(View.GONE, about.findViewById(R.id.loading_layout).getVisibility());
    }
}
