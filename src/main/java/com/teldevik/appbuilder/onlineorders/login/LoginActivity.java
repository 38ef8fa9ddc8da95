/*
 * Hosts the login flow: it shows LoginFragment in main_frame, sets up the toolbar and navigation
 * drawer, and asks for RECEIVE_SMS so an OTP message can be read. The intent's requestCode extra
 * decides where login leads. 456 opens ProfileActivity and 789 opens ChatActivity after an OTP
 * result. Any other value is returned to the caller as an isLogin result. If stored user data
 * already suffices, or a phone number is stored, onCreate finishes at once.
 */
package com.teldevik.appbuilder.onlineorders.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.teldevik.appbuilder.chat.ChatActivity;
import com.teldevik.appbuilder.onlineorders.commonutils.DrawerUtil;
import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;
import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.commonutils.Utils;
import com.teldevik.appbuilder.onlineorders.interfaces.OtpInterface;
import com.teldevik.appbuilder.onlineorders.login.fragments.LoginFragment;
import com.teldevik.appbuilder.onlineorders.splash.fragments.SplashImagesFragment;
import com.teldevik.appbuilder.tablereservation.presentation.activities.ProfileActivity;
import com.mikepenz.materialdrawer.Drawer;

import in.i63.timetotiffin.R;

public class LoginActivity extends AppCompatActivity implements OtpInterface, SplashImagesFragment.PermissionInterface {

    /**
     * Request code for the RECEIVE_SMS permission request, matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA = 0;
    /**
     * Read from the launching intent in onCreate; it picks the post-login destination and is also
     * the result code passed to setResult.
     */
    int requestCode;
    /**
     * Built in onCreate; opened from the home button only when requestCode is 456.
     */
    Drawer drawer;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Login");
        drawer = DrawerUtil.setUpDrawer(LoginActivity.this, toolbar, -1);

        // The activity expects to be started with extras; a missing requestCode key reads as 0 and
        // takes the plain result path.
        requestCode = getIntent().getExtras().getInt("requestCode");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // For 456 the up arrow is replaced by a menu icon, matching onOptionsItemSelected, which
        // then opens the drawer instead of going back.
        if (requestCode == 456) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_black_24dp);
        }
        // Only on a fresh start; after recreation the FragmentManager restores the existing
        // fragment, and replacing it would discard its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.main_frame, LoginFragment.newInstance())
                    .commit();
        }

        SharedPrefUtils sharedPrefUtils = new SharedPrefUtils(this);
        // Already logged in: 456 goes straight to the profile screen, and any other code reports
        // isLogin true to the caller.
        if (sharedPrefUtils.hasSufficientDataForUser()) {
            if (requestCode == 456) {
                this.finish();
                Intent intent = new Intent(getApplicationContext(), ProfileActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra("isLogin", true);
                this.setResult(requestCode, intent);
                this.finish();
            }

        } else if (Utils.isNotEmptyString(sharedPrefUtils.getUserPhone())) {
            this.finish();
            Intent intent = new Intent(getApplicationContext(), ProfileActivity.class);
            startActivity(intent);
        }
        askForPermission();
        // Reapplies the "Login" title through Utils so the action bar uses its custom font.
        Utils.setActionBarFont(LoginActivity.this, getSupportActionBar(), getSupportActionBar().getTitle().toString());
    }

    @Override
    public void onBackPressed() {
        // With screens on the back stack, back returns to the root screen instead of stepping back
        // one level.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {

            // Pops the whole back stack at once, then resumes the fragment now shown by hand.
            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            final Fragment frag = getSupportFragmentManager().findFragmentById(R.id.main_frame);
            frag.onResume();

        } else {
            finish();
            super.onBackPressed();
        }
    }

    @Override
    public void handleOtp(String otp) {

    }

    @Override
    public void resend(String phone) {
        // Asks LoginManager to send a fresh OTP to the given number.
        LoginManager.getInstance(this).generateOtp(phone);
    }

    @Override
    public void sendResult(boolean value) {
        if (requestCode == 456) {
            this.finish();
            Intent intent = new Intent(getApplicationContext(), ProfileActivity.class);
            startActivity(intent);
        } else if (requestCode == 789) {
            this.finish();
            Intent intent = new Intent(getApplicationContext(), ChatActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("isLogin", value);
            this.setResult(requestCode, intent);
            this.finish();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean value;
        if (item.getItemId() == android.R.id.home) {
            if (requestCode == 456) {
                drawer.openDrawer();
            } else {
                onBackPressed();
            }
            value = true;
        } else {
            value = super.onOptionsItemSelected(item);
        }
        return value;
    }

    @Override
    public void askForPermission() {
        // If RECEIVE_SMS is already granted, nothing is requested.
        int permissionCheckCall = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECEIVE_SMS);

        if (permissionCheckCall != PackageManager.PERMISSION_GRANTED) {

            // True after an earlier denial, so the reason is shown in an indefinite Snackbar and
            // the request waits for the OK tap.
            boolean showRationaleCall = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECEIVE_SMS);
            if (showRationaleCall) {
                Snackbar sb = Snackbar.make(toolbar, "We need to read your sms to automatically detect the OTP!", Snackbar.LENGTH_INDEFINITE).setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityCompat.requestPermissions(LoginActivity.this,
                                new String[]{Manifest.permission.RECEIVE_SMS}, REQUEST_CAMERA);
                    }
                });
                sb.setActionTextColor(Color.WHITE);
                sb.show();
            } else {
                // On a first request the system dialog appears; after "don't ask again" the system
                // denies without showing one.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECEIVE_SMS}, REQUEST_CAMERA);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // The requestCode parameter shadows the field, so this switch sees the permission request
        // code.
        switch (requestCode) {
            case REQUEST_CAMERA:
                MyLogger.i("abc", "Received response for Camera permission request.");
                // The outcome is only logged; nothing else depends on it.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    MyLogger.i("abc", "CAMERA permission has now been granted. Showing preview.");
                } else {
                    MyLogger.i("abc", "CAMERA permission was NOT granted.");

                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
