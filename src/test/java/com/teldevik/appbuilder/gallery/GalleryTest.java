/*
 * Robolectric tests that drive the gallery screens from a launched app against a local AppServer
 * whose JSON data each test may edit before opening the gallery. Every test starts the server in
 * startServer and stops the one the field holds in stopServer. The helpers open the gallery, read
 * whichever fragment sits in main_frame, and build list rows straight from the adapter. A test
 * then asserts on counts, names and visibility as it taps. The failure tests stop the server
 * before the first fetch and start a new one on the same port before pressing Retry.
 */
package com.teldevik.appbuilder.gallery;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teldevik.appbuilder.gallery.fragments.GalleryLocationFragment;
import com.teldevik.appbuilder.onlineorders.commonutils.AppConfiguration;
import com.teldevik.appbuilder.onlineorders.splash.SplashActivity;
import com.teldevik.appbuilder.testutil.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import appserver.AppServer;
import in.i63.timetotiffin.R;

import static org.junit.Assert.assertEquals;

/**
 * The gallery, module 5, opened from the launcher's home screen or its drawer, against the server
 * stand-in (two galleries: Baner with two images, Andheri with one).
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * Replaced within a test when the server is restarted, so stopServer stops the running
     * instance rather than the one already stopped.
     */
    private AppServer server;
    private Application app;

    @Before
    public void startServer() {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        // Stops whatever the field holds, which includes a server restarted by
        // AppServer.start(port) in the retry tests.
        server.stop();
    }

    /** Taps the gallery's button on the launcher's home screen. */
    private static GalleryActivity openGallery(SplashActivity splash) {
        splash.findViewById(R.id.btn_module5).performClick();
        // TestServer.next takes the activity that the click on splash started, as a
        // GalleryActivity.
        return TestServer.next(splash, GalleryActivity.class);
    }

    private static Fragment frame(GalleryActivity activity) {
        // May be null before any fragment is committed; shown copes with that because
        // isInstance(null) is false.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    /** Waits until main_frame shows a fragment of the type, other than the one given. */
    private static <T extends Fragment> T shown(GalleryActivity activity, Class<T> type, Fragment... replaced) {
        // Only replaced[0] is looked at. When it is given, the wait lasts until main_frame holds a
        // new instance, as after Retry swaps in a fresh GalleryLocationFragment.
        TestServer.waitUntil(() -> type.isInstance(frame(activity)) && (replaced.length == 0 || frame(activity) != replaced[0]));
        return type.cast(frame(activity));
    }

    private static ListView list(Fragment locations) {
        return (ListView) locations.getView().findViewById(R.id.list_view);
    }

    private static View row(ListView list, int position) {
        // Passing a null convertView builds a fresh row from the adapter, whatever the ListView
        // has laid out on screen.
        return list.getAdapter().getView(position, null, list);
    }

    private static String name(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.item_name)).getText().toString();
    }

    /** Several galleries are listed by location, with no filter for two; a tap opens one, Back lists them again. */
    @Test
    public void browseGalleriesByLocation() {
        GalleryActivity activity = openGallery(TestServer.launch());
        GalleryLocationFragment locations = shown(activity, GalleryLocationFragment.class);
        ListView list = list(locations);
        // The server's two galleries give two rows, and with only two the filter field stays GONE.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Baner", name(list, 0));
        assertEquals("Andheri", name(list, 1));
        assertEquals(View.GONE, locations.getView().findViewById(R.id.edit_text_filter).getVisibility());

        // Position 1 and id 1 pick Andheri, the second row.
        list.performItemClick(row(list, 1), 1, 1);
        GalleryFragment andheri = shown(activity, GalleryFragment.class);
        // The GalleryFragment's root view is the ViewPager, and Andheri's single image gives one
        // page.
        assertEquals(1, ((ViewPager) andheri.getView()).getAdapter().getCount());
        activity.onBackPressed();
        // After Back, shown waits again for a GalleryLocationFragment, which still lists both
        // galleries.
        assertEquals(2, list(shown(activity, GalleryLocationFragment.class)).getAdapter().getCount());
    }

    /** From the launcher's drawer: one gallery's images, one page each, each page showing its image. */
    @Test
    public void viewOneGallerysImagesPageByPage() {
        SplashActivity splash = TestServer.launch();
        List<AppConfiguration.Configuration> modules = AppConfiguration.getInstance(app).getAllAppConfiguration();
        // The drawer position is one more than the module's index in the configuration list: a
        // gallery at index 2 is selected at position 3. If no module has id 5, modules.get throws
        // once the index runs past the end.
        int position = 1;
        while (modules.get(position - 1).getModuleId() != 5) {
            position++;
        }
        splash.getDrawer().setSelectionAtPosition(position, true);
        GalleryActivity activity = TestServer.next(splash, GalleryActivity.class);
        ListView list = list(shown(activity, GalleryLocationFragment.class));
        list.performItemClick(row(list, 0), 0, 0);
        ViewPager pager = (ViewPager) shown(activity, GalleryFragment.class).getView();
        assertEquals(2, pager.getAdapter().getCount());
        for (int page = 0; page < 2; page++) {
            pager.setCurrentItem(page);
            // FragmentStatePagerAdapter.instantiateItem hands back the fragment already created
            // for that page, so this reads the page the pager is showing rather than building a
            // new one.
            Fragment image = (Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, page);
            // The wait ends only once the SubsamplingScaleImageView on that page reports its image
            // as loaded.
            TestServer.waitUntil(() -> ((SubsamplingScaleImageView) image.getView().findViewById(R.id.imageView)).isImageLoaded());
            assertEquals(page, pager.getCurrentItem());
        }
    }

    /** The server's galleries change: one alone opens at once; six are listed with the filter. */
    @Test
    public void oneGalleryOpensAtOnceAndSixGetTheFilter() {
        // server.data is edited in place before launch, so the app fetches the edited list.
        JsonArray galleries = server.data.getAsJsonArray("gallery");
        JsonObject baner = galleries.get(0).getAsJsonObject();
        // Dropping Andheri leaves Baner alone, so the gallery skips the location list and opens
        // Baner's two pages directly.
        galleries.remove(1);
        SplashActivity splash = TestServer.launch();
        assertEquals(2, ((ViewPager) shown(openGallery(splash), GalleryFragment.class).getView()).getAdapter().getCount());

        // Together with Baner these five make six galleries, enough for the filter to show.
        String[] names = {"Andheri", "Aundh", "Bandra", "Kothrud", "Powai"};
        for (int i = 0; i < names.length; i++) {
            JsonObject gallery = baner.deepCopy();
            // The gallery ids run from 2 to 6. Image ids are shifted by 10 × (i + 1), so Andheri
            // (i = 0) gets ids 10 higher than Baner's and Powai (i = 4) 50 higher, which keeps
            // them distinct.
            gallery.addProperty("gallery_id", i + 2);
            gallery.addProperty("gallery_name", names[i]);
            for (JsonElement image : gallery.getAsJsonArray("gallery_images")) {
                image.getAsJsonObject().addProperty("gallery_image_id", image.getAsJsonObject().get("gallery_image_id").getAsInt() + 10 * (i + 1));
            }
            galleries.add(gallery);
        }
        // The same splash opens the gallery again, and this fetch reads the six-gallery data.
        Fragment locations = shown(openGallery(splash), GalleryLocationFragment.class);
        // The list fills only after the fetch, so the count is awaited before the filter is read.
        TestServer.waitUntil(() -> list(locations).getAdapter().getCount() == 6);
        EditText filter = (EditText) locations.getView().findViewById(R.id.edit_text_filter);
        assertEquals(View.VISIBLE, filter.getVisibility());
        // "BAN" matches Baner and Bandra regardless of case, and they keep their listed order, so
        // Bandra is row 1.
        filter.setText("BAN");
        assertEquals(2, list(locations).getAdapter().getCount());
        assertEquals("Bandra", name(list(locations), 1));
        // An empty filter brings back all six.
        filter.setText("");
        assertEquals(6, list(locations).getAdapter().getCount());
    }

    /** The first fetch fails: the error screen shows, and its Retry fetches the gallery anew. */
    @Test
    public void failedFirstLoadShowsTheErrorAndRetryFetchesTheGallery() {
        SplashActivity splash = TestServer.launch();
        // The regex strips everything up to the last colon, so a url ending ":8080" gives 8080.
        // The port is kept for the restart below.
        int port = Integer.parseInt(server.url().replaceAll(".*:", ""));
        // With the server down, the gallery's first fetch fails.
        server.stop();
        GalleryActivity activity = openGallery(splash);
        GalleryLocationFragment locations = shown(activity, GalleryLocationFragment.class);
        View screen = locations.getView();
        TestServer.waitUntil(() -> screen.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
        // The activity's own loading layout is hidden once the error shows.
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
        assertEquals(app.getString(R.string.error_no_response_message),
                ((TextView) screen.findViewById(R.id.error_screen_error_details)).getText().toString());

        // Starting on the same port lets the app reach it at the address it already uses.
        // Reassigning the field lets stopServer stop this instance.
        server = AppServer.start(port);
        screen.findViewById(R.id.error_screen_retry_button).performClick();
        // The fragment's loading layout shows right after the tap, before any reply.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.loading_layout).getVisibility());
        // Passing the failed fragment makes the wait last until a new GalleryLocationFragment
        // replaces it.
        GalleryLocationFragment listed = shown(activity, GalleryLocationFragment.class, locations);
        assertEquals(2, list(listed).getAdapter().getCount());
        assertEquals(View.GONE, listed.getView().findViewById(R.id.error_layout).getVisibility());
    }

    /** A retry that finds no gallery says so, and its loading goes. */
    @Test
    public void retryThatFindsNoGalleryEndsItsLoading() {
        SplashActivity splash = TestServer.launch();
        int port = Integer.parseInt(server.url().replaceAll(".*:", ""));
        server.stop();
        View screen = shown(openGallery(splash), GalleryLocationFragment.class).getView();
        TestServer.waitUntil(() -> screen.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);

        server = AppServer.start(port);
        // JsonObject.add replaces the existing "gallery" member, so the retry finds an empty list.
        server.data.add("gallery", new JsonArray());
        screen.findViewById(R.id.error_screen_retry_button).performClick();
        // The toast is awaited because it appears only after the retry's reply.
        TestServer.waitUntil(() -> "No Gallery Found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, screen.findViewById(R.id.loading_layout).getVisibility());
    }
}
