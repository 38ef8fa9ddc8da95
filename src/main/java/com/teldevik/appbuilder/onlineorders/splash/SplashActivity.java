/*
 * Decides when the start screen's content may appear. onCreate registers with the default
 * EventBus, then either shows home at once or asks LoginManager for the configuration, and the two
 * onEvent handlers react to how that request ends. drawer doubles as the flag that home is shown,
 * so later configuration events only refresh AppConfiguration and later errors are ignored. The
 * location permission flow ends in LocationActivity with a manual flag. The ToolbarInterface
 * methods let the hosted fragments restyle the toolbar.
 */
package com.teldevik.appbuilder.onlineorders.splash;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.mikepenz.materialdrawer.Drawer;
import com.teldevik.appbuilder.onlineorders.commonutils.AppConfiguration;
import com.teldevik.appbuilder.onlineorders.commonutils.DrawerUtil;
import com.teldevik.appbuilder.onlineorders.commonutils.ErrorTypes;
import com.teldevik.appbuilder.onlineorders.interfaces.ToolbarInterface;
import com.teldevik.appbuilder.onlineorders.login.LoginManager;
import com.teldevik.appbuilder.onlineorders.splash.fragments.SplashHomeFragment;
import com.teldevik.appbuilder.onlineorders.splash.fragments.SplashImagesFragment;
import com.teldevik.appbuilder.onlineorders.splash.location.LocationActivity;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontTextView;

import de.greenrobot.event.EventBus;

import in.i63.timetotiffin.R;

/**
 * The launcher. Hosts SplashHomeFragment under a toolbar, with the drawer. The home screen is built
 * from the module list, so on a first launch, before any configuration is stored, it waits for the
 * server's configuration.
 */
public class SplashActivity extends AppCompatActivity implements ToolbarInterface, SplashImagesFragment.PermissionInterface {

    /**
     * Request code that ties onRequestPermissionsResult back to the request made in
     * askForPermission.
     */
    private static final int REQUEST_LOCATION = 1;

    Toolbar toolbar;
    CustomFontTextView toolbarTitle;

    /**
     * Stays null until showHome runs; the event handlers and onOptionsItemSelected read null as
     * "home not shown yet".
     */
    Drawer drawer;
    EventBus eventBus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (CustomFontTextView) findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        eventBus = EventBus.getDefault();
        // Registered before the fetch below, so the configuration or error event posted for it
        // reaches this activity; onDestroy unregisters it.
        eventBus.register(this);
        // A null module configuration marks a first launch. The restaurant id from resources is
        // sent to fetch it, and the screen stays empty until one of the onEvent handlers answers.
        if (LoginManager.getInstance(this).getModulesConfiguration() == null) {
            LoginManager.getInstance(this).fetchForceUpdateConfiguration(getResources().getInteger(R.integer.restaurant_id));
        } else {
            showHome();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    /**
     * The configuration was stored: the module list is read again, and the home screen shown if it
     * waited for it.
     */
    public void onEvent(com.teldevik.appbuilder.onlineorders.models.AppConfiguration appConfiguration) {
        // Runs on every configuration event, also after home is shown, so AppConfiguration is
        // refreshed from LoginManager's stored modules each time.
        AppConfiguration.setAppConfigurations(LoginManager.getInstance(this).getModulesConfiguration());
        // The drawer check keeps a second event from building the drawer and home fragment again.
        if (drawer == null) {
            showHome();
        }
    }

    /**
     * The first start could not fetch the configuration (1 offline, 38 otherwise): retry asks
     * again, cancel closes the app.
     */
    public void onEvent(ErrorTypes errorTypes) {
        // Only before home is shown, and only for types 1 and 38; other error types, and any error
        // after home is up, are ignored here. For 38 the heading is cleared rather than given a
        // title.
        if (drawer == null && (errorTypes.getType() == 1 || errorTypes.getType() == 38)) {
            ((TextView) findViewById(R.id.error_screen_main_heading)).setText(errorTypes.getType() == 1 ? getString(R.string.error_no_internet_title) : "");
            ((TextView) findViewById(R.id.error_screen_error_details)).setText(errorTypes.getType() == 1 ? R.string.error_no_internet_message : R.string.error_no_response_message);
            findViewById(R.id.error_screen_retry_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hiding the layout before retrying means a second failure makes this same
                    // handler show it again.
                    findViewById(R.id.error_layout).setVisibility(View.GONE);
                    LoginManager.getInstance(SplashActivity.this).fetchForceUpdateConfiguration(getResources().getInteger(R.integer.restaurant_id));
                }
            });
            findViewById(R.id.error_screen_cancel_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Made visible only after the texts and both buttons are set.
            findViewById(R.id.error_layout).setVisibility(View.VISIBLE);
        }
    }

    private void showHome() {
        // Setting drawer here is what marks home as shown for the event handlers.
        drawer = DrawerUtil.setUpDrawer(this, toolbar, 0);
        // When main_frame already holds a fragment, for example one restored after recreation, it
        // is kept rather than replaced. commitAllowingStateLoss lets the commit run even if the
        // event arrives after the state was saved, at the risk of the transaction being lost on
        // restore.
        if (getSupportFragmentManager().findFragmentById(R.id.main_frame) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_frame, SplashHomeFragment.newInstance())
                    .commitAllowingStateLoss();
        }
    }

    public Drawer getDrawer() {
        return drawer;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * The order button's module opens LocationActivity, which finds the nearest outlet from the
     * device's location; without that permission the user chooses the area.
     */
    @Override
    public void askForPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Permission already granted: open LocationActivity in automatic mode without asking.
            startLocation(false);
        } else {
            // The answer arrives later in onRequestPermissionsResult, matched by REQUEST_LOCATION.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_LOCATION) {
            // An empty result array, as with an interrupted request, counts as denied. Any outcome
            // except a grant therefore opens LocationActivity in manual mode, so the user is never
            // left without a way on.
            startLocation(grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void startLocation(boolean manual) {
        // LocationActivity reads this boolean extra to choose between the manual and the
        // location-based fragment.
        startActivity(new Intent(this, LocationActivity.class).putExtra("manual_location", manual));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button opens the drawer only once it exists; before that the event falls
        // through to the default handling.
        if (item.getItemId() == android.R.id.home && drawer != null) {
            drawer.openDrawer();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setToolbarBackgroundColor(int color) {
        toolbar.setBackgroundColor(color);
    }

    @Override
    public void setToolbarTitleTextColor(int color) {
        toolbarTitle.setTextColor(color);
    }

    @Override
    public void setHomeUpEnabled(boolean enabled) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
    }

    @Override
    public void setHomeUpIndicator(int resId) {
        getSupportActionBar().setHomeAsUpIndicator(resId);
    }

    @Override
    public void setToolbarTitle(String title) {
        toolbarTitle.setText(title);
    }

    @Override
    public void toggleToolbarVisibility(boolean visibility) {
        toolbar.setVisibility(visibility ? View.VISIBLE : View.GONE);
        // Hiding the toolbar also locks the drawer closed, so it can't be swiped open without the
        // toolbar; showing the toolbar unlocks it again.
        drawer.getDrawerLayout().setDrawerLockMode(visibility ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * This screen has no toolbar menu, so both menu hooks do nothing.
     */
    @Override
    public void setToolbarMenu(Menu menu) {
    }

    @Override
    public void showMenuItems(boolean visibility) {
    }

    @Override
    public void setToolbarTheme(int theme) {
        toolbar.setPopupTheme(theme);
    }
}
