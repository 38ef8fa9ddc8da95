/*
 * Shows a screen where the user enters a one-time code, either typed by hand or delivered by a
 * broadcast while the screen is resumed. Both paths pop this fragment off the back stack and then
 * post the code string on the default EventBus for a subscriber to take. When the field is blank,
 * the same button asks the hosting activity for a resend. The host must implement OtpInterface and
 * is captured in onAttach. A text watcher keeps the button label in step with the field, and the
 * receiver is registered in onResume and removed in onPause.
 */
package com.teldevik.appbuilder.onlineorders.login.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;
import com.teldevik.appbuilder.onlineorders.interfaces.OtpInterface;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontButton;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontEditTextView;

import de.greenrobot.event.EventBus;

import in.i63.timetotiffin.R;

public class OtpFragment extends Fragment {
    @Bind(R.id.txt_code_manual)
    CustomFontEditTextView txtCodeManual;
    @Bind(R.id.btn_done)
    CustomFontButton btnDone;
    /**
     * Host activity cast in onAttach; used only to ask for a resend.
     */
    OtpInterface otpInterface;
    /**
     * Read from the arguments in onCreate; stays null when the fragment was created without
     * arguments.
     */
    String phone;
    /**
     * A single receiver instance, so the object unregistered in onPause is the same one registered
     * in onResume.
     */
    private OTPBroadcastReceiver verifyReceiver = new OTPBroadcastReceiver();

    public OtpFragment() {
        // Required empty public constructor
    }
    @OnClick(R.id.btn_done)
    public void btnDoneClick(){
        // The trimmed length picks the branch: an empty or all-space field resends, and any other
        // text is submitted.
        if (txtCodeManual.getText().toString().trim().length() > 0) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(txtCodeManual.getWindowToken(), 0);
            // The pop is synchronous and comes before the post, so this screen is already off the
            // back stack when the code is posted; the posted text is untrimmed.
            getActivity().getSupportFragmentManager().popBackStackImmediate();
            EventBus eventBus = EventBus.getDefault();
            eventBus.post(txtCodeManual.getText().toString());
        } else {
            // With a blank field the button becomes a resend request for the phone number from the
            // arguments.
            otpInterface.resend(phone);
            Toast.makeText(getActivity(), "Resending OTP", Toast.LENGTH_SHORT).show();
        }
    }
    TextWatcher editTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Keeps the label matched to the branch btnDoneClick will take: text present means
            // submit, blank means resend.
            if (s.toString().trim().length() > 0)
                btnDone.setText("Continue");
            else
                btnDone.setText("Resend code if not received");
        }
    };

    /**
     * The phone number travels in the arguments under the key "phone", which onCreate reads back.
     */
    public static OtpFragment newInstance(String phone) {
        OtpFragment fragment = new OtpFragment();
        Bundle args = new Bundle();
        args.putString("phone", phone);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            phone = getArguments().getString("phone");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_otp, container, false);
        ButterKnife.bind(this, rootView);
        rootView.setBackgroundColor(getActivity().getResources().getColor(R.color.default_background_color));
        txtCodeManual.addTextChangedListener(editTextWatcher);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        // Any editor action, whatever its actionId, runs the same logic as the button; returning
        // true marks the action as handled.
        txtCodeManual.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                btnDoneClick();
                return true;
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        registerOTPReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        unRegisterOTPReceiver();
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        try {
            // A host that is not an OtpInterface fails here at attach time rather than at the
            // first resend.
            otpInterface = (OtpInterface) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    public void registerOTPReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with this action reach the receiver; the action name is a string
        // resource that the sender must share.
        intentFilter.addAction(getString(R.string.INTENT_OTP_RECEIVED));
        getActivity().registerReceiver(verifyReceiver, intentFilter);
    }

    public void unRegisterOTPReceiver() {
        getActivity().unregisterReceiver(verifyReceiver);
    }

    class OTPBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The code is read from an extra whose key is also a string resource.
            String code = intent.getStringExtra(getString(R.string.INTENT_OTP_CODE_KEY));
            // Same order as the manual path: pop first, then post the code.
            getActivity().getSupportFragmentManager().popBackStackImmediate();
            MyLogger.e("received code", "" + code);
            EventBus eventBus = EventBus.getDefault();
            eventBus.post(code);
        }
    }
}
