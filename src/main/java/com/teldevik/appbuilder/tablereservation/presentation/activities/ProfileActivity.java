/*
 * onCreate chooses among three paths from SharedPrefUtils before any view exists. It then binds
 * the toolbar and the loading overlay, which the LoadingInterface and ToolbarInterface methods
 * change directly for the hosted fragments. The first fragment is placed only on a fresh start;
 * after recreation the FragmentManager brings the old one back, while the profile toolbar look is
 * applied on every create. A back-stack listener applies that look again whenever the frame ends
 * up holding the summary.
 */
package com.teldevik.appbuilder.tablereservation.presentation.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.commonutils.Utils;
import com.teldevik.appbuilder.onlineorders.interfaces.LoadingInterface;
import com.teldevik.appbuilder.onlineorders.interfaces.ToolbarInterface;
import com.teldevik.appbuilder.onlineorders.login.LoginActivity;
import com.teldevik.appbuilder.onlineorders.login.fragments.ProfileFragment;
import com.teldevik.appbuilder.onlineorders.login.fragments.ProfileSummaryFragment;

import in.i63.timetotiffin.R;

/**
 * Hosts the profile screens. A user with no stored phone is sent to LoginActivity first. A user
 * with a stored name and phone sees ProfileSummaryFragment; otherwise ProfileFragment asks for the
 * name and email and finishes this activity once saved, which returns to a caller waiting for the
 * result. The address screens opened from the summary (location choice, add address) drive the
 * toolbar through ToolbarInterface; the summary gets the profile's own toolbar back.
 */
public class ProfileActivity extends AppCompatActivity implements LoadingInterface, ToolbarInterface {

    /**
     * Both stay null when onCreate redirects to login, so the interface methods must not run on
     * that instance.
     */
    Toolbar toolbar;
    View loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPrefUtils sharedPrefUtils = new SharedPrefUtils(this);
        // As ChatActivity does, with the drawer's request code.
        if (sharedPrefUtils.getUserPhone() == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("requestCode", 456);
            startActivity(intent);
            // finish() together with return skips setContentView and the fragment setup, so this
            // instance never shows a screen.
            finish();
            return;
        }
        setContentView(R.layout.activity_profile);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        loadingLayout = findViewById(R.id.loading_layout);
        setSupportActionBar(toolbar);
        // Must follow setSupportActionBar, because getSupportActionBar() has no toolbar to act on
        // before that call.
        setHomeUpEnabled(true);
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Checks the fragment left in main_frame after each change, so popping back from
                // an address screen resets the toolbar, while pushing other screens leaves their
                // own toolbar settings in place.
                if (getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof ProfileSummaryFragment) {
                    showProfileToolbar();
                }
            }
        });

        // On recreation the FragmentManager restores the earlier fragment; a new replace here
        // would discard it and lose its state.
        if (savedInstanceState == null) {
            Fragment fragment = sharedPrefUtils.hasSufficientDataForUser()
                    ? ProfileSummaryFragment.newInstance() : ProfileFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, fragment).commit();
        }
        // Applied on every create, including restores, whichever fragment is showing.
        showProfileToolbar();
    }

    private void showProfileToolbar() {
        setToolbarBackgroundColor(getResources().getColor(R.color.color_primary));
        Utils.setActionBarFont(this, getSupportActionBar(), "Profile");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow acts like back: it pops a fragment off the back stack if there is
            // one, and otherwise finishes the activity.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showLoading() {
        // The overlay from activity_profile; hideLoading uses GONE, so the overlay also stops
        // taking space in the layout.
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void setToolbarBackgroundColor(int color) {
        toolbar.setBackgroundColor(color);
    }

    @Override
    public void setToolbarTitleTextColor(int color) {
        toolbar.setTitleTextColor(color);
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
        getSupportActionBar().setTitle(title);
    }

    @Override
    public void toggleToolbarVisibility(boolean visibilty) {
        toolbar.setVisibility(visibilty ? View.VISIBLE : View.GONE);
    }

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
