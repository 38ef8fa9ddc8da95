package com.teldevik.appbuilder.onlineorders.payment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.AddTopupWebViewActivity;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.MobikwikActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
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

import in.i63.timetotiffin.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MobikwikTest extends PaymentTestBase {

    private static final String CELL = "9876543210";

    private static String text(Activity screen, int id) {
        View view = screen.findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** The wallet of the data file, logged in earlier: its token is stored (and renewed after a debit). */
    private MobikwikActivity openWallet(int balance, int amount) {
        final SharedPrefUtils prefs = new SharedPrefUtils(app);
        if (prefs.getMobikwikToken() == null) {
            server.wallets.get(CELL).addProperty("token", "T1");
            prefs.setMobikwikUserPhone(CELL);
            prefs.setMobikwikToken("T1");
        }
        waitUntil(() -> server.wallets.get(CELL).get("token").getAsString().equals(prefs.getMobikwikToken()));
        server.wallets.get(CELL).addProperty("balance", balance);
        openPayment(amount);
        final MobikwikActivity wallet = (MobikwikActivity) pay("Mobikwik Wallet");
        waitUntil(() -> ("₹" + balance).equals(text(wallet, R.id.txt_mobikwik_balance)));
        return wallet;
    }

    private void enterOtp(final MobikwikActivity wallet) {
        waitUntil(() -> wallet.findViewById(R.id.txt_code_manual) != null && server.lastOtp != null);
        type(wallet, R.id.txt_code_manual, server.lastOtp);
        click(wallet, R.id.btn_done);
        waitUntil(() -> "₹0".equals(text(wallet, R.id.txt_mobikwik_balance)));
    }

    @Test
    public void logInWithOtpAndSeeTheBalance() {
        openPayment(250);
        MobikwikActivity wallet = (MobikwikActivity) pay("Mobikwik Wallet");
        assertEquals(CELL, text(wallet, R.id.edit_text_phone));
        click(wallet, R.id.btn_login);
        enterOtp(wallet);
        assertEquals("guest@example.com", text(wallet, R.id.txt_mobikwik_email));
        assertEquals("Add ₹250 and pay", text(wallet, R.id.btn_pay));
    }

    @Test
    public void createAWalletWithOtp() {
        openPayment(250);
        MobikwikActivity wallet = (MobikwikActivity) pay("Mobikwik Wallet");
        click(wallet, R.id.btn_create_account);
        type(wallet, R.id.edit_text_phone, "9123456789");
        type(wallet, R.id.edit_text_email, "new@example.com");
        click(wallet, R.id.btn_create_account);
        enterOtp(wallet);
        assertEquals("new@example.com", server.wallets.get("9123456789").get("email").getAsString());
    }

    @Test
    public void payFromTheWallet() {
        MobikwikActivity wallet = openWallet(500, 250);
        assertEquals("Pay money", text(wallet, R.id.btn_pay));
        click(wallet, R.id.layout_pay);
        waitUntil(wallet::isFinishing);
        Intent result = back(wallet);
        assertEquals("3", result.getStringExtra("paymentMethod"));
        assertFalse(result.getBooleanExtra("isPaymentComplete", true));

        server.paid = true;
        wallet = openWallet(500, 250);
        click(wallet, R.id.layout_pay);
        waitUntil(wallet::isFinishing);
        assertTrue(back(wallet).getBooleanExtra("isPaymentComplete", false));
        assertEquals(250, server.wallets.get(CELL).get("balance").getAsInt());
    }

    /** Opens the way to add money, the list's row at position. */
    private MobikwikActivity addMoney(int position) {
        MobikwikActivity wallet = openWallet(0, 250);
        click(wallet, R.id.layout_pay);
        shadowOf((ListView) wallet.findViewById(R.id.list_view)).performItemClick(position);
        idle();
        return wallet;
    }

    /**
     * Completes the top-up as its web view would: the form goes to the wallet's top-up page, whose
     * answer the page's script hands to the activity. Returns what the wallet screen returns.
     */
    private Intent topUp(MobikwikActivity wallet) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(wallet).getNextStartedActivityForResult();
        final AddTopupWebViewActivity topup = Robolectric.buildActivity(AddTopupWebViewActivity.class, started.intent).setup().get();
        waitUntil(() -> ((ViewGroup) topup.findViewById(android.R.id.content)).getChildAt(0) instanceof WebView);
        WebView webView = (WebView) ((ViewGroup) topup.findViewById(android.R.id.content)).getChildAt(0);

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
            page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        Object viewer = shadowOf(webView).getJavascriptInterface("ResponseViewer");
        for (String[] call : new String[][]{{"checkStatus", "status"}, {"checkTxID", "txid"}, {"showResponse", "errorMsg"}}) {
            Matcher tag = Pattern.compile("<" + call[1] + ">([^<]*)<").matcher(page);
            assertTrue(tag.find());
            Method method = viewer.getClass().getMethod(call[0], String.class);
            method.setAccessible(true);
            method.invoke(viewer, tag.group(1));
        }
        idle();
        shadowOf(wallet).receiveResult(started.intent, shadowOf(topup).getResultCode(), shadowOf(topup).getResultIntent());
        waitUntil(wallet::isFinishing);
        return back(wallet);
    }

    private void enterCard(Activity screen) {
        type(screen, R.id.edit_text_card_number, "4111111111111111");
        type(screen, R.id.edit_text_cvv, "123");
        ((Spinner) screen.findViewById(R.id.spinner_month)).setSelection(3);
        ((Spinner) screen.findViewById(R.id.spinner_year)).setSelection(2);
        click(screen, R.id.bottom_continue_bar);
    }

    @Test
    public void addMoneyByCard() throws Exception {
        MobikwikActivity wallet = addMoney(0);
        enterCard(wallet);
        Intent result = topUp(wallet);
        assertEquals("3", result.getStringExtra("paymentMethod"));
        assertFalse(result.getBooleanExtra("isPaymentComplete", true));

        server.paid = true;
        wallet = addMoney(1);
        enterCard(wallet);
        assertTrue(topUp(wallet).getBooleanExtra("isPaymentComplete", false));
        assertEquals(0, server.wallets.get(CELL).get("balance").getAsInt());
    }

    @Test
    public void addMoneyByNetBanking() throws Exception {
        server.paid = true;
        MobikwikActivity wallet = addMoney(3);
        ListView banks = (ListView) wallet.findViewById(R.id.list_view);
        assertEquals(3, banks.getAdapter().getCount());
        shadowOf(banks).performItemClick(1);
        assertTrue(topUp(wallet).getBooleanExtra("isPaymentComplete", false));
    }

    @Test
    public void addMoneyBySavedCard() throws Exception {
        server.paid = true;
        final MobikwikActivity wallet = addMoney(2);
        waitUntil(() -> "4111 XXXX XXXX 1111".equals(text(wallet, R.id.txt_card_number)));
        click(wallet, R.id.btn_pay);
        type(wallet, R.id.edit_text_cvv, "123");
        ViewGroup cvvScreen = (ViewGroup) wallet.findViewById(R.id.main_frame);
        cvvScreen.getChildAt(cvvScreen.getChildCount() - 1).findViewById(R.id.btn_pay).performClick();
        idle();
        assertTrue(topUp(wallet).getBooleanExtra("isPaymentComplete", false));
    }
}
