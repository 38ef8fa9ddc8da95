/*
 * Collects a street address and an optional landmark for the user's current area and city. It
 * sends them to the server through LoginManager and, when the reply comes, stores the address
 * locally as the delivery address. The click handler builds the Address held in the address field
 * along with the request. onEvent(AddressResponse), delivered on the default EventBus while the
 * view exists, reads that field back, so a reply only makes sense after a click. The host activity
 * must implement LoadingInterface, since loading is shown on send and hidden on reply.
 */
package com.teldevik.appbuilder.onlineorders.login.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.teldevik.appbuilder.onlineorders.app.MyApplication;
import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;
import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.commonutils.Utils;
import com.teldevik.appbuilder.onlineorders.dao.Address;
import com.teldevik.appbuilder.onlineorders.interfaces.LoadingInterface;
import com.teldevik.appbuilder.onlineorders.login.LoginManager;
import com.teldevik.appbuilder.onlineorders.login.models.AddressRequest;
import com.teldevik.appbuilder.onlineorders.login.models.AddressResponse;
import com.teldevik.appbuilder.onlineorders.menu.delivery.manager.AddressManager;
import com.teldevik.appbuilder.onlineorders.splash.models.Area;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontEditTextView;

import de.greenrobot.event.EventBus;

import in.i63.timetotiffin.R;

public class AddAddressFragment extends Fragment {

    private EventBus eventBus;
    /**
     * Built fresh on each valid click and completed with the server id in onEvent; a second submit
     * before the reply replaces it rather than adding to it.
     */
    private Address address;

    public static AddAddressFragment newInstance() {
        AddAddressFragment fragment = new AddAddressFragment();
        return fragment;
    }

    public AddAddressFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept across a rotation, so a response that arrives afterwards still finds the address.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_address, container, false);
        // The following statements tint index 0 of getCompoundDrawables, the left drawable, so
        // each of the three views must define one in the layout. SRC_IN keeps the icon's shape and
        // paints it in the primary color. The city label reads locality then city, e.g.
        // "Northside, Metro City".
        rootView.setBackgroundColor(getActivity().getResources().getColor(R.color.default_background_color));
        ((TextView)rootView.findViewById(R.id.edit_text_address)).getCompoundDrawables()[0].setColorFilter(getActivity().
                getResources().getColor(R.color.color_primary), PorterDuff.Mode.SRC_IN);
        ((TextView)rootView.findViewById(R.id.edit_text_landmark)).getCompoundDrawables()[0].setColorFilter(getActivity().
                getResources().getColor(R.color.color_primary), PorterDuff.Mode.SRC_IN);
        ((TextView)rootView.findViewById(R.id.text_city)).getCompoundDrawables()[0].setColorFilter(getActivity().
                getResources().getColor(R.color.color_primary), PorterDuff.Mode.SRC_IN);
        ((TextView)rootView.findViewById(R.id.text_city)).setText(((MyApplication)getActivity().getApplication()).getCurrentArea().getLocalityName() + ", "
                + ((MyApplication)getActivity().getApplication()).getCurrentLocation().getCityName());
        // Only the address field is checked before sending; the landmark may be left empty.
        final CustomFontEditTextView editTextAddress = (CustomFontEditTextView) rootView.findViewById(R.id.edit_text_address);
        final CustomFontEditTextView editTextLandmark = (CustomFontEditTextView) rootView.findViewById(R.id.edit_text_landmark);
        View btnNext = rootView.findViewById(R.id.btn_add_new_address);

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validateAddress both tests for a non-blank address and marks the field, so
                // nothing is sent unless it passes.
                if (validateAddress(editTextAddress)){
                    address = new Address();
                    address.setAddress(editTextAddress.getText().toString());
                    address.setLandmark(editTextLandmark.getText().toString());
                    Area area = ((MyApplication) getActivity().getApplication()).getCurrentArea();
                    // The request needs both the area and the location, so when either is missing
                    // the activity is restarted and the process ended before any field is read
                    // from them.
                    if (area == null || ((MyApplication) getActivity().getApplication()).getCurrentLocation() == null){
                        MyLogger.e("Address list current area", "null");
                        Utils.restartActivity(getActivity());
                        System.exit(0);
                    }
                    address.setArea(area.getLocalityName());
                    address.setCity(((MyApplication) getActivity().getApplication()).getCurrentLocation().getCityName());
                    LoginManager loginManager = LoginManager.getInstance(getActivity());
                    AddressRequest addressRequest = new AddressRequest();
                    // The site id is the restaurant_id integer resource, not a value entered by
                    // the user.
                    addressRequest.setCloudSiteId(getResources().getInteger(R.integer.restaurant_id));
                    addressRequest.setAddress(address.getAddress());
                    // The user id is read from shared preferences, where LoginFragment stores it
                    // after a successful login.
                    addressRequest.setUserId(new SharedPrefUtils(getActivity()).getUserId());
                    addressRequest.setUserAddressCity(address.getCity());
                    addressRequest.setUserAddressLocation(address.getArea());
                    // The landmark is sent with a leading space, e.g. "Near park" goes out as "
                    // Near park" and an empty landmark as a single space, while the local Address
                    // keeps the unprefixed text.
                    addressRequest.setLandmark(" " + address.getLandmark());
                    // The reply is handled as an AddressResponse event by onEvent below, which
                    // also hides the loading overlay shown next.
                    loginManager.addAddress(addressRequest);
                    ((LoadingInterface) getActivity()).showLoading();
                    // Hide the keyboard if a view has focus
                    View view = getActivity().getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }else {
                    editTextAddress.setError("Enter Valid Address");
                }
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration lasts while the view shows, so a form left on the back stack takes no
        // response to a later form's address.
        eventBus = EventBus.getDefault();
        eventBus.register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        eventBus.unregister(this);
    }

    public void onEvent(AddressResponse response){
        if (!response.isError()){
            // The server's result is cast to long and stored as the address id before saving, so
            // the local copy carries the server's id.
            address.setAddressId((long) response.getResult());
            // saveAddress returns a local id, which becomes the selected delivery address, so the
            // newly added address is preselected.
            long id = AddressManager.getInstance(getActivity()).saveAddress(address);
            SharedPrefUtils sharedPrefUtils = new SharedPrefUtils(getActivity());
            sharedPrefUtils.setDeliverAddressId(id);
            Log.d("New Address List" , new Gson().toJson(AddressManager.getInstance(getContext()).getSavedAddress()));
        }else {
            Toast.makeText(getActivity(),response.getMessage(),Toast.LENGTH_SHORT).show();
        }
        // On success or failure the screen moves on to the profile summary;
        // commitAllowingStateLoss lets this run even if the reply lands after the activity saved
        // its state, at the cost of the transaction not being part of that saved state.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_frame,ProfileSummaryFragment.newInstance())
                .addToBackStack(null).commitAllowingStateLoss();
        ((LoadingInterface) getActivity()).hideLoading();
    }

    /**
     * Returns true for any text with a non-whitespace character; e.g. "   " trims to length 0,
     * gets the error and yields false.
     */
    public boolean validateAddress(CustomFontEditTextView editTextAddress){
        boolean valid = true;
        String editTextAddress1 = editTextAddress.getText().toString();
        if (editTextAddress1.trim().length()==0 ){
            editTextAddress.setError("Enter Valid Address");
            editTextAddress.invalidate();
            valid = false;
            // Loads the saved addresses; the result is not used
            AddressManager manager = AddressManager.getInstance(getActivity());
            manager.getSavedAddress();
        }
        return valid;
    }
}
