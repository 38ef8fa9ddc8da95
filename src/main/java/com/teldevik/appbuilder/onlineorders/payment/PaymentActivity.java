/*
 * Lets the user pick a payment method for an order and returns the outcome to the launching
 * activity. onCreate reads the request code, payment id, amount and PayServ callback data from the
 * intent. It builds the vendor list from stored status flags and the application's vendor list,
 * and records the tapped row in selectedPaymentMode. The continue bar then returns cash on
 * delivery at once, or hands off to Razorpay, Mobikwik or Citrus for negative vendor ids, or to
 * PayservActivity otherwise. Each completed path ends with setResult using a request code, then
 * finish.
 */
package com.teldevik.appbuilder.onlineorders.payment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldevik.appbuilder.onlineorders.app.MyApplication;
import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;
import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.commonutils.Utils;
import com.teldevik.appbuilder.onlineorders.menu.cart.manager.OrderManager;
import com.teldevik.appbuilder.onlineorders.payment.adapters.PaymentVendorListAdapter;
import com.teldevik.appbuilder.onlineorders.payment.citrus.CitrusPaymentActivity;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.MobikwikActivity;
import com.teldevik.appbuilder.onlineorders.payment.models.PaymentVendor;
import com.razorpay.Checkout;

import in.i63.timetotiffin.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PaymentActivity extends AppCompatActivity {
    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    List<PaymentVendor> paymentVendorList = new ArrayList<>();
    PaymentVendorListAdapter paymentVendorListAdapter;

    /**
     * Index into paymentVendorList, with -1 meaning nothing chosen. It is static, so it outlives
     * an instance, which is why onCreate resets it before the list is shown.
     */
    public static int selectedPaymentMode = -1;

    /**
     * Read from the intent and reused both as the request code for launched activities and as the
     * result code given to setResult; the value 234 removes cash on delivery from the list.
     */
    int requestCode;

    String paymentId;

    int amount;

    //for payServ
    String browserCallback;
    String webhookCallback;
    String referenceNo;


    /**
     * Routes by the selected row: cash on delivery returns at once, no selection only shows a
     * toast, negative vendor ids go to startOnlinePayment, and all other ids go to PayServ.
     */
    @OnClick(R.id.bottom_continue_bar)
    public void onBottomContinueBarClicked()
    {
        // Handle clicks for bottomContinueBar
        if(requestCode!=234 && new SharedPrefUtils(this).getCodStatus()!=0 && selectedPaymentMode == 0)
        {
            // Index 0 means cash on delivery only when setPaymentVendors added the COD row under
            // the same two conditions. When requestCode is 234 or COD is off, index 0 is another
            // vendor and falls through to the later branches. Payment method "2" is returned with
            // no online step.
            Intent intent = new Intent();
            intent.putExtra("isPaymentComplete", true);
            intent.putExtra("paymentMethod", "2");
            setResult(requestCode,intent);
            finish();
        }
        else if(selectedPaymentMode == -1){
            Toast.makeText(getApplicationContext(),"Select one of the available payment methods",Toast.LENGTH_SHORT).show();
        }
        else if(paymentVendorList.get(selectedPaymentMode).getId() < 0){
            startOnlinePayment(paymentVendorList.get(selectedPaymentMode).getId());
        }
        else {
            // Non-negative ids here are PayServ vendors; the order's payment mode is set to "11"
            // first, except when requestCode is 234.
            if (requestCode != 234)
                updatePaymentMode("11");
            startPayserv(paymentVendorList.get(selectedPaymentMode).getId());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Payment Method");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // getExtras() must be non-null, so the launching intent has to carry extras. requestCode
        // is read here because setPaymentVendors, called below, depends on it.
        requestCode = getIntent().getExtras().getInt("requestCode");
        paymentId = getIntent().getExtras().getString("paymentId");
        //payServ
        browserCallback = getIntent().getExtras().getString("browserCallback");
        webhookCallback = getIntent().getExtras().getString("webhookCallback");
        referenceNo = getIntent().getExtras().getString("referenceNo");

        amount = getIntent().getExtras().getInt("amount");
        Utils.setActionBarFont(this, getSupportActionBar(), getSupportActionBar().getTitle().toString());

        // Clears any selection left in the static field by an earlier instance.
        selectedPaymentMode = -1;

        // The list must be filled before the adapter is built from it; item positions then match
        // paymentVendorList indexes one to one.
        setPaymentVendors();
        paymentVendorListAdapter = new PaymentVendorListAdapter(this,paymentVendorList,null);
        listView.setAdapter(paymentVendorListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores only the position; nothing is launched until the continue bar is tapped.
                selectedPaymentMode = position;
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandled;
        // The toolbar up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

            isHandled = true;
        } else {
            isHandled = super.onOptionsItemSelected(item);
        }

        return isHandled;
    }

    //back from payment gateway
    @Override
    protected void onActivityResult(int requestCode , int resultCode , Intent data)
    {
        // requestCode here is the parameter, which hides the field, and it is the code passed to
        // setResult. The first branch runs only when the returned extras say the payment completed
        // and the code is 234, 123 or 678, and it copies the method, flag and transaction id.
        // Otherwise the same extras are copied when present, or the result reports method "0",
        // incomplete, and an empty transaction id when no data came back.
        super.onActivityResult(requestCode,resultCode,data);
        MyLogger.e("payment request code",""+requestCode);
        if(data!=null && data.getExtras()!=null && data.getExtras().getBoolean("isPaymentComplete", false) && (requestCode==234 || requestCode == 123 || requestCode == 678))
        {
            Intent intent = new Intent();
            MyLogger.e("payment activity","received"+data.getExtras().getBoolean("isPaymentComplete", false));
            intent.putExtra("paymentMethod",data.getExtras().getString("paymentMethod", "0"));
            intent.putExtra("isPaymentComplete", data.getBooleanExtra("isPaymentComplete",false));
            intent.putExtra("transactionId", data.getExtras().getString("transactionId", ""));
            setResult(requestCode,intent);
            MyLogger.e("result","set");
            finish();

        }
        else
        {
            Intent intent = new Intent();
            if (data != null && data.getExtras() != null) {
                intent.putExtra("paymentMethod",data.getExtras().getString("paymentMethod", "0"));
                intent.putExtra("isPaymentComplete", data.getBooleanExtra("isPaymentComplete",false));
                intent.putExtra("transactionId", data.getExtras().getString("transactionId", ""));
            } else {
                // cancelled without result data: report an incomplete payment
                intent.putExtra("paymentMethod", "0");
                intent.putExtra("isPaymentComplete", false);
                intent.putExtra("transactionId", "");
            }
            setResult(requestCode,intent);
            MyLogger.e("result","set");
            finish();
        }

    }

    public void startRazorPay()
    {
        // The public key comes from stored preferences; the Checkout is configured before any
        // options are built.
        String public_key = new SharedPrefUtils(this).getRazorPayKey();
        Checkout checkout = new Checkout();
        checkout.setPublicKey(public_key);
        try {

            // Base options come from a JSON literal; the amount, name and notes are added after,
            // and the notes object carries paymentId as order_id so the payment can be matched to
            // the order.
            JSONObject options = new JSONObject("{description: 'You have to pay',image: 'https://rzp-mobile.s3.amazonaws.com/images/rzp.png',currency: 'INR'}");
            // Sent in the smallest INR unit, so an amount of 250 is passed as 25000.
            options.put("amount", amount*100);
            options.put("name", getResources().getString(R.string.restaurant_name));

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", ""+paymentId);
            options.put("notes", jsonObject);
            SharedPrefUtils sharedPrefUtils = new SharedPrefUtils(this);
            // Prefill is added only when both phone and email are stored; if either is missing,
            // the checkout opens without it.
            if(sharedPrefUtils.getUserPhone() !=null && sharedPrefUtils.getUserEmail()!=null) {
                JSONObject prefill = new JSONObject();
                prefill.put("email", sharedPrefUtils.getUserEmail());
                prefill.put("contact", sharedPrefUtils.getUserPhone());
                options.put("prefill", prefill);
            }
            // The SDK reports back through onPaymentSuccess and onPaymentError on this activity,
            // not through onActivityResult.
            checkout.open(this, options);

        } catch (Exception e) {
            // Any JSON or SDK exception only shows its message; the activity stays open and no
            // result is set.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    /**
     * Returns method "10" with the Razorpay payment id as transactionId.
     */
    @SuppressWarnings("unused")
    public void onPaymentSuccess(String razorpayPaymentID) {
        Intent intent = new Intent();
        intent.putExtra("paymentMethod", "10");
        intent.putExtra("isPaymentComplete", true);
        intent.putExtra("transactionId",razorpayPaymentID);
        setResult(requestCode,intent);
        finish();
    }

    /**
     * The toast is wrapped so that a failure while showing it still lets the result be set. The
     * result reports method "10" as incomplete and carries no transactionId extra.
     */
    @SuppressWarnings("unused")
    public void onPaymentError(int code, String response) {
        try {
            Toast.makeText(this, "Payment failed: " + Integer.toString(code) + " " + response, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }

        Intent intent = new Intent();
        intent.putExtra("paymentMethod", "10");
        intent.putExtra("isPaymentComplete", false);
        setResult(requestCode,intent);
        finish();
    }

    /**
     * Writes the mode to the order identified by paymentId through the OrderManager instance.
     */
    public void updatePaymentMode(String paymentMode){
        OrderManager.getInstance(this).updatePaymentMode(paymentId,paymentMode);
    }

    public void startPayserv(int id){
        Intent intent = new Intent(getApplicationContext(),PayservActivity.class);
        intent.putExtra("requestCode",requestCode);
        intent.putExtra("amount",amount);
        // The key is spelled venderId, and the receiving activity must read that same spelling.
        intent.putExtra("venderId",id);
        intent.putExtra("browserCallback",browserCallback);
        intent.putExtra("webhookCallback",webhookCallback);
        intent.putExtra("referenceNo",referenceNo);
        // The outcome comes back to onActivityResult under this same requestCode.
        startActivityForResult(intent,requestCode);
    }

    /**
     * Mobikwik (-3), Citrus by credit card (-4), debit card (-5) or net banking (-6), and Razorpay
     * (-10) return their result to onActivityResult, as PayServ does.
     */
    public void startOnlinePayment(int id){
        // Razorpay runs inside this activity, so no intent is built for it.
        if(id == -10){
            startRazorPay();
            return;
        }
        // Every id other than -3 opens CitrusPaymentActivity, and any id besides -4 and -5 gets
        // paymentType "NB"; for example, -6 gives NB and -4 gives CC.
        Intent intent = new Intent(getApplicationContext(), id == -3 ? MobikwikActivity.class : CitrusPaymentActivity.class);
        intent.putExtra("requestCode",requestCode);
        intent.putExtra("paymentId",paymentId);
        intent.putExtra("amount",amount);
        intent.putExtra("paymentType", id == -4 ? "CC" : id == -5 ? "DC" : "NB");
        startActivityForResult(intent,requestCode);
    }

    /**
     * Built-in rows get only an id and a name; cloudSiteId stays unset, unlike on the COD row.
     */
    void addPaymentVendor(int id, String vendor){
        PaymentVendor paymentVendor = new PaymentVendor();
        paymentVendor.setId(id);
        paymentVendor.setVendor(vendor);
        paymentVendorList.add(paymentVendor);
    }

    /**
     * Cash on delivery is added first, so it sits at index 0. PayServ vendors come after it, and
     * only when their status is 1 and the application list is non-null.
     * The wallet and SDK rows (Mobikwik, then Citrus and Razorpay) follow when their status is 1.
     */
    public void setPaymentVendors(){
        // The COD row is always built but only added under the condition below, the same one
        // onBottomContinueBarClicked checks before treating index 0 as cash on delivery.
        PaymentVendor paymentVendor = new PaymentVendor();
        paymentVendor.setCloudSiteId(getResources().getInteger(R.integer.restaurant_id));
        paymentVendor.setId(0);
        paymentVendor.setVendor("Cash On Delivery");

        SharedPrefUtils sharedPrefUtils = new SharedPrefUtils(this);
        if(requestCode!=234 && sharedPrefUtils.getCodStatus()!=0)
        paymentVendorList.add(paymentVendor);

        // The two ifs nest, so application vendors are appended only when PayServ is enabled and
        // the list exists, in the order the application holds them. Their ids must be
        // non-negative, since the click handler sends negative ids to startOnlinePayment.
        if(sharedPrefUtils.getPayservStatus() == 1)
        if(((MyApplication)getApplication()).getPaymentVendors()!=null)
            paymentVendorList.addAll(((MyApplication)getApplication()).getPaymentVendors());
        if(sharedPrefUtils.getMobikwikStatus() == 1)
            addPaymentVendor(-3, "Mobikwik Wallet");
        if(sharedPrefUtils.getCitrusStatus() == 1){
            addPaymentVendor(-4, "Credit Card");
            addPaymentVendor(-5, "Debit Card");
            addPaymentVendor(-6, "Net Banking");
        }
        if(sharedPrefUtils.getRazorPayStatus() == 1)
            addPaymentVendor(-10, "Razorpay");
    }
}
