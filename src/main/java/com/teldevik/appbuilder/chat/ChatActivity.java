/*
 * Hosts the chat screen. It inflates the layout, binds the views and sets up the toolbar with an
 * up arrow. It adds ChatFragment to the main frame only on first creation and clears a
 * notification. A user with no stored phone is sent to LoginActivity and this activity finishes.
 * While resumed, it tells MyApplication that an activity is running, and it sets the flag back to
 * false on pause.
 */
package com.teldevik.appbuilder.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.teldevik.appbuilder.chat.fragments.ChatFragment;
import com.teldevik.appbuilder.onlineorders.app.MyApplication;
import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.commonutils.Utils;
import com.teldevik.appbuilder.onlineorders.login.LoginActivity;
import com.teldevik.appbuilder.onlineorders.splash.SplashViewManager;
import com.mikepenz.materialdrawer.Drawer;

import in.i63.timetotiffin.R;

public class ChatActivity extends AppCompatActivity {
    Drawer drawer;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_bottom)
    View toolbar_border;
    View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Must follow setContentView, because binding looks up toolbar and toolbar_border in the
        // inflated layout, and setSupportActionBar on the next line needs the bound toolbar.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Chat");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SplashViewManager.setInstance(getSupportFragmentManager());
        rootView = findViewById((R.id.root_layout));
        // On recreation the fragment manager restores the existing ChatFragment, so adding one
        // again would stack a second copy in main_frame.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_frame, ChatFragment.newInstance()).commit();
        }

        Utils.cancelNotification(this, 300);

        SharedPrefUtils sharedPrefUtil = new SharedPrefUtils(this);
        // No stored phone leads to login with 789 passed both as an extra and as the request code,
        // and this activity finishes at once, so the result is not delivered back here.
        if(sharedPrefUtil.getUserPhone()==null) {
            Intent intent = new Intent(ChatActivity.this, LoginActivity.class);
            intent.putExtra("requestCode",789);
            startActivityForResult(intent,789);
            finish();
        }

        // Runs even after the login branch has called finish, reapplying the "Chat" title set
        // above with the app's font.
        Utils.setActionBarFont(this, getSupportActionBar(), getSupportActionBar().getTitle().toString());
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((MyApplication) getApplication()).setActivityRunning(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((MyApplication) getApplicationContext()).setActivityRunning(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        // The toolbar's up arrow acts exactly like the back key, including hiding the keyboard.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            ret = true;
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the back press has been handled, hiding the keyboard with rootView as the
        // reference view.
        Utils.hideKeyboardForField(this, rootView);
    }
}
