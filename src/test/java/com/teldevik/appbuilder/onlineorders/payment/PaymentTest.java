package com.teldevik.appbuilder.onlineorders.payment;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;

import com.citrus.sdk.CitrusClient;
import com.razorpay.Checkout;
import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.payment.citrus.CitrusPaymentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import in.i63.timetotiffin.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PaymentTest extends PaymentTestBase {

    @Test
    public void choosingNothingIsRefused() {
        openPayment(250);
        ListView list = (ListView) payment.findViewById(R.id.list_view);
        assertEquals(8, list.getAdapter().getCount());
        assertNull(pay("nothing"));
        assertEquals("Select one of the available payment methods", ShadowToast.getTextOfLatestToast());
        assertFalse(payment.isFinishing());
    }

    @Test
    public void cashOnDelivery() {
        openPayment(250);
        assertNull(pay("Cash On Delivery"));
        Intent result = shadowOf(payment).getResultIntent();
        assertEquals(678, shadowOf(payment).getResultCode());
        assertTrue(result.getBooleanExtra("isPaymentComplete", false));
        assertEquals("2", result.getStringExtra("paymentMethod"));
    }

    @Test
    public void withoutCashOnDeliveryTheFirstRowIsAVendor() {
        new SharedPrefUtils(app).setCodStatus(0);
        openPayment(250);
        Activity next = pay("PayServ Cards");
        assertTrue(next instanceof PayservActivity);
    }

    /** The PayServ page, opened as the web view would, its form sent to the browser callback. */
    private Intent payOnPayServ() throws Exception {
        PayservActivity payserv = (PayservActivity) pay("PayServ Cards");
        WebView webView = (WebView) ((ViewGroup) payserv.findViewById(android.R.id.content)).getChildAt(0);
        String page;
        try (InputStream in = new URL(shadowOf(webView).getLastLoadedUrl()).openStream()) {
            page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(page);
        assertTrue(action.find());
        StringBuilder url = new StringBuilder(action.group(1)).append("?");
        Matcher field = Pattern.compile("name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(page);
        while (field.find()) url.append(field.group(1)).append('=').append(field.group(2)).append('&');
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url.toString()));
        return back(payserv);
    }

    @Test
    public void payServ() throws Exception {
        openPayment(250);
        Intent result = payOnPayServ();
        assertEquals("11", result.getStringExtra("paymentMethod"));
        assertFalse(result.getBooleanExtra("isPaymentComplete", true));

        server.paid = true;
        openPayment(250);
        assertTrue(payOnPayServ().getBooleanExtra("isPaymentComplete", false));
    }

    @Test
    public void citrusCard() {
        openPayment(250);
        CitrusPaymentActivity citrus = (CitrusPaymentActivity) pay("Credit Card");
        type(citrus, R.id.edit_text_card_number, "4111 1111 1111 1111");
        type(citrus, R.id.edit_text_name, "Guest");
        type(citrus, R.id.edit_text_cvv, "123");
        ((Spinner) citrus.findViewById(R.id.spinner_month)).setSelection(3);
        ((Spinner) citrus.findViewById(R.id.spinner_year)).setSelection(2);
        click(citrus, R.id.bottom_continue_bar);
        assertEquals("Payment declined", ShadowToast.getTextOfLatestToast());
        citrus.onBackPressed();
        Intent result = back(citrus);
        assertFalse(result.getBooleanExtra("isPaymentComplete", true));

        CitrusClient.paid = true;
        openPayment(250);
        citrus = (CitrusPaymentActivity) pay("Debit Card");
        type(citrus, R.id.edit_text_card_number, "4111111111111111");
        type(citrus, R.id.edit_text_name, "Guest");
        type(citrus, R.id.edit_text_cvv, "123");
        ((Spinner) citrus.findViewById(R.id.spinner_month)).setSelection(3);
        ((Spinner) citrus.findViewById(R.id.spinner_year)).setSelection(2);
        click(citrus, R.id.bottom_continue_bar);
        result = back(citrus);
        assertTrue(result.getBooleanExtra("isPaymentComplete", false));
        assertEquals("4", result.getStringExtra("paymentMethod"));
    }

    @Test
    public void citrusNetBanking() {
        openPayment(250);
        CitrusPaymentActivity citrus = (CitrusPaymentActivity) pay("Net Banking");
        idle();
        ListView banks = (ListView) citrus.findViewById(R.id.list_view);
        assertEquals(2, banks.getAdapter().getCount());
        shadowOf(banks).performItemClick(0);
        idle();
        assertEquals("Payment declined", ShadowToast.getTextOfLatestToast());
        citrus.onBackPressed();
        assertEquals("0", back(citrus).getStringExtra("paymentMethod"));
    }

    @Test
    public void razorpay() {
        openPayment(250);
        assertNull(pay("Razorpay"));
        idle();
        Intent result = shadowOf(payment).getResultIntent();
        assertEquals("10", result.getStringExtra("paymentMethod"));
        assertFalse(result.getBooleanExtra("isPaymentComplete", true));

        Checkout.paid = true;
        openPayment(250);
        pay("Razorpay");
        idle();
        assertTrue(shadowOf(payment).getResultIntent().getBooleanExtra("isPaymentComplete", false));
    }
}
