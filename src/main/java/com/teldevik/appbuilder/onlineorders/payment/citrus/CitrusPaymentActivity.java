/*
 * Hosts one payment form chosen from the launching intent and reports a finished transaction back
 * to the caller as an activity result. onCreate reads the request code, payment id, amount and
 * type from the extras, then adds a card or net-banking fragment. It then sets up the Citrus
 * client from stored keys and registers with the default EventBus. It receives
 * WalletFragmentListener callbacks and loading and error calls. Bus events switch between a
 * loading overlay and an error overlay whose text setUpErrorHandler fills in.
 */
package com.teldevik.appbuilder.onlineorders.payment.citrus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.citrus.sdk.CitrusClient;
import com.citrus.sdk.Environment;
import com.citrus.sdk.TransactionResponse;
import com.citrus.sdk.classes.Amount;
import com.citrus.sdk.classes.CashoutInfo;
import com.citrus.sdk.classes.CitrusConfig;
import com.citrus.sdk.response.CitrusError;
import com.citrus.sdk.response.CitrusResponse;
import com.citrus.sdk.response.PaymentResponse;
import com.teldevik.appbuilder.onlineorders.commonutils.ErrorTypes;
import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;
import com.teldevik.appbuilder.onlineorders.commonutils.ResponseTypes;
import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.commonutils.Utils;
import com.teldevik.appbuilder.onlineorders.interfaces.ErrorInterface;
import com.teldevik.appbuilder.onlineorders.interfaces.LoadingInterface;
import com.teldevik.appbuilder.onlineorders.payment.citrus.fragments.NetBankingFragment;
import com.teldevik.appbuilder.onlineorders.payment.citrus.fragments.NewCardPayment;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.models.MobikwikPaymentType;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontButton;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontTextView;

import de.greenrobot.event.EventBus;

import in.i63.timetotiffin.R;

import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.mime.TypedByteArray;

public class CitrusPaymentActivity extends AppCompatActivity implements ErrorInterface, LoadingInterface, WalletFragmentListener {
    /**
     * paymentId appears in the payment-failed text, and paymentType picks the fragment in
     * onCreate.
     */
    String paymentId, paymentType;
    EventBus eventBus;

    SharedPrefUtils sharedPrefUtils;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.loading_layout)
    View loadingLayout;

    @Bind(R.id.error_layout)
    View errorLayout;

    @Bind(R.id.error_screen_main_heading)
    CustomFontTextView errorScreenMainHeading;

    @Bind(R.id.error_screen_error_details)
    CustomFontTextView errorScreenErrorDetails;

    @Bind(R.id.error_screen_retry_button)
    CustomFontButton errorScreenRetryButton;

    @Bind(R.id.error_screen_cancel_button)
    CustomFontButton errorScreenCancelButton;

    /**
     * Read from the extras, requestCode is handed back as the result code in onPaymentComplete.
     */
    int requestCode;
    int amount;

    private Context mContext = this;
    private CitrusClient citrusClient = null;
    private CitrusConfig citrusConfig = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobikwik);

        sharedPrefUtils = new SharedPrefUtils(this);
        // Binding has to come before setSupportActionBar, because toolbar is null until
        // ButterKnife fills it.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Payments");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // getExtras() is expected to be non-null and to hold all four keys. A missing paymentType
        // leaves the field null, so the equalsIgnoreCase check below would throw.
        requestCode = getIntent().getExtras().getInt("requestCode");
        paymentId = getIntent().getExtras().getString("paymentId");
        amount = (int) getIntent().getExtras().getInt("amount");
        paymentType = getIntent().getExtras().getString("paymentType");
        MyLogger.e("payment type is", paymentType + "");


        // Matching ignores case, so "cc" picks the CC card form just like "CC". "DC" picks the DC
        // form, and any other value gets NetBankingFragment. commitAllowingStateLoss lets the add
        // proceed even after state has been saved.
        if (paymentType.equalsIgnoreCase("CC"))
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.main_frame, NewCardPayment.newInstance(MobikwikPaymentType.CC))
                    .commitAllowingStateLoss();
        else if (paymentType.equalsIgnoreCase("DC"))
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.main_frame, NewCardPayment.newInstance(MobikwikPaymentType.DC))
                    .commitAllowingStateLoss();
        else
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.main_frame, NetBankingFragment.newInstance())
                    .commitAllowingStateLoss();

        citrusClient = CitrusClient.getInstance(mContext);
        citrusClient.enableLog(Constants.enableLogging);

        // If any of the five stored Citrus values is null, a toast is shown and the activity is
        // finished. The vanity value is passed to init but is not part of this check.
        if (sharedPrefUtils.getCitrusBillUrl() == null ||
                sharedPrefUtils.getCitrusSigninId() == null ||
                sharedPrefUtils.getCitrusSigninSecret() == null ||
                sharedPrefUtils.getCitrusSignupId() == null ||
                sharedPrefUtils.getCitrusSignupSecret() == null
                )
        {
            Toast.makeText(getApplicationContext(),"Some Error occured",Toast.LENGTH_LONG).show();
            finish();
        }

        // init takes the signup pair first, then the signin pair, followed by the vanity value and
        // the environment from Constants.
        citrusClient.init(sharedPrefUtils.getCitrusSignupId(), sharedPrefUtils.getCitrusSignupSecret(),
                sharedPrefUtils.getCitrusSigninId(), sharedPrefUtils.getCitrusSigninSecret(),
                sharedPrefUtils.getCitrusVanity(), Constants.environment);

        citrusConfig = CitrusConfig.getInstance();

        // Registering lets the default bus deliver ErrorTypes and ResponseTypes posts to the two
        // onEvent methods below.
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        // This runs after the title is set, since it reads the title back to restyle it.
        Utils.setActionBarFont(this, getSupportActionBar(), getSupportActionBar().getTitle().toString());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to a destroyed activity or keeping a
        // reference to it.
        eventBus.unregister(this);
    }

    @Override
    public void showError() {
        // Hiding the loading layout first keeps the two overlays from showing at once; showLoading
        // likewise hides the error layout.
        hideLoading();
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError() {
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        hideError();
        // Only a GONE layout is made visible; one that is INVISIBLE is left as it is.
        if (loadingLayout.getVisibility() == View.GONE)
            loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        if (loadingLayout.getVisibility() == View.VISIBLE)
            loadingLayout.setVisibility(View.GONE);
    }

    public void onEvent(ErrorTypes errorTypes) {
        // Only types 1 and 29 fill in and show the error layout; any other type is ignored here.
        if (errorTypes.getType() == 1 || errorTypes.getType() == 29)
        {
            setUpErrorHandler(errorTypes, errorTypes.getError());
            showError();
        }
    }

    public void onEvent(ResponseTypes responseTypes) {
        // Type 4 shows the loading layout, which also hides any error layout through showLoading.
        if (responseTypes.getType() == 4) {
            showLoading();
        }
    }

    public void setUpErrorHandler(ErrorTypes errorTypes, RetrofitError retrofitError) {
        Utils.hideKeyboardForField(this, getCurrentFocus());
        // Branch order matters here. Type 1 wins even when a 400 response is present, and a 400
        // response wins over type 29. So a type 29 event that carries a 400 shows the server
        // message instead of the order id.
        if (errorTypes.getType() == 1)
        {
            errorScreenMainHeading.setText(getResources().getString(R.string.error_no_internet_title));
            errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_internet_message));
        }
        else if (retrofitError != null && retrofitError.getResponse() != null && retrofitError.getResponse().getStatus() == 400)
        {
            errorScreenMainHeading.setText("");
            try {
                // This expects the body to be a TypedByteArray. A failed cast or bad JSON lands in
                // the catch, which shows the generic text and the layout.
                String json = new String(((TypedByteArray) retrofitError.getResponse().getBody()).getBytes());
                JSONObject jsonObject = new JSONObject(json);
                // getString throws if "message" is missing, which sends control to the catch. An
                // empty message falls back to the no-response string.
                StringBuffer errorDescription = new StringBuffer(jsonObject.getString("message"));
                if (errorDescription.length() == 0)
                    errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_response_message));
                else
                    errorScreenErrorDetails.setText(errorDescription);
            } catch (Exception ex) {
                ex.printStackTrace();
                errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_response_message));
                showError();
            }
        }
        else if (errorTypes.getType() == 29)
        {
            // For type 29 the details include paymentId, so an id of 123 reads " Order ID:123",
            // followed on a new line by the refund note.
            errorScreenMainHeading.setText("PAYMENT FAILED");
            errorScreenErrorDetails.setText(" Order ID:" + paymentId + "\nIf money was debited, it will be refunded automatically.");
        }
        else
        {
            errorScreenMainHeading.setText("");
            errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_response_message));
        }

        // The listeners are set again on every call, replacing the earlier ones. Retry switches to
        // the loading layout through showLoading, and cancel closes the activity.
        errorScreenRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
            }
        });

        errorScreenCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onPaymentComplete(TransactionResponse transactionResponse) {
        // A null response is ignored and leaves the activity open.
        if (transactionResponse != null) {
            Utils.showToast(getApplicationContext(), transactionResponse.getMessage());
            Intent intent = new Intent();
            intent.putExtra("isPaymentComplete", true);
            intent.putExtra("paymentMethod", "4");
            intent.putExtra("transactionId", transactionResponse.getTransactionId());
            // requestCode is used as the result code, so the caller gets back the code it sent in
            // the extras. The result intent carries the completion flag, the "4" method value and
            // the transaction id.
            setResult(requestCode, intent);
            finish();
        }
    }

    /**
     * Both selection callbacks and the wallet click handler do nothing in this activity.
     */
    @Override
    public void onPaymentTypeSelected(Utils.PaymentType type, Amount amount) {
    }

    @Override
    public void onPaymentTypeSelected(Utils.DPRequestType type, Amount amount, String pgName, Amount serviceTax) {
    }

    public void onWalletPaymentClicked(View view) {
    }
    @Override
    public void onCashoutSelected(CashoutInfo cashoutInfo) {
        // cashout is issued right after saveCashoutInfo rather than from its success callback, so
        // it does not wait on that result. Each call reports through its own toast.
        citrusClient.saveCashoutInfo(cashoutInfo, new com.citrus.sdk.Callback<CitrusResponse>() {
            @Override
            public void success(CitrusResponse citrusResponse) {
                Utils.showToast(getApplicationContext(), citrusResponse.getMessage());
            }

            @Override
            public void error(CitrusError error) {
                Utils.showToast(getApplicationContext(), error.getMessage());
            }
        });
        citrusClient.cashout(cashoutInfo, new com.citrus.sdk.Callback<PaymentResponse>() {
            @Override
            public void success(PaymentResponse paymentResponse) {
                Utils.showToast(getApplicationContext(), paymentResponse.toString());
            }

            @Override
            public void error(CitrusError error) {
                Utils.showToast(getApplicationContext(), error.getMessage());
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The toolbar's up arrow, enabled in onCreate, behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
