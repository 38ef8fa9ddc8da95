/*
 * Runs phone-number login: validates the number, asks LoginManager to start login, and on a
 * LoginResponse opens OtpFragment. It then receives the entered code as a String event, verifies
 * it, and on success stores the user, their addresses and a chat subscription before reporting
 * through OtpInterface. Every reply arrives as an EventBus event, and the fragment stays
 * registered from onAttach to onDestroy, so it still handles them while OtpFragment has replaced
 * it on screen. The phone and code fields carry state between these steps and the error screen's
 * retry button. The loading and error overlays are shown one at a time.
 */
package com.teldevik.appbuilder.onlineorders.login.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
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

import com.teldevik.appbuilder.onlineorders.app.MyApplication;
import com.teldevik.appbuilder.onlineorders.commonutils.CleverTap;
import com.teldevik.appbuilder.onlineorders.commonutils.ErrorTypes;
import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;
import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.commonutils.Utils;
import com.teldevik.appbuilder.onlineorders.dao.Address;
import com.teldevik.appbuilder.onlineorders.interfaces.ErrorInterface;
import com.teldevik.appbuilder.onlineorders.interfaces.LoadingInterface;
import com.teldevik.appbuilder.onlineorders.interfaces.OtpInterface;
import com.teldevik.appbuilder.onlineorders.login.LoginManager;
import com.teldevik.appbuilder.onlineorders.login.models.LoginResponse;
import com.teldevik.appbuilder.onlineorders.login.models.VerifyAddress;
import com.teldevik.appbuilder.onlineorders.login.models.VerifyOtpResponse;
import com.teldevik.appbuilder.onlineorders.login.models.VerifyUser;
import com.teldevik.appbuilder.onlineorders.menu.delivery.manager.AddressManager;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontButton;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontEditTextView;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontTextView;

import de.greenrobot.event.EventBus;

import in.i63.timetotiffin.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.mime.TypedByteArray;

public class LoginFragment extends Fragment implements LoadingInterface , ErrorInterface{

    @Bind(R.id.txt_country_code)
    CustomFontEditTextView txtCountryCode;
    @Bind(R.id.txt_phone_no)
    CustomFontEditTextView editTextPhone;
    @Bind(R.id.btn_next)
    CustomFontButton btnNext;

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
     * Obtained in onAttach and released in onDestroy; this one bus carries the LoginResponse,
     * String, VerifyOtpResponse and ErrorTypes events handled here.
     */
    EventBus eventBus;
    /**
     * Set when login is sent and reused for OTP verification, the OtpFragment argument, the stored
     * phone and the login events.
     */
    String phone;
    /**
     * Null until a code event arrives; once set, a retry after a type 1 error resends verification
     * instead of login.
     */
    String code;
    OtpInterface otpInterface;
    /**
     * Assigned in onCreateView, so it is null for any call made before the view exists.
     */
    LoginManager loginManager = null;

    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, rootView);
        rootView.setBackgroundColor(getActivity().getResources().getColor(R.color.default_background_color));
        loadingLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.default_background_color));
        errorLayout.setBackgroundColor(getResources().getColor(R.color.default_background_color));
        ((ImageView) rootView.findViewById(R.id.icon_error)).setColorFilter(getResources().getColor(R.color.color_primary_text)
                , PorterDuff.Mode.SRC_IN);
        loginManager = LoginManager.getInstance(getActivity());
        editTextPhone.requestFocus();
        // The keyboard's action key also submits; returning false lets the default editor action
        // run as well.
        editTextPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                btnNextClicked();
                return false;
            }
        });
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration is tied to attach and destroy rather than to the view, so events that
        // arrive while OtpFragment is showing still reach this fragment.
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        try {
            // The host activity must implement OtpInterface; any other host fails at attach time
            // with a ClassCastException.
            otpInterface = (OtpInterface) context;

        }catch (ClassCastException e){
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);

    }

    @OnClick(R.id.btn_next)
    public void btnNextClicked() {
        // phone and the login request take the text as typed, untrimmed; verifyOtp calls trim it
        // later.
        if(validatePhone(editTextPhone.getText().toString())) {
            phone = editTextPhone.getText().toString();
            loginManager.login(editTextPhone.getText().toString());
            Utils.hideKeyboardForField(getActivity(), editTextPhone);
            // The overlay stays until a LoginResponse, a VerifyOtpResponse failure or a handled
            // ErrorTypes event hides it.
            showLoading();
        }else {
            Toast.makeText(getActivity(),"Enter valid details", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Valid means text that parses as a number, starts with 7, 8 or 9 after trimming and is
     * exactly 10 characters long: "9876543210" passes, "6123456789" fails with no field error
     * (only the caller's toast), and "98abc" throws, is caught and gets the field error.
     */
    public boolean validatePhone(String phone){
        boolean valid = false;
        try {
            if (phone.trim().length()==0 ){
                editTextPhone.setError("Enter valid phone number");
                editTextPhone.invalidate();
            } else {
                // Throws for non-numeric input, handled below
                Double.parseDouble(phone);
                if ((phone.trim().toString().startsWith("7") || phone.trim().toString().startsWith("8") || phone.trim().toString().
                        startsWith("9")) && phone.trim().length() == 10) {
                    valid = true;
                }
            }
        }catch (Exception e){
            editTextPhone.setError("Enter valid phone number");
            editTextPhone.invalidate();
        }
        return  valid;
    }

    @Override
    public void showError() {
        hideLoading();
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError() {
        if (errorLayout.getVisibility() == View.VISIBLE)
            errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        hideError();
        if (loadingLayout.getVisibility() == View.GONE)
            loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        if (loadingLayout.getVisibility() == View.VISIBLE)
            loadingLayout.setVisibility(View.GONE);
    }

    /**
     * On success the user id is stored before the code is asked for, and AddAddressFragment later
     * reads it; OtpFragment is built with the saved phone.
     */
    public void onEvent(LoginResponse response) {
        if (!response.isError()) {
            hideLoading();
            SharedPrefUtils sharedPrefUtils = new SharedPrefUtils(getActivity());
            sharedPrefUtils.setUserId(response.getUser().getUserId());
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            Utils.hideKeyboardForField(getActivity(), editTextPhone);
            ((AppCompatActivity) getActivity()).getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_frame, OtpFragment.newInstance(phone)).addToBackStack(null).commitAllowingStateLoss();
        } else {
            Toast.makeText(getActivity(), "" + response.getMessage(), Toast.LENGTH_SHORT).show();
            hideLoading();
        }
    }

    /**
     * Any String posted to the default bus while this fragment is registered is taken as the OTP
     * code and sent with the trimmed phone for verification.
     */
    public void onEvent(String code) {
        showLoading();
        this.code = code;
        loginManager.verifyOtp(phone.trim().toString(), code);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        Utils.hideKeyboardForField(getActivity(), editTextPhone);
    }

    public void onEvent(VerifyOtpResponse response) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        Utils.hideKeyboardForField(getActivity(), editTextPhone);
        if (!response.isError()) {
            // The typed phone is saved first, then overwritten with the server's mobile when a
            // user object comes back; both calls write the same preference.
            SharedPrefUtils sharedPrefUtils = new SharedPrefUtils(getActivity());
            sharedPrefUtils.setUserPhone(phone);
            VerifyUser user = response.getUser();
            if (user != null) {
                sharedPrefUtils.setUserId(user.getUserId());
                sharedPrefUtils.setUserPhone(user.getMobile());
                sharedPrefUtils.setUserEmail(user.getEmail());
                sharedPrefUtils.setUserName(user.getFirstName() + " " + user.getLastName());
                // Replaces every stored address with the list returned for this user.
                saveAddresses(user.getAddress());
            }
            MyLogger.e("token","saved");
            CleverTap cleverTap = new CleverTap(getActivity());
            cleverTap.setUserProfile(phone);
            new CleverTap(getActivity()).sendLoginEvent(phone, true, response.getMessage());
            List<String> topicList = new ArrayList<String>();
            // The chat topic joins the restaurant_id resource and the stored user id, e.g.
            // restaurant 12 and user 345 give "LT/chat/12/users/345".
            topicList.add("LT/chat/"+getResources().getInteger(R.integer.restaurant_id)+"/users/" +
                    new SharedPrefUtils(getActivity()).getUserId());
            MyApplication application = (MyApplication) getActivity().getApplication();
            // The chat client is created before subscribeChannel is called with the single-topic
            // list.
            application.createKafkaChatClient();
            application.subscribeChannel(topicList);
            // On success the loading overlay is left as it is; the host learns the outcome through
            // OtpInterface.
            otpInterface.sendResult(true);
            cleverTap = new CleverTap(getActivity());
            cleverTap.setUserProfile(sharedPrefUtils.getUserEmail(), phone);
        } else {
            // Failure reports false to the host, records the failed attempt with the server
            // message and clears the overlay so the user can try again.
            otpInterface.sendResult(false);
            new CleverTap(getActivity()).sendLoginEvent(phone, false, response.getMessage());
            Toast.makeText(getActivity(), "Verify Failed", Toast.LENGTH_SHORT).show();
            hideLoading();
        }

    }

    /**
     * Clears stored addresses and resets the delivery choice to 0, then saves each server address;
     * every save overwrites the delivery id, so the last address in the list ends up selected and
     * an empty list leaves 0.
     */
    public void saveAddresses(List<VerifyAddress> verifyAddressList) {
        AddressManager addressManager = AddressManager.getInstance(getActivity());
        addressManager.resetAddresses();
        SharedPrefUtils sharedPrefUtils = new SharedPrefUtils(getActivity());
        sharedPrefUtils.setDeliverAddressId(Long.parseLong("0"));
        for (int i = 0; i < verifyAddressList.size(); i++) {
            VerifyAddress verifyAddress = verifyAddressList.get(i);
            Address address = new Address();
            // The server's address2 becomes the landmark and address1 the street line.
            address.setAddressId(verifyAddress.getId());
            address.setAddress(verifyAddress.getAddress1());
            address.setArea(verifyAddress.getArea());
            address.setCity(verifyAddress.getCity());
            address.setLandmark(verifyAddress.getAddress2());
            long id = addressManager.saveAddress(address);
            sharedPrefUtils.setDeliverAddressId(id);
        }
    }

    /**
     * Only types 1, 9 and 11 open the error screen; this fragment ignores any other ErrorTypes
     * event.
     */
    public void onEvent(final ErrorTypes errorTypes) {
        if (errorTypes.getType() == 1 || errorTypes.getType() == 9
                || errorTypes.getType() == 11) {
            setUpErrorHandler(errorTypes, errorTypes.getError());
            showError();
        }
    }

    /**
     * Fills the error texts by type, then rebinds both buttons; the listeners are replaced on each
     * call, so they act on the most recent error.
     */
    public void setUpErrorHandler(final ErrorTypes errorTypes, final RetrofitError error) {
        // Type 1 shows the no-internet title and message whatever the response was.
        if (errorTypes.getType() == 1) {
            errorScreenMainHeading.setText(getResources().getString(R.string.error_no_internet_title));
            errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_internet_message));
        } else if (error != null && error.getResponse() != null && error.getResponse().getStatus() == 400) {
            if (errorTypes.getType() == 11) {
                errorScreenMainHeading.setText("");
                try {
                    MyLogger.e("error", "400");
                    // The body is read as raw bytes and parsed as JSON; a body that is not a
                    // TypedByteArray, is not JSON or lacks "message" lands in the catch and gets
                    // the generic text.
                    String loginError = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
                    JSONObject jsonObject = new JSONObject(loginError);
                    StringBuffer errorDesc = new StringBuffer(jsonObject.getString("message"));
                    // An empty message also falls back to the generic text, e.g. a body of
                    // {"message":""}.
                    if (errorDesc.length() == 0) {
                        errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_response_message));
                    } else {
                        errorScreenErrorDetails.setText(errorDesc);
                    }
                } catch (Exception an) {
                    an.printStackTrace();
                    errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_response_message));
                    showError();
                }
            }
        } else {
            // Other failures, including one with no response, show the generic no-response text
            // with no heading.
            errorScreenMainHeading.setText("");
            errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_response_message));
        }
        errorScreenRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 retries the step that was in progress: a stored code means verification
                // had been sent, so it is resent; otherwise login is sent again.
                if (errorTypes.getType() == 1) {
                    if (code != null && code.trim().toString().length() > 0) {
                        showLoading();
                        loginManager.verifyOtp(phone.trim().toString(), code);
                    }else {
                        btnNextClicked();
                    }
                } else if (errorTypes.getType() == 9) {
                    btnNextClicked();
                }else if (errorTypes.getType() == 11) {
                    hideError();
                    ((AppCompatActivity) getActivity()).getSupportFragmentManager().beginTransaction()
                            .replace(R.id.main_frame, OtpFragment.newInstance(phone)).addToBackStack(null).commitAllowingStateLoss();
                }
            }
        });

        errorScreenCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLogger.e("cancel", "pressed");
                // Cancel clears both overlays and leaves the form as it was.
                hideError();
                hideLoading();
            }
        });
    }
}
