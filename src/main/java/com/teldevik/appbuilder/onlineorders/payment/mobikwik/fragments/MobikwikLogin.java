/*
 * Lets the user sign in to a wallet account with a phone number, then hands off to the next
 * screen, with each step answered by an EventBus event delivered to one of the onEvent overloads.
 * btnLoginClick validates the number and asks MobikwikManager whether the account exists. On
 * success the phone and email are saved, an OTP is requested and OtpFragment is pushed. Any String
 * event then starts token generation, and a saved token clears the back stack and shows the
 * account information screen. Events arrive only between onStart and onStop, and `phone` must be
 * set by btnLoginClick before any later event uses it.
 */
package com.teldevik.appbuilder.onlineorders.payment.mobikwik.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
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

/**
 * The show/hide methods required by both interfaces toggle the full-screen loading and error
 * overlays that sit over the form.
 */
public class MobikwikLogin extends Fragment implements LoadingInterface, ErrorInterface {

    @Bind(R.id.edit_text_phone)
    CustomFontEditTextView editTextPhone;

    @Bind(R.id.btn_create_account)
    CustomFontButton btnCreateAccount;

    @Bind(R.id.btn_login)
    CustomFontButton btnLogin;

    /**
     * Stays null until onCreateView runs, and every click and event handler calls through it.
     */
    MobikwikManager mobikwikManager = null;

    /**
     * Assigned and registered in onStart, unregistered in onStop.
     */
    EventBus eventBus;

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
     * `phone` is set on a valid login tap and `code` by the String event; the retry handler reads
     * both to decide which request to repeat.
     */
    String code,phone;

    @OnClick(R.id.btn_login)
    public void btnLoginClick()
    {

        // validatePhone sets the field error only for empty or non-numeric input, so this branch
        // sets it again for wrong prefixes and wrong lengths.
        if(validatePhone())
        {
            // Stored trimmed, so the OTP and token requests made later use the same number that
            // was checked.
            phone=editTextPhone.getText().toString().trim();
            mobikwikManager.checkExistingUserCell(editTextPhone.getText().toString().trim());
            // The overlay stays up until one of the event handlers or the error handler hides it.
            showLoading();
        }
        else {
            editTextPhone.setError("Enter valid phone number");
            editTextPhone.invalidate();
        }
    }

    /**
     * Hides the keyboard and pushes the create-account screen onto the back stack, so pressing
     * back returns to this form.
     */
    @OnClick(R.id.btn_create_account)
    public void layoutCreateAccountClick()
    {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        Utils.hideKeyboardForField(getActivity(), editTextPhone);

        // commitAllowingStateLoss lets the transaction go through even after the activity has
        // saved its state, at the cost of it being dropped if that state is later restored.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_frame, MobikwikCreateAccount.newInstance())
                .addToBackStack(null).commitAllowingStateLoss();
    }

    public MobikwikLogin() {
    }

    public static MobikwikLogin newInstance() {
        MobikwikLogin fragment = new MobikwikLogin();
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_mobikwik_login, container, false);

        ButterKnife.bind(this, rootView);

        // The root view and both overlays get the same background so that the overlays fully cover
        // the form.
        rootView.setBackgroundColor(getActivity().getResources().getColor(R.color.default_background_color));
        loadingLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.default_background_color));
        errorLayout.setBackgroundColor(getResources().getColor(R.color.default_background_color));

        ImageView imageView = (ImageView) rootView.findViewById(R.id.icon_error);
        // Tints the error icon with the primary text colour, replacing its own colour.
        imageView.setColorFilter(getResources().getColor(R.color.color_primary_text), PorterDuff.Mode.SRC_IN);


        mobikwikManager = MobikwikManager.getInstance(getActivity());

        SharedPrefUtils sharedPrefUtils = new SharedPrefUtils(getActivity());

        // Prefills the field with the phone number saved in shared preferences.
        editTextPhone.setText(""+sharedPrefUtils.getUserPhone());
        // Index 0 is the left compound drawable, so the layout must set one on this field.
        editTextPhone.getCompoundDrawables()[0].setColorFilter(getResources().getColor(R.color.mobikwik), PorterDuff.Mode.SRC_IN);

        // Any editor action, including the keyboard's done key, submits the form, and returning
        // true marks the action as consumed.
        editTextPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                btnLoginClick();
                return true;
            }
        });

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyLogger.e("login fragment","destroyed");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        MyLogger.e("login fragment","deatach");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the register call in onStart; while the fragment is stopped, none of its
        // onEvent methods are called.
        eventBus.unregister(this);
        MyLogger.e("login fragment","stopped");
    }

    @Override
    public void onStart() {
        super.onStart();
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        MyLogger.e("login fragment","start");
    }

    /**
     * Accepts only ten-character numeric strings starting with 7, 8 or 9. For example,
     * "9876543210" returns true. "5876543210" returns false without setting an error. "98765abc"
     * makes parseDouble throw, and the catch sets the error and returns false.
     */
    public boolean validatePhone() {
        boolean valid = true;
        String phone = editTextPhone.getText().toString();
        try {
            if (phone.trim().length()==0) {
                editTextPhone.setError("Enter valid phone number");
                editTextPhone.invalidate();
                valid=false;
            }
            else {
                Double.parseDouble(phone);
                if(!(phone.trim().startsWith("7")||phone.trim().startsWith("8")||phone.trim().startsWith("9")))
                    valid = false;
                if (phone.trim().length() != 10) {
                   valid = false;
                }
            }
        } catch (Exception e) {
            editTextPhone.setError("Enter valid phone number");
            editTextPhone.invalidate();
            valid=false;
        }
        return valid;
    }

    @Override
    public void showError() {
        // Hides the loading overlay first so that it does not cover the error screen.
        hideLoading();
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError() {
        // Each toggle acts only from the expected state, so a view left INVISIBLE is not changed
        // by showLoading.
        if(errorLayout.getVisibility()==View.VISIBLE)
            errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        if(loadingLayout.getVisibility()==View.GONE)
            loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        if(loadingLayout.getVisibility()==View.VISIBLE)
            loadingLayout.setVisibility(View.GONE);
    }

    /**
     * A status code of "0" counts as success. Any other code is turned into a toast through
     * MobikwikErrors, and the user stays on the form.
     */
    public void onEvent(ExistingUserResponse existingUserResponse)
    {
        MyLogger.e("existing user response", "login");
        if(existingUserResponse.getStatuscode().equalsIgnoreCase("0")) {
            hideLoading();
            SharedPrefUtils sharedPrefUtils = new SharedPrefUtils(getActivity());
            sharedPrefUtils.setMobikwikUserPhone(phone);
            sharedPrefUtils.setMobikwikUserEmail(existingUserResponse.getEmailaddress());
            // The OTP request uses the phone saved from the login tap, not the field's current
            // text.
            mobikwikManager.otpGenerationCell(phone,
                    10000,
                    1);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            Utils.hideKeyboardForField(getActivity(), editTextPhone);

            // OtpFragment replaces this screen and is added to the back stack.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_frame, OtpFragment.newInstance(phone))
                    .addToBackStack(null).commitAllowingStateLoss();
        }
        else
        {
            Toast.makeText(getActivity(),
                    ""+new MobikwikErrors().getResponseMessage(existingUserResponse.getStatuscode()),
                    Toast.LENGTH_SHORT).show();
            hideLoading();
        }
    }

    /**
     * Any String posted on the default bus is taken as the OTP code. It is kept so that retry can
     * reuse it, and token generation starts for the saved phone.
     */
    public void onEvent(String code)
    {
        MyLogger.e("login code", "event received");
        this.code=code;
        showLoading();
        mobikwikManager.tokenGenerateCell(phone,
                10000,
                code,
                1);
    }

    /**
     * A status code of "0" saves the token and makes the account information screen the only
     * screen left, with no back stack. Any other code shows a toast from MobikwikErrors.
     */
    public void onEvent(TokenGenerationResponse tokenGenerationResponse)
    {
        if(tokenGenerationResponse.getStatuscode().equalsIgnoreCase("0"))
        {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            Utils.hideKeyboardForField(getActivity(), editTextPhone);
            hideLoading();
            SharedPrefUtils sharedPrefUtils=new SharedPrefUtils(getActivity());
            sharedPrefUtils.setMobikwikToken(tokenGenerationResponse.getToken());
            MyLogger.e("token", "saved");
            // Pops all entries asynchronously; clearBackStack then pops immediately until none
            // remain, so the replace below is committed onto an empty stack and is not itself
            // added to it.
            getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            getActivity().invalidateOptionsMenu();
            clearBackStack();
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_frame,MobikwikAccountInformation.newInstance())
                    .commitAllowingStateLoss();
        }
        else
        {
            Toast.makeText(getActivity(),
                    new MobikwikErrors().getResponseMessage(tokenGenerationResponse.getStatuscode()),
                    Toast.LENGTH_SHORT).show();
            hideLoading();
        }
    }

    /**
     * Pops one entry at a time with the immediate variant until the count reaches zero, so the
     * stack is empty when this returns.
     */
    private void clearBackStack()
    {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        while (manager.getBackStackEntryCount() != 0)
        {
            manager.popBackStackImmediate();
        }
    }

    /**
     * Only error types 1, 19, 21 and 23 are shown by this fragment; any other type is ignored
     * here.
     */
    public void onEvent(ErrorTypes errorTypes) {
        if (errorTypes.getType() == 1 || errorTypes.getType() == 19
                ||errorTypes.getType() == 21
                ||errorTypes.getType() == 23) {
            setUpErrorHandler(errorTypes, errorTypes.getError());
            showError();
        }
    }

    /**
     * Fills the error texts and rebinds retry and cancel for the given error. Type 1 shows the
     * no-internet strings. Otherwise, a 400 response has its body read as JSON and its "message"
     * value shown. For example, a body of {"message":"Invalid cell"} shows "Invalid cell". An
     * empty message, a body that cannot be parsed or cast, or any other status shows the generic
     * no-response text.
     */
    public void setUpErrorHandler(final ErrorTypes errorTypes, RetrofitError error) {
        if (errorTypes.getType() == 1) {
            errorScreenMainHeading.setText(getResources().getString(R.string.error_no_internet_title));
            errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_internet_message));
        } else {
            if (error != null && error.getResponse() != null && error.getResponse().getStatus() == 400) {
                errorScreenMainHeading.setText("");
                try {
                    Log.e("error", "400");
                    // The cast assumes the response body is a TypedByteArray; any other body type
                    // throws and is handled by the catch below.
                    String json = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
                    JSONObject errorJson = new JSONObject(json);
                    StringBuffer errorDescription = new StringBuffer(errorJson.getString("message"));
                    if (errorDescription.toString().equals("")) {
                        errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_response_message));
                    } else
                        errorScreenErrorDetails.setText(errorDescription);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_response_message));
                    showError();
                }
            } else {
                errorScreenMainHeading.setText("");
                errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_response_message));
            }
        }

        // Each call replaces the previous listener, so retry always acts on the latest error. Type
        // 1 re-requests the OTP if a code has arrived and otherwise restarts login. Type 19
        // restarts login, type 21 re-requests the OTP, and type 23 regenerates the token when a
        // code is known. For type 23 the loading overlay is shown either way.
        errorScreenRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(errorTypes.getType()==1)
                {
                    if(code!=null&&code.trim().length()>0) {
                        showLoading();
                        mobikwikManager.otpGenerationCell(phone,
                                10000,
                                1);
                    }
                    else
                    {
                        btnLoginClick();
                    }
                }
                else if(errorTypes.getType()==19 )
                {
                    btnLoginClick();
                }
                else if(errorTypes.getType()==21) {
                    mobikwikManager.otpGenerationCell(phone,
                            10000,
                            1);
                    showLoading();
                }
                else if(errorTypes.getType()==23) {
                    if(code!=null&&code.trim().toString().length()>0)
                    {
                        mobikwikManager.tokenGenerateCell(phone,
                                10000,
                                code,
                                1);
                    }
                    showLoading();
                }
            }
        });

        // Cancel only hides both overlays and leaves the form as it was, with no request made.
        errorScreenCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLogger.e("cancel", "pressed");
                hideError();
                hideLoading();
            }
        });
    }

}
