/*
 * Hosts one location fragment in main_frame under a custom toolbar whose title is a separate text
 * view. The fragments restyle that toolbar through the ToolbarInterface methods, and the up button
 * acts as back.
 */
package com.teldevik.appbuilder.onlineorders.splash.location;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.teldevik.appbuilder.onlineorders.interfaces.ToolbarInterface;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontTextView;

import in.i63.timetotiffin.R;

/**
 * Chooses the outlet: from the device's location (FetchingLocationFragment), or by city and area
 * when the extra "manual_location" is true (ManualLocationFragment).
 */
public class LocationActivity extends AppCompatActivity implements ToolbarInterface {

    Toolbar toolbar;
    CustomFontTextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_frame);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (CustomFontTextView) findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        // The title is shown in toolbarTitle instead, so the action bar's own title would
        // duplicate it.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the one already there, and replacing it would lose its state.
        if (savedInstanceState == null) {
            // A missing extra defaults to false, giving the location-based fragment.
            // ManualLocationFragment gets null as its argument.
            Fragment fragment = getIntent().getBooleanExtra("manual_location", false)
                    ? ManualLocationFragment.newInstance(null) : FetchingLocationFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up is handled as the back key, popping or finishing as back would.
            onBackPressed();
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
        // Unlike SplashActivity, there is no drawer here to lock alongside the toolbar.
        toolbar.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * This screen has no toolbar menu, so both menu hooks are left empty.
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
