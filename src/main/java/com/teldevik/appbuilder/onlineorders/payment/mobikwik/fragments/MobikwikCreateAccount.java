/*
 * Drives a multi-step wallet sign-up through the default EventBus, with each server reply arriving
 * as a typed onEvent call. A valid phone and email trigger an existing-user check. A reply with
 * status "159" stores the phone and email, requests an OTP and stacks an OTP screen on top. A
 * String event then carries the code into token generation, a "0" token reply saves the token and
 * requests wallet creation, and a "0" wallet reply clears the back stack and shows the account
 * screen. The fields phone and email, captured on the first click, are reused by every later step.
 */
package com.teldevik.appbuilder.onlineorders.payment.mobikwik.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldevik.appbuilder.onlineorders.commonutils.ErrorTypes;
import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;
import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.commonutils.Utils;
import com.teldevik.appbuilder.onlineorders.interfaces.ErrorInterface;
import com.teldevik.appbuilder.onlineorders.interfaces.LoadingInterface;
import com.teldevik.appbuilder.onlineorders.login.fragments.OtpFragment;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.managers.MobikwikManager;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.models.CreateWalletResponse;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.models.ExistingUserResponse;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.models.MobikwikErrors;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.models.TokenGenerationResponse;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontButton;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontEditTextView;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontTextView;

import de.greenrobot.event.EventBus;

import in.i63.timetotiffin.R;

import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.mime.TypedByteArray;

public class MobikwikCreateAccount extends Fragment implements LoadingInterface
                                          ,ErrorInterface{

    @Bind(R.id.edit_text_phone)
    CustomFontEditTextView editTextPhone;
    @Bind(R.id.edit_text_email)
    CustomFontEditTextView editTextEmail;
    @Bind(R.id.btn_create_account)
    CustomFontButton btnCreateAccount;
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

    EventBus eventBus;

    /**
     * phone and email are captured when a valid create click happens and are reused by the OTP,
     * token and wallet calls that follow.
     */
    String phone,email,code;
    MobikwikManager mobikwikManager = null;

    @OnClick(R.id.btn_create_account)
   public void createAccountClicked(){
         // The && short-circuits, so when the email check fails the phone check never runs and no
         // phone error is shown.
         if(validateEmail() && validatePhone()) {

             phone = editTextPhone.getText().toString();
             email = editTextEmail.getText().toString();
            // The reply comes back later as an ExistingUserResponse event, handled only while the
            // fragment is registered between onStart and onStop.
            mobikwikManager.checkExistingUserCell(editTextPhone.getText().toString().trim());
             showLoading();
        }
        else{
            //error
            Toast.makeText(getActivity(),"Enter valid information",Toast.LENGTH_SHORT).show();
            // Keeps the loading overlay off after bad input, including when a retry showed it just
            // before calling this method.
            hideLoading();
        }
    }

    public static MobikwikCreateAccount newInstance() {
        MobikwikCreateAccount fragment = new MobikwikCreateAccount();
        return fragment;
    }

    public MobikwikCreateAccount() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_mobikwik_create_account, container, false);
        // Binding must come before the next lines, which use the bound layouts.
        ButterKnife.bind(this,rootView);

        rootView.setBackgroundColor(getActivity().getResources().getColor(R.color.default_background_color));
        loadingLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.default_background_color));
        errorLayout.setBackgroundColor(getResources().getColor(R.color.default_background_color));

        ((ImageView)rootView.findViewById(R.id.icon_error)).setColorFilter(getResources().getColor(R.color.color_primary_text), android.graphics.PorterDuff.Mode.SRC_IN);

        // The manager is fetched here, so the click handlers and event handlers that use it are
        // only valid once the view has been created.
        mobikwikManager=MobikwikManager.getInstance(getActivity());

        // Index 0 is the left compound drawable, so both edit texts must set one in the layout or
        // this dereferences null.
        editTextEmail.getCompoundDrawables()[0]
                .setColorFilter(getResources().getColor(R.color.mobikwik), PorterDuff.Mode.SRC_IN);
        editTextPhone.getCompoundDrawables()[0]
                .setColorFilter(getResources().getColor(R.color.mobikwik), PorterDuff.Mode.SRC_IN);

        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);

        return rootView;
    }

    public boolean validateEmail(){

        String emailText = editTextEmail.getText().toString();
        // A blank email gets an inline error, but a non-blank email that fails the pattern just
        // returns false with no inline error, leaving only the toast.
        if (emailText.trim().length() == 0) {
            editTextEmail.setError("Enter valid email");
            editTextEmail.invalidate();
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(emailText).matches();

        }


    }

    public boolean validatePhone(){



        String phoneText = editTextPhone.getText().toString();
        try {
            if (phoneText.trim().length() == 0) {
                editTextPhone.setError("Enter valid phone number");
                editTextPhone.invalidate();
                return false;
            } else {
                // throws if the text is not numeric
                Double.parseDouble(phoneText);
                // Example: "9876543210" passes; "6123456789" fails on the first digit and "98765"
                // fails on length, and both return false without an inline error.
                if ((phoneText.trim().startsWith("7") || phoneText.trim().startsWith("8") || phoneText.trim().startsWith("9"))
                        && phoneText.trim().length() == 10) {
                    return true;
                }
            }
        }
        catch (Exception ex)
        {
            editTextPhone.setError("Enter valid phone number");
            editTextPhone.invalidate();
        }

        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here means replies that arrive while the fragment is stopped are not
        // delivered to it.
        eventBus.unregister(this);
        MyLogger.e("create  fragment","stopped");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration makes every public onEvent method receive posts of its parameter type on
        // the default bus.
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        MyLogger.e("create fragment","start");
    }


    @Override
    public void showError() {
        // Hides the loading overlay first so it does not stay showing alongside the error overlay.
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
        // Only a GONE overlay is shown, so an INVISIBLE one stays hidden.
        if (loadingLayout.getVisibility() == View.GONE) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    public void onEvent(CreateWalletResponse createWalletResponse){

        // Status "0" takes the success path; any other code is turned into a message through
        // MobikwikErrors.
        if(createWalletResponse.getStatuscode().equalsIgnoreCase("0")) {
            hideLoading();
            // The replace transaction is built before the stack is popped but committed only
            // afterwards, so it is applied once the old entries, including the OTP screen, are
            // gone.
            FragmentTransaction showAccount = getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_frame, MobikwikAccountInformation.newInstance());
            getActivity().getSupportFragmentManager().popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);
            getActivity().invalidateOptionsMenu();
            // Pops synchronously until no entry remains, which detaches this screen, so the account
            // screen committed next is left as the only content.
            clearBackStack();
            showAccount.commitAllowingStateLoss();
        }
        else
        {
            hideLoading();
            Toast.makeText(getActivity(),""+new MobikwikErrors().getResponseMessage(createWalletResponse.getStatuscode()),Toast.LENGTH_LONG).show();

        }


    }

    public void onEvent(ExistingUserResponse existingUserResponse){
        //go to otp fragment
        MyLogger.e("existing user response","create account");
        // Only status "159" continues to OTP; any other code ends the flow with a toast.
        if(existingUserResponse.getStatuscode().equalsIgnoreCase("159")){
            hideLoading();
            SharedPrefUtils sharedPrefUtils= new SharedPrefUtils(getActivity());
            sharedPrefUtils.setMobikwikUserPhone(phone);
            sharedPrefUtils.setMobikwikUserEmail(existingUserResponse.getEmailaddress());
            // The OTP request uses the phone saved on click, not the field's current text.
            mobikwikManager.otpGenerationCell(phone,10000, 1);

            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

            Utils.hideKeyboardForField(getActivity(),editTextPhone);

            // The OTP screen is added on top rather than replacing this one, so this fragment
            // stays attached to receive the code and token events that follow.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_frame,OtpFragment.newInstance(phone)).addToBackStack(null).commitAllowingStateLoss();
        }
        else{
            Toast.makeText(getActivity(),""+new MobikwikErrors().getResponseMessage(existingUserResponse.getStatuscode()),
                    Toast.LENGTH_SHORT).show();
            hideLoading();
        }


    }



    /**
     * Receives any String posted on the default bus while registered and treats it as the OTP
     * code.
     */
    public void onEvent(String code){
        MyLogger.e("create account code","event received");
        showLoading();
        mobikwikManager.tokenGenerateCell(phone,10000,code,1);

    }

    public void onEvent(TokenGenerationResponse tokenGenerationResponse){

        // On success the loading overlay is left showing, since wallet creation follows and its
        // reply hides it.
        if(tokenGenerationResponse.getStatuscode().equalsIgnoreCase("0")) {

            //hide keyboard
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

            Utils.hideKeyboardForField(getActivity(),editTextPhone);

            SharedPrefUtils sharedPrefUtils = new SharedPrefUtils(getActivity());
            // The token is saved before the wallet request, so it is kept even if wallet creation
            // fails.
            sharedPrefUtils.setMobikwikToken(tokenGenerationResponse.getToken());
            MyLogger.e("token","saved");
            // create mobikwik wallet
            mobikwikManager.createWallet(email, phone, tokenGenerationResponse.getToken());
        }
        else
        {
            hideLoading();
            Toast.makeText(getActivity(),""+tokenGenerationResponse.getStatusdescription(),Toast.LENGTH_LONG).show();

        }
    }

    private void clearBackStack() {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        while (manager.getBackStackEntryCount() != 0) {
            manager.popBackStackImmediate();
        }
    }


    public void onEvent(final ErrorTypes errorTypes) {
        // Only error types 1 and 25 are handled here; other types are ignored by this screen.
        if (errorTypes.getType() == 1 ||
                errorTypes.getType() == 25) {
            setUpErrorHandler(errorTypes, errorTypes.getError());
            showError();
        }
    }


    public void setUpErrorHandler(final ErrorTypes errorTypes, RetrofitError error) {

        // Type 1 always uses the no-internet texts, whatever the RetrofitError holds.
        if (errorTypes.getType() == 1) {
            errorScreenMainHeading.setText(getResources().getString(R.string.error_no_internet_title));
            errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_internet_message));
        } else if (error != null && error.getResponse() != null && error.getResponse().getStatus() == 400) {
            errorScreenMainHeading.setText("");
            try {
                Log.e("error", "400");
                // The body is expected to be a TypedByteArray holding JSON with a "message" key; a
                // different body type, bad JSON or a missing key throws and falls into the catch.
                String serverResponse = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
                JSONObject jsonObject = new JSONObject(serverResponse);
                StringBuffer errorDescription = new StringBuffer(jsonObject.getString("message"));

                if (errorDescription.toString().equals("")) {
                    errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_response_message));
                } else {
                    errorScreenErrorDetails.setText(errorDescription);
                }
            } catch (Exception e) {
                e.printStackTrace();
                errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_response_message));
                // The caller shows the error layout again after this method returns.
                showError();
            }

        } else {
            errorScreenMainHeading.setText("");
            errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_response_message));
        }

        // Setting a listener replaces the previous one, so each error rebinds retry to the newest
        // error type.
        errorScreenRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hideError();
                if(errorTypes.getType() == 1){
                    // For type 1, text in code leads to a new OTP request; otherwise the whole
                    // create flow reruns from the click handler.
                    if(code!=null && code.trim().length()>0){
                        showLoading();
                        mobikwikManager.otpGenerationCell(phone,10000,1);
                    }
                    else{
                        showLoading();
                        // If validation now fails, createAccountClicked hides the loading overlay
                        // shown just before.
                        createAccountClicked();
                    }
                }
                else if(errorTypes.getType() == 25){
                    showLoading();
                    createAccountClicked();
                }
            }
        });



        // Cancel only closes both overlays, leaving the user on the form with no request sent.
        errorScreenCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLogger.e("cancel","pressed");
                hideError();
                hideLoading();


            }
        });




    }
}
