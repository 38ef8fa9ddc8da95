/*
 * Shows the about screen. The shared toolbar-and-frame layout gets a custom-font toolbar title in
 * place of the action bar's own, and an up arrow that closes the activity. AboutUsFragment is
 * placed in the frame on first creation only.
 */
package com.teldevik.appbuilder.onlineorders.about;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontTextView;

import in.i63.timetotiffin.R;

/**
 * Hosts AboutUsFragment under a toolbar with an up button.
 */
public class AboutUsActivity extends AppCompatActivity {

    Toolbar toolbar;
    CustomFontTextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_frame);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (CustomFontTextView) findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        // Hides the built-in title so that only the custom-font TextView set below shows the
        // screen's name.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle.setText(R.string.drawer_about);
        // On recreation the fragment manager restores the fragment itself. Replacing it again
        // would discard the restored instance and its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, AboutUsFragment.newInstance()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow reports android.R.id.home. Finishing returns to whichever screen started
        // this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
