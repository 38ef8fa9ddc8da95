/*
 * Robolectric tests that drive the wallet payment screen against a local AppServer: logging in by
 * OTP, creating an account, paying from the balance, retrying a failed balance fetch, and adding
 * money by card, net banking or saved card. The helpers build on each other. storedWallet seeds
 * the server's record and the shared preferences with one token so the screen skips login, and
 * addMoney starts from such a wallet with a zero balance. topUp does the web view's work itself,
 * then hands the result back to the wallet. Tests that expect the order placed set server.paid
 * first.
 */
package com.teldevik.appbuilder.onlineorders.payment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;

import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.AddTopupWebViewActivity;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.MobikwikActivity;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.managers.MobikwikManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import appserver.AppServer;
import in.i63.timetotiffin.R;

import static android.os.Looper.getMainLooper;
import static com.teldevik.appbuilder.testutil.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MobikwikTest extends PaymentTestBase {

    /** The wallet screen, chosen on the payment screen of an order. */
    private MobikwikActivity wallet() {
        order();
        return (MobikwikActivity) pay("Mobikwik Wallet");
    }

    /** The wallet of the data file with this balance, logged in earlier: its token is stored. */
    private MobikwikActivity storedWallet(final int balance) {
        // The server's record and the preferences both get "T1", so the screen's balance fetch
        // with the stored token matches the server's record.
        server.wallets.get(CELL).addProperty("token", "T1");
        server.wallets.get(CELL).addProperty("balance", balance);
        SharedPrefUtils prefs = new SharedPrefUtils(RuntimeEnvironment.getApplication());
        prefs.setMobikwikUserPhone(CELL);
        prefs.setMobikwikToken("T1");
        final MobikwikActivity wallet = wallet();
        // The balance text is the rupee sign plus the number, e.g. 500 gives "₹500"; seeing it
        // proves the stored token was taken without an OTP step.
        waitUntil(() -> ("₹" + balance).equals(text(wallet, R.id.txt_mobikwik_balance)));
        return wallet;
    }

    /**
     * Waits for both the manual code field and the server's last issued code, since either may
     * come later, then waits for the expected balance text such as "₹0".
     */
    private void enterOtp(final MobikwikActivity wallet, final String balance) {
        waitUntil(() -> wallet.findViewById(R.id.txt_code_manual) != null && server.lastOtp != null);
        type(wallet, R.id.txt_code_manual, server.lastOtp);
        click(wallet, R.id.btn_done);
        waitUntil(() -> balance.equals(text(wallet, R.id.txt_mobikwik_balance)));
    }

    @Test
    public void logInWithOtpSeeTheBalanceAndPayDeclined() {
        // server.paid is left unset, so this payment is declined.
        server.wallets.get(CELL).addProperty("balance", 500);
        MobikwikActivity wallet = wallet();
        assertEquals(CELL, text(wallet, R.id.edit_text_phone));
        click(wallet, R.id.btn_login);
        enterOtp(wallet, "₹500");
        assertEquals("guest@example.com", text(wallet, R.id.txt_mobikwik_email));
        assertEquals("Pay money", text(wallet, R.id.btn_pay));
        click(wallet, R.id.layout_pay);
        // The wallet finishes itself after the pay request; the outcome is checked only after
        // leaving it.
        waitUntil(wallet::isFinishing);
        back(wallet);
        assertPaymentFailed();
    }

    @Test
    public void createAWalletWithOtp() {
        MobikwikActivity wallet = wallet();
        click(wallet, R.id.btn_create_account);
        type(wallet, R.id.edit_text_phone, "9123456789");
        type(wallet, R.id.edit_text_email, "new@example.com");
        click(wallet, R.id.btn_create_account);
        enterOtp(wallet, "₹0");
        // With a zero balance the whole order total of 193 must be added first.
        assertEquals("Add ₹193 and pay", text(wallet, R.id.btn_pay));
        // The account screen stands alone: the wallet's login form is not brought back over it.
        assertNull(wallet.findViewById(R.id.btn_create_account));
        assertEquals("new@example.com", server.wallets.get("9123456789").get("email").getAsString());
    }

    @Test
    public void payFromTheWallet() {
        server.paid = true;
        MobikwikActivity wallet = storedWallet(500);
        click(wallet, R.id.layout_pay);
        waitUntil(wallet::isFinishing);
        back(wallet);
        assertPlaced("3");
        // The 500 balance less the order's 193 leaves 307.
        assertEquals(307, server.wallets.get(CELL).get("balance").getAsInt());
    }

    /** The stored wallet's balance can't be fetched: the error screen shows, and its retry fetches the balance. */
    @Test
    public void failedBalanceCheckIsRetried() {
        SharedPrefUtils prefs = new SharedPrefUtils(RuntimeEnvironment.getApplication());
        prefs.setMobikwikUserPhone(CELL);
        prefs.setMobikwikToken("T1");
        order();
        int port = Integer.parseInt(server.url().replaceAll(".*:", ""));
        // Stopping the server before the wallet opens makes its balance fetch fail.
        server.stop();
        final MobikwikActivity wallet = (MobikwikActivity) pay("Mobikwik Wallet");
        final View screen = wallet.getSupportFragmentManager().findFragmentById(R.id.main_frame).getView();
        waitUntil(() -> screen.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);

        // The new server starts with fresh state, so the token and balance are seeded again.
        server = AppServer.start(port);
        server.wallets.get(CELL).addProperty("token", "T1");
        server.wallets.get(CELL).addProperty("balance", 500);
        click(screen, R.id.error_screen_retry_button);
        waitUntil(() -> "₹500".equals(text(wallet, R.id.txt_mobikwik_balance)));
        assertEquals(View.GONE, screen.findViewById(R.id.error_layout).getVisibility());
    }

    /** From an empty wallet, once its screen has the banks, to the way to add money at that row of the list. */
    private MobikwikActivity addMoney(int position) {
        final MobikwikActivity wallet = storedWallet(0);
        // With a zero balance, tapping pay leads to the add-money list, which needs the manager's
        // banks loaded first.
        waitUntil(() -> !MobikwikManager.getInstance(wallet).getBanks().isEmpty());
        click(wallet, R.id.layout_pay);
        shadowOf((ListView) wallet.findViewById(R.id.list_view)).performItemClick(position);
        // Running the main looper's pending work lets the screen for the chosen row appear before
        // the caller uses it.
        shadowOf(getMainLooper()).idle();
        return wallet;
    }

    /**
     * Completes the top-up as its web view would: the form goes to the wallet's top-up page, whose
     * answer the page's script hands to the activity; then the wallet screen's result goes back.
     */
    private void topUp(final MobikwikActivity wallet) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(wallet).getNextStartedActivityForResult();
        // The top-up activity is built from the exact intent the wallet started, so its result can
        // be returned against that intent.
        final AddTopupWebViewActivity topup = Robolectric.buildActivity(AddTopupWebViewActivity.class, started.intent).setup().get();
        waitUntil(() -> ((ViewGroup) topup.findViewById(android.R.id.content)).getChildAt(0) instanceof WebView);
        WebView webView = (WebView) ((ViewGroup) topup.findViewById(android.R.id.content)).getChildAt(0);

        // The payment model's class is not known here, so its getters are called by reflection;
        // only the order id is URL-encoded.
        Serializable model = started.intent.getSerializableExtra("payment");
        String form = "cell=" + model.getClass().getMethod("getCell").invoke(model)
                + "&amount=" + model.getClass().getMethod("getAmount").invoke(model)
                + "&orderid=" + URLEncoder.encode((String) model.getClass().getMethod("getOrderid").invoke(model), "UTF-8");
        HttpURLConnection post = (HttpURLConnection) new URL(server.url() + "/mobikwik/topupmoneytowallet").openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        post.getOutputStream().write(form.getBytes("UTF-8"));
        String page;
        try (InputStream in = post.getInputStream()) {
            // The "\A" delimiter makes the whole response one token.
            page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        // The activity takes the page's answer only once the wallet's response page has loaded.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, server.url() + "/mobikwik/topupmoneytowallet");
        Object viewer = shadowOf(webView).getJavascriptInterface("ResponseViewer");
        // Each pair names an interface method and the tag whose text it gets, e.g. "<status>x<"
        // passes "x" to checkStatus; the order is status, transaction id, then message.
        for (String[] call : new String[][]{{"checkStatus", "status"}, {"checkTxID", "txid"}, {"showResponse", "errorMsg"}}) {
            Matcher tag = Pattern.compile("<" + call[1] + ">([^<]*)<").matcher(page);
            assertTrue(tag.find());
            Method method = viewer.getClass().getMethod(call[0], String.class);
            // setAccessible lets the call go through even when the interface's class is not
            // public.
            method.setAccessible(true);
            method.invoke(viewer, tag.group(1));
        }
        // Idling lets the top-up activity set its result before that result is read.
        shadowOf(getMainLooper()).idle();
        shadowOf(wallet).receiveResult(started.intent, shadowOf(topup).getResultCode(), shadowOf(topup).getResultIntent());
        waitUntil(wallet::isFinishing);
        back(wallet);
    }

    private void enterCard(Activity screen) {
        type(screen, R.id.edit_text_card_number, "4111111111111111");
        type(screen, R.id.edit_text_cvv, "123");
        ((Spinner) screen.findViewById(R.id.spinner_month)).setSelection(3);
        ((Spinner) screen.findViewById(R.id.spinner_year)).setSelection(2);
        click(screen, R.id.bottom_continue_bar);
    }

    @Test
    public void addMoneyByCardDeclined() throws Exception {
        // Row 0 is the card form; server.paid is unset, so the top-up is declined.
        MobikwikActivity wallet = addMoney(0);
        enterCard(wallet);
        topUp(wallet);
        assertPaymentFailed();
    }

    @Test
    public void addMoneyByNetBanking() throws Exception {
        server.paid = true;
        MobikwikActivity wallet = addMoney(3);
        ListView banks = (ListView) wallet.findViewById(R.id.list_view);
        // The net banking row opens a list of three banks, of which the second is picked.
        assertEquals(3, banks.getAdapter().getCount());
        shadowOf(banks).performItemClick(1);
        topUp(wallet);
        assertPlaced("3");
        // The added money goes straight to the order, so the balance is back at 0.
        assertEquals(0, server.wallets.get(CELL).get("balance").getAsInt());
    }

    @Test
    public void addMoneyBySavedCard() throws Exception {
        server.paid = true;
        final MobikwikActivity wallet = addMoney(2);
        // The saved card shows masked once loaded.
        waitUntil(() -> "4111 XXXX XXXX 1111".equals(text(wallet, R.id.txt_card_number)));
        click(wallet, R.id.btn_pay);
        type(wallet, R.id.edit_text_cvv, "123");
        ViewGroup cvvScreen = (ViewGroup) wallet.findViewById(R.id.main_frame);
        // The CVV screen is the last child of the main frame, so its own pay button is clicked and
        // not the earlier one with the same id.
        click(cvvScreen.getChildAt(cvvScreen.getChildCount() - 1), R.id.btn_pay);
        topUp(wallet);
        assertPlaced("3");
    }
}
