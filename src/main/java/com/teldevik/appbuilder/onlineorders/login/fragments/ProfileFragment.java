/*
 * Lets the user edit a name and email, pre-filled from shared preferences, and sends them as a
 * user update through LoginManager. The result arrives later on the default EventBus, which the
 * fragment joins in onAttach and leaves in onDetach. A successful UserResponse saves the values
 * locally and then either shows the profile summary or finishes the activity. An ErrorTypes event
 * of type 35 also saves them locally. The host activity must implement LoadingInterface: loading
 * is shown before the request and hidden in both event handlers.
 */
package com.teldevik.appbuilder.onlineorders.login.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import com.teldevik.appbuilder.onlineorders.commonutils.ValidatorUtils;
import com.teldevik.appbuilder.onlineorders.interfaces.LoadingInterface;
import com.teldevik.appbuilder.onlineorders.login.LoginManager;
import com.teldevik.appbuilder.onlineorders.login.models.UserResponse;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.managers.MobikwikManager;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontButton;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontEditTextView;

import de.greenrobot.event.EventBus;

import in.i63.timetotiffin.R;

public class ProfileFragment extends Fragment {
    @Bind(R.id.edit_text_email)
    CustomFontEditTextView editTextEmail;
    @Bind(R.id.edit_text_name)
    CustomFontEditTextView editTextName;
    @Bind(R.id.btn_next)
    CustomFontButton btnNext;
    @Bind(R.id.loading_layout)
    View loadingLayout;
    @Bind(R.id.error_layout)
    View errorLayout;
    /**
     * Kept so that onDetach unregisters the same bus instance that onAttach registered.
     */
    EventBus eventBus;

    public ProfileFragment() {
        // Required empty public constructor
    }

    String phone;
    String email;
    MobikwikManager mobikwikManager = null;

    public static ProfileFragment newInstance() {
        ProfileFragment fragment = new ProfileFragment();
        return fragment;
    }

    @OnClick(R.id.btn_next)
    public void btnNextClicked(){
        // Both validators must pass before sending. Otherwise the email error is shown first, and
        // the name error only when the email is valid.
        if (ValidatorUtils.validateEmail(editTextEmail) && ValidatorUtils.validateName(editTextName)) {
            SharedPrefUtils sharedPrefUtils = new SharedPrefUtils(getActivity());
            // The stored user id is cast to long and an empty string goes as the third argument;
            // the response comes back through onEvent.
            LoginManager.getInstance(getActivity()).updateUser((long) sharedPrefUtils.getUserId(), editTextName.getText().toString(), "", editTextEmail.getText().toString());
            ((LoadingInterface) getActivity()).showLoading();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            Utils.hideKeyboardForField(getActivity(), editTextEmail);
            Utils.hideKeyboardForField(getActivity(), editTextName);

        } else if (!ValidatorUtils.validateEmail(editTextEmail)) {
            editTextEmail.setError("Enter valid email");
            editTextEmail.invalidate();
        } else if (!ValidatorUtils.validateName(editTextName)) {
            editTextName.setError("Enter correct name");
            editTextName.invalidate();
        }
        else {
            Toast.makeText(getActivity(), "Enter Correct details", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, rootView);
        rootView.setBackgroundColor(getActivity().getResources().getColor(R.color.default_background_color));
        loadingLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.default_background_color));
        errorLayout.setBackgroundColor(getResources().getColor(R.color.default_background_color));
        ((ImageView) rootView.findViewById(R.id.icon_error)).setColorFilter(getResources().getColor(R.color.color_primary_text), PorterDuff.Mode.SRC_IN);
        // Index 0 is the left compound drawable, which the layout must supply for this tint to
        // apply.
        editTextEmail.getCompoundDrawables()[0].setColorFilter(getResources().getColor(R.color.color_primary), PorterDuff.Mode.SRC_IN);
        editTextName.getCompoundDrawables()[0].setColorFilter(getResources().getColor(R.color.color_primary), PorterDuff.Mode.SRC_IN);
        SharedPrefUtils sharedPrefUtils = new SharedPrefUtils(getActivity());
        // Pre-fills from the last saved values, which onEvent writes after an update.
        editTextName.setText(sharedPrefUtils.getUserName());
        editTextEmail.setText(sharedPrefUtils.getUserEmail());
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        eventBus = EventBus.getDefault();
        // Registering here pairs with unregistering in onDetach, so results are received for as
        // long as the fragment is attached.
        eventBus.register(this);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        eventBus.unregister(this);
    }

    /**
     * EventBus calls this for each posted UserResponse; loading is hidden first, so it ends up off
     * on both outcomes.
     */
    public void onEvent(UserResponse userResponse) {
        ((LoadingInterface) getActivity()).hideLoading();
        if (!userResponse.isError()) {
            SharedPrefUtils sharedPrefUtils = new SharedPrefUtils(getActivity());
            // Saves the trimmed field values as entered, not values taken from the response.
            sharedPrefUtils.setUserName(editTextName.getText().toString().trim());
            sharedPrefUtils.setUserEmail(editTextEmail.getText().toString().trim());
            MyLogger.d("profile", sharedPrefUtils.getUserName());
            FragmentManager.BackStackEntry backEntry = null;
            // Only the top back stack entry is checked. For example, with entries [A,
            // returnToProfileSummary] the count is 2, index 1 is read, its name matches, and the
            // summary replaces this fragment; any other name, or an empty stack, finishes the
            // activity.
            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0)
                backEntry = getActivity().getSupportFragmentManager().getBackStackEntryAt(getActivity().getSupportFragmentManager().getBackStackEntryCount() - 1);
            if(backEntry != null && "returnToProfileSummary".equals(backEntry.getName())) {
                        // disallowAddToBackStack keeps this replace out of the back stack, so Back
                        // does not return to the edit form.
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, ProfileSummaryFragment.newInstance()).disallowAddToBackStack().commit();
            }
            else {
                getActivity().finish();
            }
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            Utils.hideKeyboardForField(getActivity(), editTextEmail);
            Utils.hideKeyboardForField(getActivity(), editTextName);

        } else if (userResponse.isError()) {
            Toast.makeText(getActivity(), userResponse.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // Runs for both outcomes and hides the keyboard from whichever view currently holds focus.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Loading is hidden for every ErrorTypes event, but only type 35 shows a toast and saves the
     * entered name and email locally.
     */
    public void onEvent(ErrorTypes errorTypes) {
        ((LoadingInterface) getActivity()).hideLoading();
        if (errorTypes.getType() == 35) {
            Toast.makeText(getContext(), "Unable to update user information, Saving locally", Toast.LENGTH_SHORT).show();
            SharedPrefUtils sharedPrefUtils = new SharedPrefUtils(getActivity());
            sharedPrefUtils.setUserName(editTextName.getText().toString().trim());
            sharedPrefUtils.setUserEmail(editTextEmail.getText().toString().trim());
        }
    }
}
