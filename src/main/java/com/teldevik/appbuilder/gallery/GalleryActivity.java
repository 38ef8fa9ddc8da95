/*
 * Shows a restaurant's gallery in the main frame and lends its toolbar, drawer and loading and
 * error layouts to fragments through three interfaces. onCreate starts a fetch for the restaurant
 * id resource and checks what GalleryManager already holds: with data it shows a single
 * GalleryFragment when there is exactly one gallery and GalleryLocationFragment otherwise; without
 * data it shows loading when online or a toast when offline. Fetch results arrive as EventBus
 * events, received only between onStart and onStop: GalleryResponse repeats the same choice, and
 * ErrorTypes covers a failed first load.
 */
package com.teldevik.appbuilder.gallery;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.teldevik.appbuilder.gallery.fragments.GalleryLocationFragment;
import com.teldevik.appbuilder.gallery.managers.GalleryManager;
import com.teldevik.appbuilder.gallery.models.Gallery;
import com.teldevik.appbuilder.gallery.models.GalleryResponse;
import com.teldevik.appbuilder.onlineorders.commonutils.AppConfiguration;
import com.teldevik.appbuilder.onlineorders.commonutils.DrawerUtil;
import com.teldevik.appbuilder.onlineorders.commonutils.ErrorTypes;
import com.teldevik.appbuilder.onlineorders.commonutils.Utils;
import com.teldevik.appbuilder.onlineorders.interfaces.ErrorInterface;
import com.teldevik.appbuilder.onlineorders.interfaces.LoadingInterface;
import com.teldevik.appbuilder.onlineorders.interfaces.ToolbarInterface;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontTextView;
import com.mikepenz.materialdrawer.Drawer;

import de.greenrobot.event.EventBus;

import in.i63.timetotiffin.R;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends AppCompatActivity implements ToolbarInterface, LoadingInterface, ErrorInterface {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_title)
    CustomFontTextView toolbarTitle;

    Drawer drawer;
    @Bind(R.id.loading_layout)
    View loadingLayout;
    @Bind(R.id.error_layout)
    View errorLayout;
    GalleryManager galleryManager;
    EventBus eventBus;
    /**
     * Filled from the manager; each GalleryResponse clears and refills it in place.
     */
    List<Gallery> galleryImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        setToolbarTitle(AppConfiguration.getInstance(this).getConfigurationObject(5).getModuleName());
        drawer = DrawerUtil.setUpDrawer(this, toolbar, AppConfiguration.getInstance(this).getConfigurationById(5));
        // Reads the title back from the support action bar, so setSupportActionBar must have run
        // first.
        Utils.setActionBarFont(this, getSupportActionBar(), getSupportActionBar().getTitle().toString());
        loadingLayout.setBackgroundColor(getResources().getColor(R.color.default_background_color));
        errorLayout.setBackgroundColor(getResources().getColor(R.color.default_background_color));
        galleryManager = GalleryManager.getInstance(this);
        // The fetch answers later with a GalleryResponse or ErrorTypes event, so the code below
        // sees only data GalleryManager already had.
        galleryManager.fetchGallery(getResources().getInteger(R.integer.restaurant_id));
        galleryImages = new ArrayList<>();
        galleryImages = galleryManager.getGallery();
        if (!galleryManager.isGalleryPresent()) {
            if (Utils.isConnectedToInternet(this))
                showLoading();
            else {
                Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Exactly one gallery skips the location list and opens that gallery by id; two or
            // more show the list to pick from.
            if (galleryImages.size() == 1) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.main_frame, GalleryFragment.newInstance((int) galleryImages.get(0).getGalleryId()))
                        .commit();
            } else {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.main_frame, GalleryLocationFragment.newInstance())
                        .commit();
            }
        }
        // Asks the framework to rebuild the options menu, so onCreateOptionsMenu and
        // onPrepareOptionsMenu run again.
        supportInvalidateOptionsMenu();

    }

    @Override
    public void toggleToolbarVisibility(boolean value) {
        // Hiding the toolbar also locks the drawer closed so it can't be opened without a toolbar;
        // showing the toolbar unlocks the drawer.
        if (value) {
            toolbar.setVisibility(View.VISIBLE);
            drawer.getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            toolbar.setVisibility(View.GONE);
            drawer.getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @Override
    public void setToolbarTitle(String toolbarTitle) {
        this.toolbarTitle.setText(toolbarTitle);
    }

    @Override
    public void setToolbarTheme(int toolbarTheme) {
        this.toolbar.setPopupTheme(toolbarTheme);
    }

    @Override
    public void setHomeUpEnabled(boolean value) {
        try {
            // getSupportActionBar() can return null, and the exception is ignored so the call then
            // does nothing.
            getSupportActionBar().setDisplayHomeAsUpEnabled(value);
        } catch (Exception ignored) {

        }
    }

    @Override
    public void setToolbarTitleTextColor(int toolbarTitleTextColor) {
        this.toolbarTitle.setTextColor(toolbarTitleTextColor);

    }

    @Override
    public void setHomeUpIndicator(int homeUpIndicator) {
        getSupportActionBar().setHomeAsUpIndicator(homeUpIndicator);
    }

    /**
     * Overload taking a drawable instead of a resource id; it is not part of the toolbar
     * interface.
     */
    public void setHomeUpIndicator(Drawable homeUpIndicator) {
        getSupportActionBar().setHomeAsUpIndicator(homeUpIndicator);
    }

    @Override
    public void setToolbarMenu(Menu menu) {

    }

    @Override
    public void setToolbarBackgroundColor(int color) {
        toolbar.setBackgroundColor(color);
    }

    @Override
    public void showMenuItems(boolean value) {

    }

    @Override
    public void onBackPressed() {
        // popBackStackImmediate pops synchronously, so the entry count read on the next lines is
        // already the count after the pop.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
            // The remaining entry count is used as an index into getFragments(), and that
            // fragment's onResume is called by hand; e.g. with 2 entries the pop leaves 1, so the
            // fragment at index 1 is resumed.
            getSupportFragmentManager()
                    .getFragments().get(getSupportFragmentManager()
                    .getBackStackEntryCount())
                    .onResume();
        } else {
            // With an empty back stack the activity closes.
            finish();
            super.onBackPressed();
        }
    }

    public Drawer getDrawer() {
        return drawer;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The && makes the pop run only for the home button. If home finds an empty back stack, or
        // any other item is chosen, the drawer opens before the default handling.
        if (item.getItemId() == android.R.id.home && getSupportFragmentManager().popBackStackImmediate()) {
            // HomeUp button is clicked and we have popped the BackStack, so we should return `true`:
            handled = true;
        } else {
            // Otherwise open the drawer and let Android invoke the default behavior:
            getDrawer().openDrawer();
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_gallery, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so the onEvent methods are called only
        // while the activity is started.
        eventBus = EventBus.getDefault();
        eventBus.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        eventBus.unregister(this);
    }

    @Override
    public void showError() {
        // Loading and error overlays are kept exclusive: showError hides loading first, and
        // showLoading hides the error first.
        hideLoading();
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError() {
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        hideError();
        if (loadingLayout.getVisibility() == View.GONE) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    public void onEvent(GalleryResponse galleryResponse) {
        galleryImages.clear();
        galleryImages.addAll(galleryManager.getGallery());
        hideLoading();
        // An empty result only shows a toast and leaves the frame as it was; one gallery opens
        // GalleryFragment directly and more show the location list, as in onCreate.
        if (galleryImages.size() == 0) {
            Toast.makeText(this, "No Gallery Found", Toast.LENGTH_SHORT).show();
        } else {
            if (galleryImages.size() == 1) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.main_frame, GalleryFragment.newInstance((int) galleryImages.get(0).getGalleryId()))
                        .commit();
            } else {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.main_frame, GalleryLocationFragment.newInstance())
                        .commit();
            }
        }
    }

    /**
     * A failed fetch (type 1 or 3) on the first load, before any list is in the frame: the location
     * list comes in to show the error with its Retry. Later, the fragment there gets it itself.
     */
    public void onEvent(ErrorTypes errorTypes) {
        if ((errorTypes.getType() == 1 || errorTypes.getType() == 3) && getSupportFragmentManager().findFragmentById(R.id.main_frame) == null) {
            hideLoading();
            GalleryLocationFragment fragment = GalleryLocationFragment.newInstance();
            // commitNow adds the fragment synchronously, so it is attached before the next line
            // hands it the error.
            getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, fragment).commitNow();
            fragment.onEvent(errorTypes);
        }
    }
}
