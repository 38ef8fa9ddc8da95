/*
 * Hosts the table reservation flow. On a fresh start, onCreate binds the views, reads the toolbar
 * title and drawer setup from configuration id 3, and places OutletChooserFragment in main_frame.
 * Fragments then call back through the toolbar, loading and error-handler interfaces to restyle
 * the toolbar, show or hide the loading overlay, and show an error screen whose retry and cancel
 * buttons run caller-supplied actions. Back and the toolbar home button both go through
 * onBackPressed, which pops the fragment back stack unless the static isReservationComplete flag
 * is set. Each show method hides the other overlay first.
 */
package com.teldevik.appbuilder.tablereservation.presentation.activities;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.teldevik.appbuilder.onlineorders.commonutils.AppConfiguration;
import com.teldevik.appbuilder.onlineorders.commonutils.DrawerUtil;
import com.teldevik.appbuilder.onlineorders.commonutils.Utils;
import com.teldevik.appbuilder.onlineorders.interfaces.LoadingInterface;
import com.teldevik.appbuilder.onlineorders.interfaces.ToolbarInterface;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontButton;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontTextView;
import com.teldevik.appbuilder.tablereservation.presentation.fragments.OutletChooserFragment;
import com.teldevik.appbuilder.tablereservation.presentation.interfaces.ErrorHandlerActivity;
import com.mikepenz.materialdrawer.Drawer;

import in.i63.timetotiffin.R;

public class TableReservationActivity extends AppCompatActivity implements ToolbarInterface, LoadingInterface, ErrorHandlerActivity {
    /**
     * Static, so it outlives this instance until the next one starts a new reservation. While it
     * is true, back always finishes the activity instead of stepping through fragments.
     */
    public static boolean isReservationComplete = false;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Assigned in onCreate by DrawerUtil. toggleToolbarVisibility and onOptionsItemSelected
     * dereference it, so they rely on onCreate having run.
     */
    Drawer drawer;
    @Bind(R.id.toolbar_title)
    CustomFontTextView toolbarTitle;

    @Bind(R.id.loading_layout)
    View loadingLayout;
    @Bind(R.id.reservation_error_layout)
    View errorLayout;
    @Bind(R.id.error_screen_main_heading)
    CustomFontTextView errorScreenMainHeading;
    @Bind(R.id.error_screen_error_details)
    CustomFontTextView errorScreenErrorDetails;
    @Bind(R.id.error_screen_retry_button)
    CustomFontButton errorScreenRetryButton;
    @Bind(R.id.error_screen_cancel_button)
    CustomFontButton errorScreenCancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset on every creation so that a flag left true by an earlier instance does not make
        // back finish this one straight away.
        isReservationComplete = false;
        setContentView(R.layout.activity_table_reservation);
        // Must come after setContentView, because binding looks the views up in the layout just
        // set. The toolbar and overlay calls below need the bound fields.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        // Both the title lookup here and the drawer setup below pass configuration id 3, through
        // two different getters.
        setToolbarTitle(AppConfiguration.getInstance(this).getConfigurationObject(3).getModuleName());

        //init drawer
        drawer = DrawerUtil.setUpDrawer(this, toolbar, AppConfiguration.getInstance(this).getConfigurationById(3));

        // Only a fresh start adds the chooser. After recreation the fragment manager restores its
        // own fragments, so adding here again would put a second chooser in main_frame.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_frame, OutletChooserFragment.newInstance()).commit();
        }
        supportInvalidateOptionsMenu();

        loadingLayout.setBackgroundColor(getResources().getColor(R.color.default_background_color));
        errorLayout.setBackgroundColor(getResources().getColor(R.color.default_background_color));
        ((ImageView) findViewById(R.id.icon_error)).setColorFilter(getResources().getColor(R.color.color_primary_text), PorterDuff.Mode.SRC_IN);

        // Applies the custom action bar font through Utils, using the action bar's current title
        // text as the string to style.
        Utils.setActionBarFont(this, getSupportActionBar(), getSupportActionBar().getTitle().toString());
    }

    /**
     * true gives a light toolbar with a dark title, the menu icon as home indicator and an
     * unlocked drawer. false only swaps in a black-tinted back arrow and locks the drawer closed,
     * leaving the colours, popup theme and home-up flag as the last true call set them.
     */
    @Override
    public void toggleToolbarVisibility(boolean value) {
        if (value) {
            setToolbarTheme(R.style.ToolbarColoredBackArrowDark);
            setToolbarBackgroundColor(getResources().getColor(R.color.action_bar_color_light));
            setToolbarTitleTextColor(getResources().getColor(R.color.action_bar_color_dark));
            setHomeUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_menu_black_24dp));
            drawer.getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            Drawable upArrow = getResources().getDrawable(com.citrus.library.R.drawable.abc_ic_ab_back_mtrl_am_alpha);
            upArrow.setColorFilter(getResources().getColor(android.R.color.black), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
            drawer.getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @Override
    public void setToolbarTitle(String toolbarTitle) {
        this.toolbarTitle.setText(toolbarTitle);
    }

    @Override
    public void setToolbarTheme(int toolbarTheme) {
        // setPopupTheme styles the toolbar's popups, such as overflow menus, not the toolbar bar
        // itself.
        this.toolbar.setPopupTheme(toolbarTheme);
    }

    @Override
    public void setToolbarMenu(Menu menu) {

    }

    @Override
    public void setToolbarBackgroundColor(int color) {
        this.toolbar.setBackgroundColor(color);
    }


    @Override
    public void showMenuItems(boolean value) {

    }

    /**
     * Checks run in order: a completed reservation finishes at once, whatever the back stack
     * holds; otherwise one stack entry is popped; with an empty stack the activity finishes.
     */
    @Override
    public void onBackPressed() {
        if (isReservationComplete) {
            finish();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            // popBackStack is asynchronous, so the count read here is still the value from before
            // the pop. That value indexes getFragments, and the fragment there gets onResume
            // called directly. With one entry on the stack, the fragment at index 1 is resumed.
            getSupportFragmentManager().getFragments().get(getSupportFragmentManager().getBackStackEntryCount()).onResume();
        } else {
            finish();
            super.onBackPressed();
        }
    }

    @Override
    public void setHomeUpEnabled(boolean value) {
        // Any exception from setting the flag is swallowed. For example, when there is no support
        // action bar, the NullPointerException is caught and the call does nothing.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(value);
        } catch (Exception ignored) {

        }
    }

    @Override
    public void setToolbarTitleTextColor(int toolbarTitleTextColor) {
        toolbarTitle.setTextColor(toolbarTitleTextColor);
    }

    @Override
    public void setHomeUpIndicator(int homeUpIndicator) {
        getSupportActionBar().setHomeAsUpIndicator(homeUpIndicator);
    }

    /**
     * A Drawable overload alongside the interface's resource-id version. It is not part of
     * ToolbarInterface.
     */
    public void setHomeUpIndicator(Drawable homeUpIndicator) {
        getSupportActionBar().setHomeAsUpIndicator(homeUpIndicator);
    }


    public Drawer getDrawer() {
        return drawer;
    }

    /**
     * The home item goes through onBackPressed, so the up button follows the same rules as back,
     * including finishing once the reservation is complete. Any other item opens the drawer before
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        getDrawer().openDrawer();
        return super.onOptionsItemSelected(item);
    }

    /**
     * This override receives framework android.app fragments, and each attach of one hides the
     * loading overlay.
     */
    @Override
    public void onAttachFragment(android.app.Fragment fragment) {
        super.onAttachFragment(fragment);
        hideLoading();
    }

    @Override
    public void showLoading() {
        hideErrorLayout();
        // Only a GONE overlay is made visible. One that is INVISIBLE is left as it is.
        if (loadingLayout.getVisibility() == View.GONE) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        // Only a VISIBLE overlay is changed, and it becomes GONE.
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each call replaces both button listeners, so only the most recent retryActions receives
     * clicks. The details text size is fixed at 15 on every call, in the default unit of
     * setTextSize(float).
     */
    @Override
    public void showErrorLayout(String title, String message, final RetryActions retryActions) {
        hideLoading();
        errorScreenMainHeading.setText(title);
        errorScreenErrorDetails.setText(message);
        errorScreenErrorDetails.setTextSize(15);
        errorLayout.setVisibility(View.VISIBLE);
        errorScreenRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryActions.retryAction();
            }
        });

        errorScreenCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryActions.cancelAction();
            }
        });
    }

    /**
     * The title and message depend on connectivity when the call is made. Retry pops at most one
     * back stack entry, then replaces main_frame with the given fragment and pushes the swap onto
     * the stack. The pop and the commit run in that order, so a stack of two stays at two and an
     * empty stack grows to one. Cancel finishes the activity.
     */
    @Override
    public void showRetryFragmentLayout(final Fragment fragmentToRetry) {
        boolean hasInternet = Utils.isConnectedToInternet(TableReservationActivity.this);
        String title = hasInternet ? "Some issue" : "No Internet";
        String message = hasInternet ? "We're facing some issues. Please retry" : "Please check your internet connectivity";
        showErrorLayout(title, message, new RetryActions() {
            @Override
            public void retryAction() {

                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack();
                }
                getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, fragmentToRetry).addToBackStack(null).commit();
            }

            @Override
            public void cancelAction() {
                TableReservationActivity.this.finish();
            }
        });
    }

    @Override
    public void hideErrorLayout() {
        errorLayout.setVisibility(View.GONE);
    }
}
