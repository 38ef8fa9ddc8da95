package com.teldevik.appbuilder.onlineorders.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;

/**
 * Pays on the server's PayServ page, in a web view. The page's form goes to the browser callback
 * address with the payment's status and transaction id; that address is not loaded: its status
 * and transaction id are handed back, with payment method "11", under the request code.
 */
public class PayservActivity extends Activity {

    int requestCode;
    String browserCallback;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        requestCode = extras.getInt("requestCode");
        browserCallback = extras.getString("browserCallback");

        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.startsWith(browserCallback)) {
                    return false;
                }
                Uri uri = Uri.parse(url);
                Intent intent = new Intent();
                intent.putExtra("isPaymentComplete", "success".equalsIgnoreCase(uri.getQueryParameter("status")));
                intent.putExtra("paymentMethod", "11");
                intent.putExtra("transactionId", uri.getQueryParameter("transactionId"));
                setResult(requestCode, intent);
                finish();
                return true;
            }
        });
        setContentView(webView);
        webView.loadUrl(Uri.parse(new SharedPrefUtils(this).getBaseUrl() + "/payserv/pay").buildUpon()
                .appendQueryParameter("amount", String.valueOf(extras.getInt("amount")))
                .appendQueryParameter("venderId", String.valueOf(extras.getInt("venderId")))
                .appendQueryParameter("referenceNo", extras.getString("referenceNo"))
                .appendQueryParameter("browserCallback", browserCallback)
                .appendQueryParameter("webhookCallback", extras.getString("webhookCallback"))
                .build().toString());
    }
}
