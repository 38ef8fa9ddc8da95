/*
 * Shows the user's wallet details and balance against the order amount, then either debits the
 * wallet or opens the add-money screen. onCreateView binds the views, shows the loading layer and
 * sends a balance request through MobikwikManager, along with net-banking-code and saved-card
 * fetches. Results arrive as EventBus events in the two onEvent overloads. The balance event fills
 * the fields and stores the balance that btnPayClick compares with the "amount" int extra of the
 * host activity's intent. An ErrorTypes event fills the error layer and rewires its retry and
 * cancel buttons for that error. The fragment is registered on the default bus in onAttach and
 * unregistered in onDestroy.
 */
package com.teldevik.appbuilder.onlineorders.payment.mobikwik.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldevik.appbuilder.onlineorders.commonutils.ErrorTypes;
import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;
import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.interfaces.ErrorInterface;
import com.teldevik.appbuilder.onlineorders.interfaces.LoadingInterface;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.managers.MobikwikManager;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.models.MobikwikErrors;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.models.UserBalanceResponse;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontButton;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontTextView;

import de.greenrobot.event.EventBus;

import in.i63.timetotiffin.R;

import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.mime.TypedByteArray;

/**
 * The four LoadingInterface and ErrorInterface methods only toggle the visibility of the
 * loadingLayout and errorLayout overlays.
 */
public class MobikwikAccountInformation extends Fragment implements LoadingInterface,ErrorInterface{

    @Bind(R.id.txt_mobikwik_email) CustomFontTextView txtMobikwikEmail;
    @Bind(R.id.txt_mobikwik_phone) CustomFontTextView txtMobikwikPhone;
    @Bind(R.id.txt_mobikwik_balance) CustomFontTextView txtMobikwikBalance;
    @Bind(R.id.txt_mobikwik_amount) CustomFontTextView txtMobikwikAmount;
    @Bind(R.id.btn_pay) CustomFontButton btnPay;
    @Bind (R.id.loading_layout) View loadingLayout;
    @Bind (R.id.error_layout) View errorLayout;
    @Bind(R.id.error_screen_main_heading) CustomFontTextView errorScreenMainHeading;
    @Bind (R.id.error_screen_error_details)  CustomFontTextView errorScreenErrorDetails;
    @Bind(R.id.error_screen_retry_button) CustomFontButton errorScreenRetryButton;
    @Bind(R.id.error_screen_cancel_button) CustomFontButton errorScreenCancelButton;
    /**
     * Both are assigned in onCreateView, so btnPayClick and the retry handler depend on the view
     * having been created first.
     */
    MobikwikManager mobikwikManager=null;
    SharedPrefUtils sharedPrefUtils=null;

    /**
     * Whole-rupee balance from the last successful balance event. It stays 0 until then, so a pay
     * tap made before the response opens add money unless the amount extra is zero or less.
     */
    int balance;
    EventBus eventBus;

    @OnClick(R.id.layout_pay)
    public void btnPayClick(){
        // Example: with balance 150 and amount 120 the wallet is debited 120; with balance 100 the
        // add-money screen replaces main_frame. It goes on the back stack so back returns here,
        // and commitAllowingStateLoss lets it commit even after the activity has saved its state.
        if(balance>=getActivity().getIntent().getExtras().getInt("amount")){
            // Sends the stored phone and token, the order amount, the paymentId extra and the
            // fixed strings "Comment" and "1". The outcome of the debit is not handled in this
            // method.
            mobikwikManager.debitWalletCell(sharedPrefUtils.getMobikwikUserPhone(), getActivity().getIntent().getExtras().getInt("amount"), sharedPrefUtils.getMobikwikToken(),
                    getActivity().getIntent().getExtras().getString("paymentId"), "Comment",
                    "1");
        }
        else{
            ((AppCompatActivity) getActivity()).getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_frame, MobikwikAddMoney.newInstance())
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Takes no arguments, because the fragment reads its inputs from the host activity's intent
     * extras and from shared preferences.
     */
    public static MobikwikAccountInformation newInstance() {
        MobikwikAccountInformation fragment = new MobikwikAccountInformation();
        return fragment;
    }

    public MobikwikAccountInformation() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_mobikwik_account_information, container, false);

        // Must run before the following lines, because they use the bound loadingLayout,
        // errorLayout and txtMobikwikAmount fields.
        ButterKnife.bind(this, rootView);
        // Fragment color
        rootView.setBackgroundColor(getActivity().getResources().getColor(R.color.default_background_color));
        // The loading and error layers get the same background as the root view, so when shown
        // they cover the content beneath them.
        loadingLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.default_background_color));
        errorLayout.setBackgroundColor(getResources().getColor(R.color.default_background_color));
        ((ImageView) rootView.findViewById(R.id.icon_error)).setColorFilter(getResources().getColor(R.color.color_primary_text),
                PorterDuff.Mode.SRC_IN);

        // Loading is shown before the requests go out; the balance event's hideLoading is what
        // reveals the account details.
        showLoading();

        sharedPrefUtils = new SharedPrefUtils(getActivity());
        // The fields are set here because the event handlers, the pay click and the retry handler
        // all read them after this method returns.
        mobikwikManager = MobikwikManager.getInstance(getActivity());

        SharedPrefUtils sharedPrefUtils = new SharedPrefUtils(getActivity());
        // These calls return immediately; their results come back later as events on the bus.
        mobikwikManager.checkBalanceCell(sharedPrefUtils.getMobikwikUserPhone(), sharedPrefUtils.getMobikwikToken());
        mobikwikManager.fetchNetBankCodes();
        mobikwikManager.fetchSavedCards(sharedPrefUtils.getMobikwikUserPhone());
        // Example: an amount extra of 250 shows the rupee symbol followed by 250. Bundle.getInt
        // yields 0 when the "amount" key is absent.
        txtMobikwikAmount.setText(getResources().getString(R.string.rupee_symbol) + getActivity().getIntent().getExtras().getInt("amount"));
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // From here until onDestroy, events posted on the default bus reach the onEvent methods
        // below.
        eventBus = EventBus.getDefault();
        eventBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    @Override
    public void showError() {
        // showing error screen-----------------------------------------------------------------------------------
        hideLoading();
        // Loading is hidden first, so the error layer is the only overlay in view.
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError() {
        // Hiding error screen------------------------------------------------------------------------------------
        if(errorLayout.getVisibility() == View.VISIBLE){
            // Set to GONE rather than INVISIBLE, so the error layer takes no space in the layout
            // once hidden.
            errorLayout.setVisibility(View.GONE);
        }
    }

    // show loading screen
    @Override
    public void showLoading() {
        // showing loading screen----------------------------------//
        if(loadingLayout.getVisibility() == View.GONE) {
            // Only a GONE layer is shown; a layer that is INVISIBLE is left unchanged.
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    // hide loading screen
    @Override
    public void hideLoading() {
        // Hiding loading screen---------------------------------------------------------------------------------------------------
        if(loadingLayout.getVisibility() == View.VISIBLE){
            loadingLayout.setVisibility(View.GONE);
        }
    }

    public void onEvent(UserBalanceResponse userBalanceResponse){
        // Status code "0" means success. The balance string may carry a decimal part, such as
        // "120.50"; it is parsed as a double and the fraction is dropped.
        if(userBalanceResponse.getStatuscode().equalsIgnoreCase("0")) {
            SharedPrefUtils sharedPrefUtils = new SharedPrefUtils(getActivity());
            txtMobikwikPhone.setText(sharedPrefUtils.getMobikwikUserPhone());
            txtMobikwikEmail.setText(sharedPrefUtils.getMobikwikUserEmail());
            txtMobikwikBalance.setText(getResources().getString(R.string.rupee_symbol) + userBalanceResponse.getBalanceamount());
            balance = (int) Double.parseDouble(userBalanceResponse.getBalanceamount());
            hideLoading();
            // Example: amount 300 and balance 120 give a payable amount of 180, and the button
            // reads "Add", the rupee symbol, 180 and "and pay".
            if(balance>=getActivity().getIntent().getExtras().getInt("amount")){
                btnPay.setText("Pay money");
            }
            else{
                int payableAmount=getActivity().getIntent().getExtras().getInt("amount")-balance;
                btnPay.setText("Add "+getActivity().getResources().getString(R.string.rupee_symbol)+payableAmount+" and pay");
            }
        }
        else{
            hideLoading();
            // The status code is mapped to a message by MobikwikErrors. Then a token refresh is
            // requested if a token is stored, and the host activity is finished, which closes the
            // whole payment flow.
            Toast.makeText(getActivity(), "" + new MobikwikErrors().getResponseMessage(userBalanceResponse.getStatuscode()), Toast.LENGTH_LONG).show();
            if(sharedPrefUtils.getMobikwikToken()!=null){
                mobikwikManager.tokenRegenerate();
            }
            getActivity().finish();
        }
    }

    public void onEvent(ErrorTypes errorTypes){
        // Only error types 1, 19, 21, 23 and 27 (the balance check) bring up the error screen here;
        // other types are ignored by this fragment.
        if(errorTypes.getType() == 1 || errorTypes.getType() == 19
                || errorTypes.getType() == 21 || errorTypes.getType() == 23 || errorTypes.getType() == 27){
            // The text is filled and the buttons wired before showError makes the layer visible.
            setUpErrorHandler(errorTypes, errorTypes.getError());
            showError();
        }
    }

    /**
     * Picks the error text in three cases: type 1 uses the no-internet strings; a missing error, a
     * missing response or any status other than 400 gets the generic message; a 400 response shows
     * the "message" field of its JSON body.
     */
    public void setUpErrorHandler(final ErrorTypes errorTypes, RetrofitError error){

        // setting headings and details according to error type
        if(errorTypes.getType() == 1){
            errorScreenMainHeading.setText(getResources().getString(R.string.error_no_internet_title));
            errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_internet_message));
        } else if(error == null ||error.getResponse() == null || error.getResponse().getStatus() != 400){
            errorScreenMainHeading.setText("");
            errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_response_message));
        }else{
            // getting error data in case of bad request.
            errorScreenMainHeading.setText("");
            try {
                Log.e("error", "400");
                // The body is cast to TypedByteArray and decoded with the platform default
                // charset. A cast or JSON failure falls into the catch, which shows the generic
                // message.
                String json = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
                JSONObject obj = new JSONObject(json);

                // getString throws when the body has no "message" key, which sends control to the
                // catch and the generic text.
                StringBuffer errorDescription = new StringBuffer(obj.getString("message"));
                // An empty message also falls back to the generic text, so the detail line is
                // never blank.
                if (errorDescription.toString().equals(new String(""))) {
                    errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_response_message));
                } else {
                    errorScreenErrorDetails.setText(errorDescription);
                }
            }catch (Exception e){
                e.printStackTrace();
                errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_response_message));
                showError();
            }
        }

        // setting on click listener on retry button
        errorScreenRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 reruns the pay action, type 27 repeats the three startup requests under
                // loading, and type 29 reruns pay and shows loading. Any other type does nothing on
                // retry.
                if(errorTypes.getType() == 1){
                    btnPayClick();
                }else if(errorTypes.getType() == 27){
                    SharedPrefUtils sharedPrefUtils = new SharedPrefUtils(getActivity());
                    // The same three requests as at startup are sent again. The error layer is
                    // hidden and loading shown, so the next balance event removes the loading
                    // layer.
                    mobikwikManager.checkBalanceCell(sharedPrefUtils.getMobikwikUserPhone(), sharedPrefUtils.getMobikwikToken());
                    mobikwikManager.fetchNetBankCodes();
                    mobikwikManager.fetchSavedCards(sharedPrefUtils.getMobikwikUserPhone());
                    hideError();
                    showLoading();
                }else if(errorTypes.getType() == 29 ){
                    btnPayClick();
                    showLoading();
                }
            }
        });

        // setting on click listener on cancel button
        errorScreenCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLogger.e("cancel", "pressed");
                // Cancel removes both overlays and leaves the account details in whatever state
                // the last balance event put them.
                hideError();
                hideLoading();
            }
        });
    }
}
