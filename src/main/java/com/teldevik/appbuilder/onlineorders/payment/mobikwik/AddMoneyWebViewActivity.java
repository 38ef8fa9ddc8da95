/*
 * Collects payment details from the launching intent, posts a signed, form-encoded wallet top-up
 * request into a WebView, and returns the outcome to the caller through setResult. For card and
 * saved-card payments, onCreate first starts RetrieveEncKey, which downloads a script in the
 * background and extracts a key; only then does encryptAndPost run, so that card fields can be
 * encoded with encryptField. Net banking needs no key and calls encryptAndPost directly. When a
 * loaded page matches the gateway result page or the redirect URL, injected JavaScript passes the
 * page's status fields to MyJavaScriptInterface.showResponse, which checks amount and order id,
 * sets isPaymentComplete and finishes. The onResponsePage flag is written by the WebView client on
 * the UI thread and read by the JavaScript bridge, so a result is accepted only while a matching
 * page is loaded.
 */
package com.teldevik.appbuilder.onlineorders.payment.mobikwik;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.teldevik.appbuilder.onlineorders.commonutils.HmacSigner;
import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;
import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.commonutils.Utils;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.models.CardPaymentModel;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.models.MobikwikPaymentType;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.models.NetBankingPaymentModel;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.models.SavedCardPaymentModel;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.apache.http.util.EncodingUtils;

public class AddMoneyWebViewActivity extends Activity
{

    private static final String TAG = "Payment Gateway";
    String cell;
    String amount;
    String orderid;
    String ccnumber;
    String expmonth;
    String expyear;
    String cvv;
    String mid;
    String merchantname;
    /**
     * Endpoint the gateway is told to redirect to; it is sent in the body, included in the signed
     * string, and compared by host and path in onPageFinished.
     */
    String redirecturl = "http://api.appbuilder.example/api/v1/mobikwik/handleresponse";
    boolean saveCard = false;
    /**
     * Null until RetrieveEncKey.onPostExecute sets it; card and saved-card bodies need it non-null
     * because encryptField reads its characters and length.
     */
    public String encKey;
    /**
     * One progress dialog shared by the key fetch and the WebView; it is shown on every page start
     * and dismissed on every page finish.
     */
    private ProgressDialog dialog;
    /**
     * Keeps the WebView that holds the gateway page so the result-reading script can be injected
     * into it later.
     */
    WebView pgWebView;
    /**
     * Only the net banking branch assigns this; encryptAndPost computes its own checksum for the
     * body.
     */
    String checksum = "CheckSumFromServer";
    String paymentType;
    String bankId;
    /**
     * Read from the intent and passed back as the first argument of setResult on every exit path.
     */
    int requestCode;
    MobikwikPaymentType mobikwikPaymentType;
    String cardId;
    /**
     * This WebView is never shown; it exists so webSettings can supply the user agent that
     * getResponseFromQuery sends.
     */
    WebView webview;
    WebSettings webSettings;
    /**
     * Volatile because it is written on the UI thread by the WebView client and read on the
     * JavaScript bridge thread in showResponse.
     */
    private volatile boolean onResponsePage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        final TextView tv = new TextView(this);
        setContentView(tv);
        webview = new WebView(this);
        webSettings = webview.getSettings();
        // The intent must carry extras with "requestCode", "paymentType" and a serializable
        // "payment" whose class matches the payment type, or the casts and reads below fail.
        requestCode = this.getIntent().getExtras().getInt("requestCode");
        paymentType = this.getIntent().getExtras().getString("paymentType");
        MyLogger.e("payment type is", "" + paymentType);
        if (paymentType == MobikwikPaymentType.CC.toString())
        {
            mobikwikPaymentType = MobikwikPaymentType.CC;
        }
        else if (paymentType == MobikwikPaymentType.DC.toString())
        {
            mobikwikPaymentType = MobikwikPaymentType.DC;
        }
        else if (paymentType == MobikwikPaymentType.NB.toString())
        {
            mobikwikPaymentType = MobikwikPaymentType.NB;
        }
        else if (paymentType == MobikwikPaymentType.SC.toString())
        {
            mobikwikPaymentType = MobikwikPaymentType.SC;
        }
        // Card payments only copy fields here and start the key fetch; encryptAndPost runs later
        // from onPostExecute once encKey is known.
        if (paymentType.equalsIgnoreCase("CC") || paymentType.equalsIgnoreCase("DC"))
        {
            final CardPaymentModel cardPaymentModel = (CardPaymentModel) this.getIntent().getExtras()
             .getSerializable("payment");
            cell = cardPaymentModel.getCell();
            amount = cardPaymentModel.getAmount();
            orderid = cardPaymentModel.getOrderid();
            ccnumber = cardPaymentModel.getCcnumber();
            expmonth = cardPaymentModel.getExpmonth();
            expyear = cardPaymentModel.getExpyear();
            cvv = cardPaymentModel.getCvv();
            mid = cardPaymentModel.getMid();
            merchantname = cardPaymentModel.getMerchantname();
            saveCard = cardPaymentModel.isSaveCard();
            RetrieveEncKey retrieveEncKey = new RetrieveEncKey();
            retrieveEncKey.execute();
        }
        else if(paymentType.equalsIgnoreCase("SC"))
        {
            // A saved card sends only an encrypted cvv plus cardId, but still needs the key, so it
            // also waits for RetrieveEncKey; ccnumber and expiry stay null.
            final SavedCardPaymentModel savedCardPaymentModel = (SavedCardPaymentModel) this.getIntent().getExtras()
             .getSerializable("payment");
            cell = savedCardPaymentModel.getCell();
            amount = savedCardPaymentModel.getAmount();
            orderid = savedCardPaymentModel.getOrderid();
            cvv = savedCardPaymentModel.getCvv();
            mid = savedCardPaymentModel.getMid();
            merchantname = savedCardPaymentModel.getMerchantname();
            cardId=savedCardPaymentModel.getCardid();
            RetrieveEncKey retrieveEncKey = new RetrieveEncKey();
            retrieveEncKey.execute();
        }
        else
        {
            // Net banking encrypts no field, so it posts at once; paymentType is replaced with the
            // model's value, which encryptAndPost then sends and tests.
            final NetBankingPaymentModel netBankingPaymentModel = (NetBankingPaymentModel) this.getIntent().getExtras()
             .getSerializable("payment");
            cell = netBankingPaymentModel.getCell();
            amount = netBankingPaymentModel.getAmount();
            orderid = netBankingPaymentModel.getOrderid();
            mid = netBankingPaymentModel.getMid();
            merchantname = netBankingPaymentModel.getMerchantname();
            bankId = netBankingPaymentModel.getBankId();
            checksum = netBankingPaymentModel.getChecksum();
            paymentType = netBankingPaymentModel.getPaymenttype();
            encryptAndPost();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void postRequestInWebView(String url, String postData)
    {
        // After a key fetch the earlier dialog object is reused; on the net banking path none
        // exists yet, so one is created here.
        if (dialog == null)
        {
            dialog = ProgressDialog.show(this, "", "Processing your payment request...", true);
        }
        // A fresh WebView replaces the placeholder TextView as the content view; pgWebView holds
        // it for later script injection.
        WebView webview = new WebView(this);
        pgWebView = webview;
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Page scripts reach MyJavaScriptInterface as window.ResponseViewer, which is what the
        // injected javascript: URLs call.
        webview.addJavascriptInterface(new MyJavaScriptInterface(this), "ResponseViewer");
        setContentView(webview);
        webview.requestFocus(View.FOCUS_DOWN);
        webview.postUrl(url, EncodingUtils.getBytes(postData, "BASE64"));
        webview.setWebChromeClient(new WebChromeClient()
        {
        });
        webview.setWebViewClient(new WebViewClient()
        {

            @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                System.out.println("onReceivedSslError");
                MyLogger.e("Payment Gateway onReceivedSslError", "onReceivedSslError onReceivedSslError");
                String errMsg = error.toString();
                MyLogger.e("Payment Gateway onReceivedSslError", errMsg);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                {
                    String errorURL = error.getUrl();
                    MyLogger.e("error URL", errorURL);
                }
                MyLogger.e("Payment Gateway 123456", errMsg);
                // Cancelling stops the load of the page with the certificate error; no result is
                // set, so the activity stays open on the WebView.
                handler.cancel();
                dialog.dismiss();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                System.out.println(errorCode + "," + description + "," + failingUrl);
                // Load errors are only logged; the activity stays open and no result is returned.
                MyLogger.e("Payment Gateway", errorCode + "onReceivedError");
                MyLogger.e("Payment Gateway", description + "onReceivedError");
                MyLogger.e("Payment Gateway", failingUrl + "onReceivedError");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
                // Cleared on every navigation so showResponse ignores calls made while a
                // non-result page is loaded.
                onResponsePage = false;
                dialog.show();
                MyLogger.e("Payment Gateway", "onPageStarted");
            }

            @Override
            public void onPageFinished(final WebView view, String url)
            {
                super.onPageFinished(view, url);
                dialog.dismiss();
                MyLogger.e("Payment Gatewaypagefinished", url + "**********");
                try
                {
                    URL returnUrlU = new URL(url);
                    String host = returnUrlU.getHost();
                    String path = returnUrlU.getPath();
                    URL redirectURL = new URL(redirecturl);
                    MyLogger.e("Payment Gateway", host + "onPageFinished");
                    MyLogger.e("Payment Gateway", path + "onPageFinished");

                    // A page counts as the result page if its host contains the gateway name and
                    // its path contains addmoneytowallet, or its host and path equal those of
                    // redirecturl; for example host api.appbuilder.example with path
                    // /api/v1/mobikwik/handleresponse passes the second test.
                    if ((host.contains("mobikwik") && path.contains("addmoneytowallet"))
                     || (host.equals(redirectURL.getHost()) && path.equals(redirectURL.getPath())))
                    {
                        onResponsePage = true;
                        try
                        {
                            // The script reads the text of the first status, amount, orderid and
                            // statusMsg elements; if one is missing the script fails inside the
                            // page, showResponse is never called and the activity stays open.
                            pgWebView
                             .loadUrl("javascript:window.ResponseViewer.showResponse("
                                      + "document.getElementsByTagName('status')[0].textContent,"
                                      + "document.getElementsByTagName('amount')[0].textContent,"
                                      + "document.getElementsByTagName('orderid')[0].textContent,"
                                      + "document.getElementsByTagName('statusMsg')[0].textContent"
                                      + ");");
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else if (path.contains("handleresponse"))
                    {
                        // A handleresponse path on another host only sends the page markup to
                        // processHTML, which logs it; no result is set.
                        MyLogger.e("showing response", "shown");
                        webview.loadUrl("javascript:window.ResponseViewer.processHTML('<head>"
                                + "'+document.getElementsByTagName('html')[0].innerHTML+'"
                                + "</head>');");
                    }
                }
                catch (MalformedURLException e)
                {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Bridge methods are called on a WebView background thread, not the UI thread, so view and
     * activity work in showResponse is posted with runOnUiThread.
     */
    class MyJavaScriptInterface
    {

        private String status;
        private Context ctx;

        MyJavaScriptInterface(Context ctx)
        {
            this.ctx = ctx;
        }

        @android.webkit.JavascriptInterface
        public void showResponse(final String status, final String amount, final String orderid, final String response)
        {
            // Calls are acted on only while the current page was flagged as a result page and a
            // status was read.
            if (onResponsePage && status != null)
            {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Replaces the WebView with an empty view before finishing.
                        setContentView(new View(AddMoneyWebViewActivity.this));
                        Intent intent = new Intent();
                        // Success needs status "0" and the page's amount and orderid equal, as
                        // strings, to those sent; for example sent "100" against a page showing
                        // "100.00" counts as failure and the statusMsg text is shown as a toast.
                        if (status.equalsIgnoreCase("0") && AddMoneyWebViewActivity.this.amount.equals(amount)
                                && AddMoneyWebViewActivity.this.orderid.equals(orderid))
                        {
                            intent.putExtra("isPaymentComplete", true);
                        }
                        else
                        {
                            intent.putExtra("isPaymentComplete", false);
                            Toast.makeText(getApplicationContext(), "" + response, Toast.LENGTH_SHORT)
                                    .show();
                        }
                        MyLogger.e("addMoney", "" + status);
                        setResult(requestCode, intent);
                        finish();
                    }
                });
            }
        }

        @JavascriptInterface
        public void processHTML(String html) {
            MyLogger.e("html is", ""+html);
        }
    }

    /**
     * Builds the form body for the current paymentType, signs it, and posts it; for CC, DC and SC
     * it must run after encKey is set.
     */
    private void encryptAndPost()
    {
        redirecturl = "http://api.appbuilder.example/api/v1/mobikwik/handleresponse";
        SharedPrefUtils sharedPrefUtils = new SharedPrefUtils(this);
        String pgURL = "https://walletapi.mobikwik.com/addmoneytowallet";
        String postData = "";


        if (paymentType.equalsIgnoreCase("CC") || paymentType.equalsIgnoreCase("DC"))
        {
            // amount, orderid, mid and cell are appended as they are, while token and merchantname
            // go through Utils.formEncode.
            postData += "amount=" + amount;
            postData += "&orderid=" + orderid;
            // Each encrypted field is a comma-separated list of numbers such as "146,148," placed
            // into the body as it is.
            postData += "&ccnumber=" + encryptField(ccnumber, this.encKey);
            postData += "&expmonth=" + encryptField(expmonth, this.encKey);
            postData += "&expyear=" + encryptField(expyear, this.encKey);
            postData += "&cvv=" + encryptField(cvv, this.encKey);
            postData += "&paymenttype=" + paymentType;
            postData += "&mid=" + mid;
            postData += "&cell=" + cell;
            postData += "&token=" + Utils.formEncode(sharedPrefUtils.getMobikwikToken());
            postData += "&merchantname=" + Utils.formEncode(merchantname);

            // Each of amount, cell, merchantname, mid, orderid, redirecturl and token is wrapped
            // in single quotes and joined without separators in that order, e.g. amount 10 and
            // cell 99 start "'10''99'"; the same order is used in all three branches, and changing
            // it changes the checksum.
            String signature = "'" + this.amount + "'" + "'" + this.cell + "'" + "'" + this.merchantname + "'" + "'"
             + this.mid + "'" + "'" + this.orderid + "'" + "'" + this.redirecturl + "'" + "'" + sharedPrefUtils.getMobikwikToken()
             + "'";

            MyLogger.e("calling", "checksum input length " + signature.length());

            // The signature is an HMAC keyed with the stored key from SharedPrefUtils over the
            // raw, unencoded values.
            String encryptedSignature = HmacSigner.createHmacSignature(sharedPrefUtils.getMobikwikKey(), signature);

            postData += "&checksum=" + encryptedSignature;
            postData += "&redirecturl=" + redirecturl;
            // The boolean is appended as "true" or "false".
            postData += "&saveCard=" + saveCard;

        }
        else if(paymentType.equalsIgnoreCase("SC"))
        {
            postData += "amount=" + amount;
            postData += "&orderid=" + orderid;
            postData += "&cvv=" + encryptField(cvv, this.encKey);
            postData += "&paymenttype=" + paymentType;
            postData += "&mid=" + mid;
            postData += "&cell=" + cell;
            postData += "&token=" + Utils.formEncode(sharedPrefUtils.getMobikwikToken());
            postData += "&merchantname=" + Utils.formEncode(merchantname);
            String signature = "'" + this.amount + "'" + "'" + this.cell + "'" + "'" + this.merchantname + "'" + "'"
             + this.mid + "'" + "'" + this.orderid + "'" + "'" + this.redirecturl + "'" + "'" + sharedPrefUtils.getMobikwikToken()
             + "'";

            MyLogger.e("calling", "checksum input length " + signature.length());

            String encryptedSignature = HmacSigner.createHmacSignature(sharedPrefUtils.getMobikwikKey(), signature);

            postData += "&checksum=" + encryptedSignature;
            postData += "&redirecturl=" + redirecturl;
            // A saved card is identified by cardId instead of card number and expiry fields.
            postData += "&cardId=" + cardId;
        }
        else
        {
            String signature = "'" + this.amount + "'" + "'" + this.cell + "'" + "'" + this.merchantname + "'" + "'"
             + this.mid + "'" + "'" + this.orderid + "'" + "'" + this.redirecturl + "'" + "'" + sharedPrefUtils.getMobikwikToken()
             + "'";

            MyLogger.e("calling", "checksum input length " + signature.length());

            String encryptedSignature = HmacSigner.createHmacSignature(sharedPrefUtils.getMobikwikKey(), signature);

            // Net banking puts the checksum first and sends the bank identifier under the name
            // bankname.
            postData += "checksum=" + encryptedSignature;
            postData += "&amount=" + amount;
            postData += "&mid=" + mid;
            postData += "&merchantname=" + Utils.formEncode(merchantname);
            postData += "&redirecturl=" + redirecturl;
            postData += "&orderid=" + orderid;
            postData += "&token=" + Utils.formEncode(sharedPrefUtils.getMobikwikToken());
            postData += "&cell=" + cell;
            postData += "&paymenttype=" + paymentType;
            postData += "&bankname=" + bankId;
        }

        MyLogger.e(TAG + "postData", "length " + postData.length());
        postRequestInWebView(pgURL, postData);
    }

    // Adds each character code to the key character at the same position; the sums are comma separated.
    public static String encryptField(String data, String key)
    {
        String encrypted = "";
        String delim = ",";
        // Key characters repeat cyclically through i % key.length(); for data "12" and key "ab",
        // 49+97 and 50+98 give "146,148,", always with a trailing comma, and empty data gives "".
        for (int i = 0; i < data.length(); i++)
        {
            int d = data.charAt(i);
            int k = key.charAt(i % key.length());
            encrypted += (d + k) + delim;
        }
        return encrypted;
    }

    /**
     * Performs a blocking GET, so it is called only from doInBackground; it returns the body, or
     * "" on a timeout or any other IOException, including a malformed URL.
     */
    public String getResponseFromQuery(String queryURL)
    {
        HttpURLConnection urlConnection = null;
        try
        {
            URL url = new URL(queryURL);
            urlConnection = (HttpURLConnection) url.openConnection();
            // Sends the same user agent string as the app's WebView.
            String userAgent = webSettings.getUserAgentString();
            MyLogger.e(TAG, userAgent);
            urlConnection.setRequestProperty("User-Agent", userAgent);
            // Connect and read each time out after 20 seconds, which surfaces as
            // SocketTimeoutException and an empty result.
            urlConnection.setConnectTimeout(20000);
            urlConnection.setReadTimeout(20000);
            urlConnection.setUseCaches(false);

            InputStream in = null;

            in = new BufferedInputStream(urlConnection.getInputStream());

            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null)
            {
                // readLine strips line endings, so each line, the last included, gets "\n"
                // appended.
                sb.append(line).append("\n");
            }
            in.close();
            String textResponse = sb.toString();
            MyLogger.e(TAG, textResponse);
            return textResponse;
        }
        catch (SocketTimeoutException timeoutException)
        {
            timeoutException.printStackTrace();
            return "";
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
            return "";
        }
        finally
        {
            urlConnection.disconnect();
        }

    }

    /**
     * Fetches the encryption key off the UI thread, then continues the payment on the UI thread
     * via encryptAndPost, or finishes with a failure result.
     */
    protected class RetrieveEncKey extends AsyncTask<Void, Void, String>
    {
        @Override
        protected void onPreExecute()
        {
            String progresstext = "Processing your payment request...";
            // Shown on the UI thread before the fetch starts; postRequestInWebView later reuses
            // this dialog.
            dialog = ProgressDialog.show(AddMoneyWebViewActivity.this, "", progresstext, true);
        }

        protected String doInBackground(Void... params)
        {
            // The random query value makes each request URL differ, alongside setUseCaches(false)
            // in getResponseFromQuery.
            String temp = "https://api.zaakpay.com/zaakpay.js?random=" + Math.random();
            MyLogger.e(TAG, temp);
            return getResponseFromQuery(temp);
        }

        @Override
        protected void onPostExecute(String result)
        {
            MyLogger.e(TAG + "onPostExecute", result);
            if (dialog != null && dialog.isShowing())
            {
                dialog.dismiss();
            }
            // An empty or unexpected response gives a null key, which ends the activity with
            // isPaymentComplete false instead of posting.
            encKey = getKey(result);
            if (encKey == null)
            {
                MyLogger.e(TAG, "ENC KEY NOT FOUND");
                Intent intent = new Intent();
                intent.putExtra("isPaymentComplete", false);
                setResult(requestCode, intent);
                finish();
            }
            else
            {
                encryptAndPost();
            }
        }

        // Reads the first single-quoted value from a script starting with "var key".
        @TargetApi(Build.VERSION_CODES.GINGERBREAD)
        private String getKey(String JSFile)
        {
            // Returns the text between the first two single quotes of a response that begins,
            // after trimming, with "var key"; for "var key = 'abc';" the quotes are found at
            // positions 10 and 14, giving "abc".
            if ((JSFile != null) && (!JSFile.isEmpty()) && (JSFile.trim().startsWith("var key")))
            {
                int i = JSFile.indexOf("'");
                int j = JSFile.indexOf("'", i + 1);
                return JSFile.substring(i + 1, j);
            }
            return null;
        }
    }
}
