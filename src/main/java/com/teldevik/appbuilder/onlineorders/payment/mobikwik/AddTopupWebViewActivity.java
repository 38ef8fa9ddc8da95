/*
 * Collects the payment details passed in the launching Intent, builds a form-encoded wallet top-up
 * request, posts it inside a WebView and returns whether the payment succeeded through setResult.
 * For card and saved-card payments, onCreate first runs RetrieveEncKey in the background to
 * download a script holding a session key. Its onPostExecute then calls encryptAndPost, which
 * masks card fields with encryptField, signs the order with an HMAC checksum and hands the body to
 * postRequestInWebView. Net banking skips the key fetch and posts at once. When a loaded page
 * matches the response host and path, injected JavaScript calls back into MyJavaScriptInterface,
 * whose showResponse sets the result and finishes the activity; the onResponsePage flag gates
 * those callbacks.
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

import com.teldevik.appbuilder.onlineorders.commonutils.CleverTap;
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

// Web view screen that posts a Mobikwik wallet top-up request and reports the payment result
public class AddTopupWebViewActivity extends Activity {

    /**
     * Log tag helps in filtering the logs.
     */
    private static final String TAG = "Payment Gateway";

    /**
     * WebView
     */
    WebView webview;
    /**
     * Web view that is actually shown, created anew by each postRequestInWebView call and targeted
     * by the javascript: loads in onPageFinished; the other webview is never shown and only
     * supplies webSettings.
     */
    WebView pgWebView;
    /**
     * Read from the extras and passed back as the result-code argument of every setResult call in
     * this class.
     */
    int requestCode;
    /**
     * WebSettings
     */
    WebSettings webSettings;

    /**
     * Filled by RetrieveEncKey.onPostExecute from the downloaded script; it stays null on the net
     * banking path, which never reads it.
     */
    public String encKey;
    /**
     * Only the CC/DC branch sets ccnumber; the saved-card branch sets cvv alone.
     */
    String ccnumber, cvv;
    String expmonth;
    String expyear;
    String merchantname;
    String mid;
    String cell;
    String amount;
    String orderid;
    /**
     * The initial value is replaced in encryptAndPost with the stored base URL; onPageFinished
     * reads only its host.
     */
    String redirecturl = "http://api.orders.example/api/v1/mobikwik/handleresponse";
    /**
     * Holds the raw extra; on the net banking path it is replaced by the model's own payment type,
     * and that value is what is posted and reported on failure.
     */
    String paymentType;
    String bankId;
    String cardId;
    /**
     * Set only when the extra equals one of the four enum names exactly, so it stays null for any
     * other string.
     */
    MobikwikPaymentType mobikwikPaymentType;
    /**
     * Only the CC/DC branch copies this from the model; encryptAndPost posts it as the literal
     * text true or false.
     */
    boolean saveCard = false;

    /**
     * Overwritten from the net banking model; the checksum actually posted is computed in
     * encryptAndPost, which does not read this field.
     */
    String checksum = "CheckSumFromServer";

    /**
     * One dialog shared by RetrieveEncKey, postRequestInWebView and the page callbacks, which show
     * and dismiss it as pages load.
     */
    private ProgressDialog dialog;

    private volatile boolean onResponsePage = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

         // A blank TextView fills the screen until postRequestInWebView replaces the content with
         // the gateway web view.
         TextView tv = new TextView(this);
         setContentView(tv);
        // Created only so getResponseFromQuery can send the same user agent as the web view.
        webview = new WebView(this);
        webSettings = webview.getSettings();
        // The launching Intent must carry extras with requestCode, paymentType and a serializable
        // payment model matching that type.
        requestCode = this.getIntent().getExtras().getInt("requestCode");
        paymentType = this.getIntent().getExtras().getString("paymentType");
        MyLogger.e("payment type is",""+paymentType);

        if(MobikwikPaymentType.CC.toString().equals(paymentType)) {
            mobikwikPaymentType = MobikwikPaymentType.CC;
        } else if (MobikwikPaymentType.DC.toString().equals(paymentType)) {
            mobikwikPaymentType = MobikwikPaymentType.DC;
        } else if (MobikwikPaymentType.NB.toString().equals(paymentType)) {
            mobikwikPaymentType = MobikwikPaymentType.NB;
        } else if (MobikwikPaymentType.SC.toString().equals(paymentType)) {
            mobikwikPaymentType = MobikwikPaymentType.SC;
        }

        // Comparison here ignores case: CC or DC selects the card model, SC the saved-card model,
        // and any other value, including an unknown one, is cast as a net banking model.
        if (paymentType.equalsIgnoreCase("CC") || paymentType.equalsIgnoreCase("DC")) {
            CardPaymentModel payment = (CardPaymentModel) this.getIntent().getExtras().getSerializable("payment");
            cell = payment.getCell();
            amount = payment.getAmount();
            orderid = payment.getOrderid();
            ccnumber = payment.getCcnumber();
            expmonth = payment.getExpmonth();
            expyear = payment.getExpyear();
            cvv = payment.getCvv();
            mid = payment.getMid();
            merchantname = payment.getMerchantname();
            saveCard = payment.isSaveCard();

            // Card fields need encKey before the body can be built, so encryptAndPost is deferred
            // to RetrieveEncKey.onPostExecute instead of being called here.
            RetrieveEncKey enckeyTask = new RetrieveEncKey();
            enckeyTask.execute();
        } else if (paymentType.equalsIgnoreCase("SC")) {
            SavedCardPaymentModel payment = (SavedCardPaymentModel) this.getIntent().getExtras().getSerializable("payment");
            cell = payment.getCell();
            amount = payment.getAmount();
            orderid = payment.getOrderid();
            cvv = payment.getCvv();
            mid = payment.getMid();
            merchantname = payment.getMerchantname();
            cardId = payment.getCardid();

            RetrieveEncKey enckeyTask = new RetrieveEncKey();
            enckeyTask.execute();
        } else {
            NetBankingPaymentModel payment = (NetBankingPaymentModel) this.getIntent().getExtras().getSerializable("payment");
            cell = payment.getCell();
            amount = payment.getAmount();
            orderid = payment.getOrderid();
            mid = payment.getMid();
            merchantname = payment.getMerchantname();
            bankId = payment.getBankId();
            checksum = payment.getChecksum();
            // encryptAndPost picks its branch again from this replaced value, not from the extra.
            paymentType = payment.getPaymenttype();

            // No key is needed for net banking, so the request is built and posted straight away
            // on the UI thread.
            encryptAndPost();
        }
    }

    /**
     * Post data using {@link WebView#postUrl(String, byte[])}.
     * <br><br>
     * <p/>
     * When the Mobikwik response page has finished loading, the status, transaction id and response are read from
     * the page through the {@link MyJavaScriptInterface}.
     * <p/>
     * SSL and loading errors are only logged.
     *
     * @param url
     * @param postData
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void postRequestInWebView(String url, String postData) {
        // RetrieveEncKey has already created and dismissed a dialog on the card paths, so that
        // instance is reused and shown again by onPageStarted.
        if (dialog == null) {
            dialog = ProgressDialog.show(AddTopupWebViewActivity.this, "", "Processing your payment request...", true);
        }
        pgWebView = new WebView(AddTopupWebViewActivity.this);
        WebSettings webSettings = pgWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The interface must be registered as ResponseViewer before loading, because the
        // javascript: URLs in onPageFinished call window.ResponseViewer.
        pgWebView.addJavascriptInterface(new MyJavaScriptInterface(AddTopupWebViewActivity.this), "ResponseViewer");
        setContentView(pgWebView);
        pgWebView.requestFocus(View.FOCUS_DOWN);
        // The form-encoded body is sent as its UTF-8 bytes in a POST to the payment URL.
        pgWebView.postUrl(url, EncodingUtils.getBytes(postData, "UTF-8"));
        pgWebView.setWebChromeClient(new WebChromeClient() {
        });

        pgWebView.setWebViewClient(new WebViewClient() {
            @Override
            @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                System.out.println("onReceivedSslError");
                MyLogger.e(TAG + " onReceivedSslError", "onReceivedSslError onReceivedSslError");
                String errorString = error.toString();
                MyLogger.e(TAG + " onReceivedSslError", errorString);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    String urlString = error.getUrl();
                    MyLogger.e("error URL", urlString);
                }
                MyLogger.e(TAG + " 123456", errorString);
                // Cancelling stops loading the page whose certificate failed, and the dialog is
                // dismissed so the spinner does not stay up; no result is set and the activity
                // stays open.
                handler.cancel();
                dialog.dismiss();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Load errors are only logged; the dialog and activity are left as they are.
                System.out.println(errorCode + "," + description + "," + failingUrl);
                MyLogger.e(TAG, errorCode + "onReceivedError");
                MyLogger.e(TAG, description + "onReceivedError");
                MyLogger.e(TAG, failingUrl + "onReceivedError");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new page clears the flag, so JavaScript callbacks are ignored until this
                // page is found to be the response page.
                onResponsePage = false;

                try {
                    // Any exception from showing the dialog is ignored so navigation carries on.
                    dialog.show();
                } catch (Exception e) {

                }
                MyLogger.e(TAG, "onPageStarted");
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);
                try {
                    dialog.dismiss();
                } catch (Exception e) {

                }
                MyLogger.e(TAG + "pagefinished", url + "**********");
                String host, path;
                try {
                    // The loaded URL counts as the response page only when its host equals
                    // redirecturl's host and its path contains one of the two fragments; a page on
                    // the same host with path /mobikwik/topupmoneytowallet matches, a page on any
                    // other host never does.
                    URL returnUrlU = new URL(url);
                    host = returnUrlU.getHost();
                    path = returnUrlU.getPath();
                    URL serverHostAndPathU = new URL(redirecturl);
                    MyLogger.e(TAG, host + "onPageFinished");
                    MyLogger.e(TAG, path + "onPageFinished");

                    // read the result only from the Mobikwik response page
                    if (host.equals(serverHostAndPathU.getHost()) && (path.contains("mobilePaymentResponse.do")||path.contains("topupmoneytowallet"))) {
                        onResponsePage = true;
                        try {
                            // Order matters: checkStatus must store the status before showResponse
                            // runs, since showResponse ignores calls while status is null. If the
                            // page has no errorMsg element the amount text is sent and the last
                            // script fails in the page; if it has one, only the last script sends
                            // its text, so each response page gives one showResponse call.
                            pgWebView.loadUrl("javascript:window.ResponseViewer.checkStatus(document.getElementsByTagName('status')[0].textContent);");
                            pgWebView.loadUrl("javascript:window.ResponseViewer.checkTxID(document.getElementsByTagName('txid')[0].textContent);");
                            pgWebView.loadUrl("javascript:if(!document.getElementsByTagName('errorMsg')[0])window.ResponseViewer.showResponse(document.getElementsByTagName('amount')[0].textContent);");
                            pgWebView.loadUrl("javascript:window.ResponseViewer.showResponse(document.getElementsByTagName('errorMsg')[0].textContent);");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } catch (MalformedURLException e1) {
                    // A loaded URL that java.net.URL cannot parse is skipped without reading any
                    // result.
                    e1.printStackTrace();
                }

            }

        });
    }

    /**
     * This class helps in getting the {@link #encKey} used in encrypting {@link #ccnumber}, {@link #expmonth},
     * {@link #expyear} or {@link #cvv} by parsing https://api.zaakpay.com/zaakpay.js
     * <br>
     */
    protected class RetrieveEncKey extends AsyncTask<Void, Void, String> {

        /**
         * Runs on the UI thread before the download and stores the dialog in the shared field so
         * onPostExecute can dismiss it.
         */
        @Override
        protected void onPreExecute() {
            String message = "Processing your payment request...";
            dialog = ProgressDialog.show(AddTopupWebViewActivity.this, "", message, true);
        }

        @Override
        protected String doInBackground(Void... params) {
            String urlString;
                    // A random number is appended as the query value, e.g. random=0.4213, so each
                    // request URL differs; setUseCaches(false) in getResponseFromQuery also keeps
                    // a cached key from being used.
                    urlString = new SharedPrefUtils(AddTopupWebViewActivity.this).getBaseUrl() + "/mobikwik/zaakpay.js?random=";
            urlString += Math.random();
            MyLogger.e(TAG, urlString);
            // Runs on the background thread, since network access on the main thread is refused by
            // Android.
            return getResponseFromQuery(urlString);
        }

        @Override
        protected void onPostExecute(String result) {
            MyLogger.e(TAG + "onPostExecute", result);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // A failed download arrives here as an empty string, for which getKey returns null.
            encKey = getKey(result);
            // Without a key nothing is posted: a toast is shown, isPaymentComplete=false is
            // returned and the activity finishes.
            if (encKey == null) {
                MyLogger.e(TAG, "ENC KEY NOT FOUND");
                Toast.makeText(getApplicationContext(), "Unable to process your payment request", Toast.LENGTH_SHORT).show();
                Intent intentdata = new Intent();
                intentdata.putExtra("isPaymentComplete", false);
                setResult(requestCode, intentdata);
                finish();
            } else {
                encryptAndPost();
            }

        }

        /**
         * Accepts only text whose trimmed start is var key and returns what lies between its first
         * two single quotes; for var key = 'abc123'; the quotes sit at 10 and 17, giving
         * substring(11, 17), which is abc123.
         */
        @TargetApi(Build.VERSION_CODES.GINGERBREAD)
        private String getKey(String result) {

            String encKey = null;
            if (result != null && !result.isEmpty() && result.trim().startsWith("var key")) {
                int first = result.indexOf("'");
                int second = result.indexOf("'", first + 1);
                encKey = result.substring(first + 1, second);
            }

            return encKey;
        }
    }

    /**
     * This is really important method to get the {@link #encKey} of the current session. This is really important,
     * because we need to use the encKey to encrypt critical information say credit card details like credit card
     * number, expity month, expiry year.
     *
     * @param queryUrl
     * @return
     */
    public String getResponseFromQuery(String queryUrl) {
        // Called from RetrieveEncKey.doInBackground; returns the whole body with a newline after
        // each line, or an empty string when an I/O error or timeout occurs.
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(queryUrl);
            urlConnection = (HttpURLConnection) url
                    .openConnection();

            String userAgent = webSettings.getUserAgentString();
            MyLogger.e(TAG, userAgent);
            urlConnection.setRequestProperty("User-Agent", userAgent);
            // Connecting and reading are each limited to 20 seconds; a timeout ends in the
            // empty-string return.
            urlConnection.setConnectTimeout(20000);
            urlConnection.setReadTimeout(20000);
            urlConnection.setUseCaches(false);
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder sb = new StringBuilder();

            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line endings, so a newline is added back to keep lines apart.
                sb.append(line + "\n");
            }
            in.close();
            MyLogger.e(TAG, sb.toString());

            return sb.toString();
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            urlConnection.disconnect();
        }
        return "";
    }

    /**
     * Builds the top-up request for the selected payment type and posts it in the web view.
     */
    private void encryptAndPost() {
        // Recomputed from the stored base URL so onPageFinished compares hosts against the server
        // actually used.
        redirecturl = new SharedPrefUtils(this).getBaseUrl() + "/api/v1/mobikwik/handleresponse";
        SharedPrefUtils sharedPrefUtils = new SharedPrefUtils(this);

            // All three branches post to the same topupmoneytowallet path and differ only in the
            // fields they send.
            String payment_url="";
            String postdata="";
            if (paymentType.equalsIgnoreCase("CC") || paymentType.equalsIgnoreCase("DC")) {
                // Plain values are form-encoded, while encryptField output goes in as it is, since
                // it holds only digits and commas.
                postdata = "amount=" + Utils.formEncode(amount);
                postdata += "&orderid=" + Utils.formEncode(orderid);
                postdata += "&ccnumber=" + encryptField(ccnumber, encKey);
                postdata += "&expmonth=" + encryptField(expmonth, encKey);
                postdata += "&expyear=" + encryptField(expyear, encKey);
                postdata += "&cvv=" + encryptField(cvv, encKey);
                postdata += "&paymenttype=" + Utils.formEncode(paymentType);
                postdata += "&mid=" + Utils.formEncode(mid);
                postdata += "&cell=" + Utils.formEncode(cell);
                postdata += "&merchantname=" + Utils.formEncode(merchantname);

                // The HMAC input wraps each value in single quotes in the fixed order amount,
                // cell, merchantname, mid, orderid; amount 100, cell 999, merchantname Shop, mid
                // M1, orderid O7 give '100''999''Shop''M1''O7'. All three branches sign this same
                // string with the stored key.
                String data =  "'" + amount + "'" + "'" + cell + "'" + "'" + merchantname + "'" + "'" + mid + "'" + "'" + orderid + "'";
                MyLogger.e("calling cards", "" + data);
                postdata = postdata + "&checksum=" + Utils.formEncode(HmacSigner.createHmacSignature(sharedPrefUtils.getMobikwikKey(), data));

                // Appended without encoding as true or false.
                postdata = postdata + "&saveCard=" +saveCard;

                payment_url=sharedPrefUtils.getBaseUrl() + "/mobikwik/topupmoneytowallet";

            } else if (paymentType.equalsIgnoreCase("SC")) {
                postdata = "amount=" + Utils.formEncode(amount);
                postdata += "&orderid=" + Utils.formEncode(orderid);
                postdata += "&cvv=" + encryptField(cvv, encKey);
                postdata += "&paymenttype=" + Utils.formEncode(paymentType);
                postdata += "&mid=" + Utils.formEncode(mid);
                postdata += "&cell=" + Utils.formEncode(cell);
                postdata += "&merchantname=" + Utils.formEncode(merchantname);

                String data =  "'" + amount + "'" + "'" + cell + "'" + "'" + merchantname + "'" + "'" + mid + "'" + "'" + orderid + "'";
                MyLogger.e("calling saved cards", "" + data);
                postdata = postdata + "&checksum=" + Utils.formEncode(HmacSigner.createHmacSignature(sharedPrefUtils.getMobikwikKey(), data));
                // A saved card is identified by cardId, so only the cvv is encrypted and no card
                // number or expiry is sent.
                postdata = postdata + "&cardId=" + Utils.formEncode(cardId);

                payment_url=sharedPrefUtils.getBaseUrl() + "/mobikwik/topupmoneytowallet";

            } else {
                // No field is encrypted here, so the null encKey of this path is never touched;
                // bankId is posted under the name bankname.
                String data =  "'" + amount + "'" + "'" + cell + "'" + "'" + merchantname + "'" + "'" + mid + "'" + "'" + orderid + "'";
                MyLogger.e("calling netbanking", "" + data);
                postdata = "checksum=" + Utils.formEncode(HmacSigner.createHmacSignature(sharedPrefUtils.getMobikwikKey(), data));
                postdata += "&amount=" + Utils.formEncode(amount);
                postdata += "&mid=" + Utils.formEncode(mid);
                postdata += "&merchantname=" + Utils.formEncode(merchantname);
                postdata += "&orderid=" + Utils.formEncode(orderid);
                postdata += "&cell=" + Utils.formEncode(cell);
                postdata += "&paymenttype=" + Utils.formEncode(paymentType);
                postdata += "&bankname=" + Utils.formEncode(bankId);
                payment_url=sharedPrefUtils.getBaseUrl() + "/mobikwik/topupmoneytowallet";

            }

            postRequestInWebView(payment_url, postdata);
    }

    /**
     * Matches, ignoring case, the exact domain or any subdomain: Pay.Mobikwik.com gives true,
     * xmobikwik.com gives false because a dot must precede the domain, and null gives false.
     */
    private static boolean isMobikwikHost(String host) {
        if (host == null) {
            return false;
        }
        String h = host.toLowerCase(java.util.Locale.US);
        return h.equals("mobikwik.com") || h.endsWith(".mobikwik.com");
    }

    /**
     * This method encrypts the field using the enc key
     *
     * @param value
     * @param encKey
     * @return it returns a string which has , separated encrypted characters
     */
    public static String encryptField(String value, String encKey) {
        // Adds each character code to the key character at the same index modulo the key length
        // and writes each sum in decimal followed by a comma; value 12 with key ab gives 49+97=146
        // and 50+98=148, so 146,148, and an empty value gives an empty string. encKey must be
        // non-empty.
        String encValue = "";
        for (int i = 0; i < value.length(); i = i + 1) {
            encValue += (value.charAt(i) + encKey.charAt(i % encKey.length())) + ",";
        }
        return encValue;
    }

    /**
     * Methods are invoked from page JavaScript through the ResponseViewer name on a WebView
     * background thread, so UI work goes through runOnUiThread; status and txid are kept between
     * calls so showResponse can report them.
     */
    class MyJavaScriptInterface {
        MyJavaScriptInterface(Context ctx) {
            this.ctx = ctx;
        }

        private Context ctx;
        private String status;
        private String txid;

        @JavascriptInterface
        public void checkStatus(String status) {
            // Calls from pages other than the response page are ignored.
            if (!onResponsePage) {
                return;
            }
            this.status = status;
            // A non-null status replaces the gateway page with an empty View before the result is
            // reported.
            if (status != null) {
                System.out.println("LoginActivity.MyJavaScriptInterface.checkStatus() HIDE");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setContentView(new View(AddTopupWebViewActivity.this));
                    }
                });
            }
        }

        @JavascriptInterface
        public void checkTxID(String txid) {
            if (!onResponsePage) {
                return;
            }
            this.txid = txid;
        }

        @JavascriptInterface
        public void showResponse(final String response) {
            // Needs a status stored by an earlier checkStatus; response carries the amount text on
            // success or the error message otherwise.
            if (onResponsePage && status != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("WebViewActivity..showResponse()");
                        System.out.println("status:  " + status + "\n TXID:  " + txid + "\n response: " + response);
                        Intent intentdata=new Intent();

                        // Only a status of SUCCESS, in any case, counts as complete; any other
                        // status returns false, toasts the response and sends a payment-failed
                        // event with the order id, payment type and response.
                        if("SUCCESS".equalsIgnoreCase(status)){
                            intentdata.putExtra("isPaymentComplete",true);
                        }
                        else{
                            intentdata.putExtra("isPaymentComplete",false);

                            Toast.makeText(getApplicationContext(), ""+response, Toast.LENGTH_SHORT).show();

                            CleverTap cleverTap = new CleverTap(AddTopupWebViewActivity.this);
                            cleverTap.sendPaymentFailedEvent(orderid,paymentType,response);
                        }


                        MyLogger.e("addMoney",""+status);
                        // Returns the result under requestCode as the result code, and finishing
                        // hands control back to the caller.
                        setResult(requestCode, intentdata);
                        finish();
                    }
                });
            }
        }
    }


}
