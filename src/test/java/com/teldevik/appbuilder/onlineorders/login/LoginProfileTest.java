/*
 * Robolectric tests of OTP login and the profile screens, driven through a launched app against a
 * local AppServer that records users and the last OTP it sent. Each test opens LoginActivity from
 * the drawer's login header, types into fields and clicks through helpers that wait for each
 * screen to appear. started() takes the next started activity that names a component and builds
 * it, which is how the flow passes from login to profile and back. Results are checked in three
 * places: the screens, SharedPrefUtils and the server's user record. The address tests walk the
 * city and area lists into the address form, and one of them recreates the activity while a
 * request is out.
 */
package com.teldevik.appbuilder.onlineorders.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.menu.delivery.manager.AddressManager;
import com.teldevik.appbuilder.onlineorders.splash.SplashActivity;
import com.teldevik.appbuilder.tablereservation.presentation.activities.ProfileActivity;
import com.teldevik.appbuilder.testutil.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;
import in.i63.timetotiffin.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logging in with an OTP and the profile screens, each from the drawer's login header, against
 * the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginProfileTest {

    /**
     * Ten digits, which the login accepts. The five-digit "12345" below is refused.
     */
    static final String PHONE = "9876543210";
    AppServer server;
    /**
     * Reads what login and the profile store locally, such as the user's phone, id, name and
     * delivery address id.
     */
    SharedPrefUtils prefs;

    @Before
    public void setUp() {
        server = TestServer.start();
        prefs = new SharedPrefUtils(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The launcher, then the drawer's login header. */
    LoginActivity openLogin() {
        SplashActivity splash = TestServer.launch();
        splash.getDrawer().getHeader().findViewById(R.id.layout_login).performClick();
        // Expects the header's click to start LoginActivity, otherwise the assertion in started
        // fails.
        return started(splash, LoginActivity.class);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void click(final Activity activity, final int id) {
        // Screens change after server replies, so the view may not exist yet. The wait comes
        // before the lookup that clicks it.
        TestServer.waitUntil(() -> activity.findViewById(id) != null);
        // Idling the main looper runs pending posted work, so the click lands on a settled screen.
        shadowOf(getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    /** Types the phone, waits for the OTP screen and types the given code. */
    static void enterPhoneAndOtp(LoginActivity login, String phone, AppServer server, String wrongOtp) {
        type(login, R.id.txt_phone_no, phone);
        click(login, R.id.btn_next);
        // The code field appears only once the server has answered the phone number.
        TestServer.waitUntil(() -> login.findViewById(R.id.txt_code_manual) != null);
        type(login, R.id.txt_code_manual, wrongOtp != null ? wrongOtp : server.lastOtp);
        click(login, R.id.btn_done);
    }

    /** The activity that the given one started, created and shown. */
    static <T extends Activity> T started(Activity from, Class<T> type) {
        // The wait ends when the head of the queue is an intent naming a component. Those without
        // one are removed as they are met.
        TestServer.waitUntil(() -> {
            Intent next;
            // Skips the permission requests, which name no component.
            while ((next = shadowOf(from).peekNextStartedActivity()) != null && next.getComponent() == null) {
                shadowOf(from).getNextStartedActivity();
            }
            return next != null;
        });
        // Consumes the intent that was only peeked at above.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The next component-bearing activity must be of the requested type, or the test fails
        // here.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views can be found
        // at once.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs in, saves a name and email on the first profile screen, and opens the profile again. */
    ProfileActivity profileOf(String name, String email) {
        LoginActivity login = openLogin();
        enterPhoneAndOtp(login, PHONE, server, null);
        // A new user goes from login straight to the first profile screen, which asks for a name.
        ProfileActivity first = started(login, ProfileActivity.class);
        type(first, R.id.edit_text_name, name);
        type(first, R.id.edit_text_email, email);
        click(first, R.id.btn_next);
        // Saving finishes the first profile screen. The wait makes sure the save has gone through
        // before the next launch.
        TestServer.waitUntil(first::isFinishing);
        // With the user now logged in, the login screen opened from a fresh launcher goes on to
        // ProfileActivity, expected here to show the summary.
        return started(openLogin(), ProfileActivity.class);
    }

    JsonObject serverUser() {
        // Looks up the server's record by the user id that login stored in prefs.
        return server.users.get(prefs.getUserId());
    }

    @Test
    public void logInWithPhoneAndOtp() {
        LoginActivity login = openLogin();
        enterPhoneAndOtp(login, PHONE, server, null);
        ProfileActivity profile = started(login, ProfileActivity.class);
        assertEquals(PHONE, prefs.getUserPhone());
        // The server record stores the same phone under "mobile".
        assertEquals(PHONE, serverUser().get("mobile").getAsString());
        // A new user has no name yet: the profile asks for it.
        assertTrue(profile.findViewById(R.id.edit_text_name).isShown());
    }

    @Test
    public void malformedPhoneAndWrongOtpAreRefused() {
        LoginActivity login = openLogin();
        // Five digits fail the local check, so no request is made and the server records no user.
        type(login, R.id.txt_phone_no, "12345");
        click(login, R.id.btn_next);
        assertEquals("Enter valid details", ShadowToast.getTextOfLatestToast());
        assertTrue(server.users.isEmpty());

        String otp = "000000";
        enterPhoneAndOtp(login, PHONE, server, otp);
        TestServer.waitUntil(() -> "Verify Failed".equals(ShadowToast.getTextOfLatestToast()));
        // A failed verify stores no phone.
        assertNull(prefs.getUserPhone());
        // The drawer's login (456) goes on to the profile, which sends an unverified user back to log in.
        ProfileActivity profile = started(login, ProfileActivity.class);
        // The profile finishes at once for the unverified user.
        assertTrue(profile.isFinishing());
        // Checks the extra that LoginActivity was started with.
        assertEquals(456, started(profile, LoginActivity.class).getIntent().getIntExtra("requestCode", 0));
    }

    @Test
    public void profileSummaryShowsTheStoredUser() {
        ProfileActivity profile = profileOf("Asha Rao", "asha@example.com");
        // The decor view serves as the root so the helper can search the whole window.
        assertEquals("Asha Rao", text(profile.getWindow().getDecorView(), R.id.txt_name));
        assertEquals("asha@example.com", text(profile.getWindow().getDecorView(), R.id.txt_email));
        assertEquals(PHONE, text(profile.getWindow().getDecorView(), R.id.text_phone));
    }

    @Test
    public void editNameAndEmailRefusingAnInvalidEmail() {
        final ProfileActivity profile = profileOf("Asha Rao", "asha@example.com");
        click(profile, R.id.btn_edit_user_details);
        // The edit form is up once its email field exists.
        TestServer.waitUntil(() -> profile.findViewById(R.id.edit_text_email) != null);
        assertEquals("Asha Rao", text(profile.getWindow().getDecorView(), R.id.edit_text_name));
        type(profile, R.id.edit_text_name, "Asha Menon");
        type(profile, R.id.edit_text_email, "asha@");
        click(profile, R.id.btn_next);
        // The invalid email is refused on the field itself with an error.
        assertEquals("Enter valid email", ((EditText) profile.findViewById(R.id.edit_text_email)).getError().toString());
        // Nothing was sent, so the server still holds the old name.
        assertEquals("Asha Rao", serverUser().get("first_name").getAsString());

        type(profile, R.id.edit_text_email, "asha.menon@example.com");
        click(profile, R.id.btn_next);
        // The summary's txt_name returns only after the server accepts the edit.
        TestServer.waitUntil(() -> profile.findViewById(R.id.txt_name) != null);
        assertEquals("Asha Menon", text(profile.getWindow().getDecorView(), R.id.txt_name));
        assertEquals("asha.menon@example.com", serverUser().get("email").getAsString());
        // The new name is also stored locally.
        assertEquals("Asha Menon", prefs.getUserName());
    }

    /** From the profile summary: a city, an area, then the address form. */
    void addAddress(final ProfileActivity profile, String address) {
        fillAddress(profile, address);
        // On the form, the same button id submits the address.
        click(profile, R.id.btn_add_new_address);
        // The summary's address list is back once profile_addresses exists and has an adapter.
        TestServer.waitUntil(() -> profile.findViewById(R.id.profile_addresses) != null
                && ((ListView) profile.findViewById(R.id.profile_addresses)).getAdapter() != null);
    }

    void fillAddress(final ProfileActivity profile, String address) {
        // From the summary this button opens the location steps, not the form.
        click(profile, R.id.btn_add_new_address);
        // Step 0 takes the first city and step 1 the first area. On step 1 the wait also needs
        // R.id.txt_city, so the list clicked is the one shown with it and not the city list just
        // left.
        for (int step = 0; step < 2; step++) {
            final int previous = step;
            TestServer.waitUntil(() -> {
                ListView list = (ListView) profile.findViewById(R.id.list_view);
                return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0
                        && (previous == 0 || profile.findViewById(R.id.txt_city) != null);
            });
            ListView list = (ListView) profile.findViewById(R.id.list_view);
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        }
        // The form is ready once its landmark field exists.
        TestServer.waitUntil(() -> profile.findViewById(R.id.edit_text_landmark) != null);
        type(profile, R.id.edit_text_address, address);
        type(profile, R.id.edit_text_landmark, "Near the lake");
    }

    @Test
    public void addAddressFromTheProfile() {
        ProfileActivity profile = profileOf("Asha Rao", "asha@example.com");
        addAddress(profile, "12 Park Street");
        ListView list = (ListView) profile.findViewById(R.id.profile_addresses);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("12 Park Street", text(list.getAdapter().getView(0, null, list), R.id.text_address));
        JsonObject saved = serverUser().getAsJsonArray("address").get(0).getAsJsonObject();
        assertEquals("12 Park Street", saved.get("address1").getAsString());
        // The local copy in AddressManager carries the id the server gave the address.
        assertEquals((long) saved.get("id").getAsLong(), (long) AddressManager.getInstance(profile).getSavedAddress().get(0).getAddressId());
        // The summary comes back under the profile's own toolbar, not the location screens' one.
        assertEquals("Profile", profile.getSupportActionBar().getTitle().toString());
        assertEquals(profile.getResources().getColor(R.color.color_primary), ((ColorDrawable) profile.findViewById(R.id.toolbar).getBackground()).getColor());
    }

    /** The screen turns while the new address is being sent: its reply still saves and chooses it. */
    @Test
    public void anAddressSentJustBeforeARotationIsSaved() {
        ProfileActivity profile = profileOf("Asha Rao", "asha@example.com");
        // Submitting and recreating at once means the server's reply arrives after the activity
        // has been rebuilt.
        fillAddress(profile, "12 Park Street");
        click(profile, R.id.btn_add_new_address);
        profile.recreate();
        // AddressManager is fetched afresh on each check, and the wait ends once the reply has
        // stored the address.
        TestServer.waitUntil(() -> AddressManager.getInstance(profile).getSavedAddress().size() == 1);
        assertEquals("12 Park Street", AddressManager.getInstance(profile).getSavedAddress().get(0).getAddress());
        // The saved address also becomes the chosen delivery address in prefs.
        assertEquals(AddressManager.getInstance(profile).getSavedAddress().get(0).getId().longValue(), (long) prefs.getDeliverAddressId());
    }

    @Test
    public void editAddressFromTheProfile() {
        ProfileActivity profile = profileOf("Asha Rao", "asha@example.com");
        addAddress(profile, "12 Park Street");
        addAddress(profile, "3 Hill Road");
        ListView list = (ListView) profile.findViewById(R.id.profile_addresses);
        // The newest address is listed first: the first one added is edited.
        list.getChildAt(1).findViewById(R.id.edit_profile_address).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("12 Park Street", text(dialog.getWindow().getDecorView(), R.id.edit_text_address));
        ((EditText) dialog.findViewById(R.id.edit_text_address)).setText("14 Park Street");
        dialog.findViewById(R.id.btn_add_new_address).performClick();
        // Locally the first address added sits at index 1, newest first, while on the server it
        // stays at index 0, in the order added.
        TestServer.waitUntil(() -> "14 Park Street".equals(AddressManager.getInstance(profile).getSavedAddress().get(1).getAddress()));
        assertEquals("14 Park Street", serverUser().getAsJsonArray("address").get(0).getAsJsonObject().get("address1").getAsString());
        assertEquals("3 Hill Road", serverUser().getAsJsonArray("address").get(1).getAsJsonObject().get("address1").getAsString());
        // Idling lets the list redraw before its child row is read.
        shadowOf(getMainLooper()).idle();
        assertEquals("14 Park Street", text(list.getChildAt(1), R.id.text_address));
    }
}
