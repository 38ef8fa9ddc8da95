package com.teldevik.appbuilder.testutil;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.teldevik.appbuilder.onlineorders.app.MyApplication;
import com.google.gson.JsonParser;
import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.dao.Address;
import com.teldevik.appbuilder.onlineorders.menu.delivery.manager.AddressManager;
import com.teldevik.appbuilder.onlineorders.menu.MenuActivity;
import com.teldevik.appbuilder.onlineorders.payment.PayservActivity;
import com.teldevik.appbuilder.onlineorders.splash.SplashActivity;
import com.teldevik.appbuilder.onlineorders.splash.location.LocationActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import appserver.AppServer;
import de.greenrobot.event.EventBus;
import in.i63.timetotiffin.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app's server stand-in on a free port and points the app's URLs at it. Robolectric
 * keeps static fields from one test to the next, so the app's singletons (which hold the last
 * test's Context), the default EventBus and MyApplication's static flags are cleared first.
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
        MyApplication.ifPreorderOpen = false;
        MyApplication.isCouponApplied = false;
        MyApplication.isCartFragment = true;
        MyApplication.isOrderPlaced = false;
        MyApplication.isOrderPlacing = false;
        MyApplication.isActivityRunning = false;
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

    /**
     * As a user orders online: the launcher, "Order Online", no location permission, then the city
     * and the area at these positions of the manual lists; returns the menu screen once its menu shows.
     */
    public static MenuActivity openMenu(int city, int area) {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> splash.findViewById(R.id.layout_timeline) != null
                && ((LinearLayout) splash.findViewById(R.id.layout_timeline)).getChildCount() > 0);
        splash.findViewById(R.id.btn_order_online).performClick();
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        final LocationActivity location = next(splash, LocationActivity.class);
        final ListView list = (ListView) location.findViewById(R.id.list_view);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > city);
        shadowOf(list).performItemClick(city);
        shadowOf(getMainLooper()).idle();
        shadowOf((ListView) location.findViewById(R.id.list_view)).performItemClick(area);
        final MenuActivity menu = next(location, MenuActivity.class);
        waitUntil(() -> ((TabLayout) menu.findViewById(R.id.tabs)).getTabCount() > 0);
        return menu;
    }

    /** Starts the activity that the last one started, as the host would, and forgets the starts so far. */
    public static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        shadowOf(from).clearNextStartedActivities();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The launcher, once its home screen shows the modules' buttons. */
    public static SplashActivity launch() {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> splash.findViewById(R.id.btn_module2) != null);
        return splash;
    }

    /**
     * Acts as the browser on the PayServ page that the activity's web view was given: reads the
     * page from the server and hands the address its form sends to the web view's client.
     */
    public static void payOnPayServ(PayservActivity payserv) throws IOException {
        WebView webView = (WebView) ((ViewGroup) payserv.findViewById(android.R.id.content)).getChildAt(0);
        String page;
        try (InputStream in = new URL(shadowOf(webView).getLastLoadedUrl()).openStream()) {
            page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(page);
        assertTrue(action.find());
        StringBuilder url = new StringBuilder(action.group(1)).append("?");
        Matcher field = Pattern.compile("name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(page);
        while (field.find()) url.append(field.group(1)).append('=').append(field.group(2)).append('&');
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url.toString()));
    }

    /** What logging in leaves: user 1's details, and the address kept on the server and in the app. */
    public static void loggedIn(AppServer server) {
        SharedPrefUtils prefs = new SharedPrefUtils(RuntimeEnvironment.getApplication());
        prefs.setUserId(1);
        prefs.setUserPhone("9876543210");
        prefs.setUserName("Asha");
        prefs.setUserEmail("asha@example.com");
        server.users.put(1, JsonParser.parseString("{\"user_id\":1,\"mobile\":\"9876543210\",\"address\":[{\"id\":100,\"address1\":\"12 MG Road\",\"address2\":\"Park\",\"area\":\"Baner\",\"city\":\"Pune\"}]}").getAsJsonObject());
        AddressManager.getInstance(RuntimeEnvironment.getApplication()).saveAddress(new Address(null, 100L, "12 MG Road", "Park", "Baner", "Pune"));
    }
}
