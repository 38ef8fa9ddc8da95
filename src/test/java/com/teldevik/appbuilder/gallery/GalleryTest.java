package com.teldevik.appbuilder.gallery;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.gson.Gson;
import com.teldevik.appbuilder.gallery.fragments.GalleryLocationFragment;
import com.teldevik.appbuilder.gallery.managers.GalleryManager;
import com.teldevik.appbuilder.gallery.models.GalleryResponse;
import com.teldevik.appbuilder.onlineorders.commonutils.AppConfiguration;
import com.teldevik.appbuilder.onlineorders.commonutils.ErrorTypes;
import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.dao.DaoHelper;
import com.teldevik.appbuilder.onlineorders.login.LoginManager;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import appserver.AppServer;
import in.i63.timetotiffin.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The gallery, opened as module 5 of the home screen with the intent its button and its drawer
 * item send, against the server stand-in (two galleries: Baner with two images, Andheri with one).
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    private AppServer server;
    private Application app;
    private final List<ActivityController<GalleryActivity>> opened = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // The managers keep the service and database of the first test that made them.
        for (Class<?> singleton : new Class<?>[]{GalleryManager.class, LoginManager.class, DaoHelper.class, AppConfiguration.class}) {
            java.lang.reflect.Field instance = singleton.getDeclaredField("_instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        server = AppServer.start(0);
        app = RuntimeEnvironment.getApplication();
        SharedPrefUtils prefs = new SharedPrefUtils(app);
        prefs.setBaseUrl(server.url());
        prefs.setCrmUrl(server.url());
        prefs.setTrUrl(server.url());
        // As the home screen does: the configuration that lists the modules.
        LoginManager.getInstance(app).fetchForceUpdateConfiguration(app.getResources().getInteger(R.integer.restaurant_id));
        waitUntil(() -> prefs.getModules() != null);
    }

    @After
    public void stopServer() {
        for (ActivityController<GalleryActivity> screen : opened) {
            screen.pause().stop().destroy();
        }
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private GalleryActivity openGallery() {
        Class<GalleryActivity> screen = AppConfiguration.getInstance(app).getConfigurationObject(5).getModuleContext();
        opened.add(Robolectric.buildActivity(screen, new Intent(app, screen)).setup());
        return opened.get(opened.size() - 1).get();
    }

    private static Fragment frame(GalleryActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    /** Waits until main_frame shows a fragment of the type, other than the one given. */
    private static <T extends Fragment> T shown(GalleryActivity activity, Class<T> type, Fragment... replaced) {
        waitUntil(() -> type.isInstance(frame(activity)) && (replaced.length == 0 || frame(activity) != replaced[0]));
        return type.cast(frame(activity));
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String name(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.item_name)).getText().toString();
    }

    private static void waitUntil(BooleanSupplier done) {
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

    /** Several galleries are listed by location, with no filter for two; a tap opens one, Back lists them again. */
    @Test
    public void browseGalleriesByLocation() {
        GalleryActivity activity = openGallery();
        GalleryLocationFragment locations = shown(activity, GalleryLocationFragment.class);
        ListView list = (ListView) locations.getView().findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Baner", name(list, 0));
        assertEquals("Andheri", name(list, 1));
        assertEquals(View.GONE, locations.getView().findViewById(R.id.edit_text_filter).getVisibility());

        list.performItemClick(row(list, 1), 1, 1);
        GalleryFragment andheri = shown(activity, GalleryFragment.class);
        assertEquals(1, ((ViewPager) andheri.getView()).getAdapter().getCount());
        activity.onBackPressed();
        assertEquals(2, ((ListView) shown(activity, GalleryLocationFragment.class).getView().findViewById(R.id.list_view)).getAdapter().getCount());
    }

    /** One gallery's images, one page each, each page showing its image. */
    @Test
    public void viewOneGallerysImagesPageByPage() {
        GalleryActivity activity = openGallery();
        ListView list = (ListView) shown(activity, GalleryLocationFragment.class).getView().findViewById(R.id.list_view);
        list.performItemClick(row(list, 0), 0, 0);
        ViewPager pager = (ViewPager) shown(activity, GalleryFragment.class).getView();
        assertEquals(2, pager.getAdapter().getCount());
        for (int page = 0; page < 2; page++) {
            pager.setCurrentItem(page);
            Fragment image = (Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, page);
            waitUntil(() -> ((SubsamplingScaleImageView) image.getView().findViewById(R.id.imageView)).isImageLoaded());
            assertEquals(page, pager.getCurrentItem());
        }
    }

    /** From the stored galleries, with the server away: one opens at once; six get the filter. */
    @Test
    public void storedGalleriesOpenOneAtOnceAndFilterPastFive() {
        server.stop();
        StringBuilder galleries = new StringBuilder();
        String[] names = {"Baner", "Andheri", "Aundh", "Bandra", "Kothrud", "Powai"};
        for (int i = 0; i < names.length; i++) {
            galleries.append(i == 0 ? "" : ",").append("{\"gallery_id\":").append(i + 1).append(",\"gallery_name\":\"").append(names[i])
                    .append("\",\"gallery_images\":[{\"gallery_image_id\":").append(i + 1).append(",\"image\":\"http://localhost:1/").append(i)
                    .append(".png\",\"upload_date\":\"1\"}]}");
        }
        GalleryManager manager = GalleryManager.getInstance(app);
        manager.saveMyGallery(new Gson().fromJson("{\"has_location_dependent_images\":0,\"gallery\":[" + galleries + "]}", GalleryResponse.class));
        assertEquals(1, ((ViewPager) shown(openGallery(), GalleryFragment.class).getView()).getAdapter().getCount());

        manager.saveMyGallery(new Gson().fromJson("{\"has_location_dependent_images\":1,\"gallery\":[" + galleries + "]}", GalleryResponse.class));
        View screen = shown(openGallery(), GalleryLocationFragment.class).getView();
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        assertEquals(6, list.getAdapter().getCount());
        EditText filter = (EditText) screen.findViewById(R.id.edit_text_filter);
        assertEquals(View.VISIBLE, filter.getVisibility());
        filter.setText("BAN");
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Bandra", name(list, 1));
        filter.setText("");
        assertEquals(6, list.getAdapter().getCount());
    }

    /** An error over the list; Retry fetches the gallery again, which lists it anew. */
    @Test
    public void retryAfterAnErrorFetchesTheGallery() {
        GalleryActivity activity = openGallery();
        GalleryLocationFragment locations = shown(activity, GalleryLocationFragment.class);
        ErrorTypes noInternet = new ErrorTypes();
        noInternet.setType(ErrorTypes.INTERNET);
        EventBus.getDefault().post(noInternet);
        shadowOf(getMainLooper()).idle();
        View screen = locations.getView();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.error_layout).getVisibility());
        assertEquals(app.getString(R.string.error_no_internet_title), ((TextView) screen.findViewById(R.id.error_screen_main_heading)).getText().toString());

        screen.findViewById(R.id.error_screen_retry_button).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.loading_layout).getVisibility());
        GalleryLocationFragment relisted = shown(activity, GalleryLocationFragment.class, locations);
        assertEquals(2, ((ListView) relisted.getView().findViewById(R.id.list_view)).getAdapter().getCount());
        assertEquals(View.GONE, relisted.getView().findViewById(R.id.error_layout).getVisibility());
    }
}
