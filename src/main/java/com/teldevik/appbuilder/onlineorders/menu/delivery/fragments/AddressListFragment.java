/*
 * Shows the user's saved delivery addresses for the currently selected location and lets them add
 * or edit one through a dialog that sends the change to the server through LoginManager. Results
 * come back asynchronously as EventBus events: the fragment registers in onAttach and unregisters
 * in onDetach, and its onEvent methods save the result locally with AddressManager and refill the
 * list, or show an error screen. The fields addr and addressRequest carry the address being added
 * or edited from the dialog to the response handlers and to the retry button. The host activity
 * must implement both ToolbarInterface and QuickCartInterface.
 */
package com.teldevik.appbuilder.onlineorders.menu.delivery.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldevik.appbuilder.onlineorders.app.MyApplication;
import com.teldevik.appbuilder.onlineorders.commonutils.ErrorTypes;
import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;
import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.commonutils.Utils;
import com.teldevik.appbuilder.onlineorders.dao.Address;
import com.teldevik.appbuilder.onlineorders.interfaces.ErrorInterface;
import com.teldevik.appbuilder.onlineorders.interfaces.LoadingInterface;
import com.teldevik.appbuilder.onlineorders.interfaces.ToolbarInterface;
import com.teldevik.appbuilder.onlineorders.login.LoginManager;
import com.teldevik.appbuilder.onlineorders.login.models.AddressRequest;
import com.teldevik.appbuilder.onlineorders.login.models.AddressResponse;
import com.teldevik.appbuilder.onlineorders.login.models.EditAddressResponse;
import com.teldevik.appbuilder.onlineorders.menu.delivery.adapters.AddressListAdapter;
import com.teldevik.appbuilder.onlineorders.menu.delivery.manager.AddressManager;
import com.teldevik.appbuilder.onlineorders.menu.interfaces.QuickCartInterface;
import com.teldevik.appbuilder.onlineorders.splash.managers.LocationManager;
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

/**
 * Serves as the adapter's edit listener, so an edit from a row opens editAddressDialog, and as the
 * loading and error sink for its own requests.
 */
public class AddressListFragment extends Fragment implements AddressListAdapter.onAddressEditListener,LoadingInterface,ErrorInterface{

    @Bind(R.id.list_address)
    ListView listView;
    @Bind(R.id.btn_add_new_address)
    RelativeLayout btnAddNewAddress;
    /**
     * Address from the most recently submitted add or edit dialog; the response and retry handlers
     * read it, so it stays null until one of the dialogs is submitted.
     */
    Address addr;
    /**
     * Backing list shared with the adapter by reference; it is cleared and refilled in place, so
     * the adapter sees new contents after notifyDataSetChanged.
     */
    List<Address> addresses = new ArrayList<Address>();
    /**
     * Last request sent, kept so the retry button can resend it unchanged.
     */
    AddressRequest addressRequest;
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

    @OnClick(R.id.btn_add_new_address)
    public void addNewAddress(){
        createAddNewAddressDialog();
    }

    @OnClick(R.id.bottom_continue_bar)
    public void onContinueClick(){
        // After requesting the pop, takes the fragment whose index in the manager's list equals
        // the back stack count and calls its onResume so that screen runs its resume logic.
        getActivity().getSupportFragmentManager().popBackStack();
        ((Fragment) getActivity().getSupportFragmentManager().getFragments().get(getActivity().getSupportFragmentManager().getBackStackEntryCount())).onResume();
    }

    /**
     * Default bus, set and registered in onAttach and unregistered in onDetach.
     */
    EventBus eventBus;
    public static AddressListFragment newInstance(){
        AddressListFragment fragment = new AddressListFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_delivery_address_list, container, false);
        // Must run before the bound fields are used below; until then loadingLayout and
        // errorLayout are null.
        ButterKnife.bind(this, rootView);
        rootView.setBackgroundColor(getActivity().getResources().getColor(R.color.default_background_color));
        loadingLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.default_background_color));
        errorLayout.setBackgroundColor(getResources().getColor(R.color.default_background_color));

        ((ImageView)rootView.findViewById(R.id.icon_error)).setColorFilter(getResources().getColor(R.color.color_primary_text), PorterDuff.Mode.SRC_IN);
        // Repeats the cart hiding done in onAttach each time the view is created.
        if(quickCartInterface != null){
            quickCartInterface.setVisibility(false);
        }
        // addresses is filled before the adapter is built, so the first layout already shows the
        // filtered list.
        reloadAddresses();
        addressListAdapter = new AddressListAdapter(getActivity(),addresses,this);
        listView.setAdapter(addressListAdapter);
        return rootView;
    }

    QuickCartInterface quickCartInterface = null;
    ToolbarInterface toolbarInterface = null;
    AddressListAdapter addressListAdapter = null;
    /**
     * Casts the activity to both callback interfaces, rethrowing with a clearer message if either
     * is missing, applies the hidden cart and toolbar state, then registers on the default
     * EventBus so the onEvent handlers receive responses and errors.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try{
            toolbarInterface = (ToolbarInterface) activity;
        } catch (ClassCastException e){
            throw new ClassCastException(activity.toString() + " must implement ToolbarInterface");
        }
        try{
            quickCartInterface = (QuickCartInterface) activity;
        } catch (ClassCastException e){
            throw new ClassCastException(activity.toString() + " must implement QuickCartInterface");
        }

        setQuickCartProperties();
        setToolbarProperties();
        eventBus = EventBus.getDefault();
        eventBus.register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        quickCartInterface = null;
        toolbarInterface = null;
        eventBus.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        setQuickCartProperties();
        setToolbarProperties();
    }

    /**
     * The null check lets this run safely while detached, after onDetach has cleared the
     * interface.
     */
    public void setToolbarProperties(){
        if(toolbarInterface != null) {
            toolbarInterface.showMenuItems(false);
        }
    }
    public void setQuickCartProperties(){
        if(quickCartInterface != null) {
            quickCartInterface.setVisibility(false);
        }
    }

    /**
     * Reuses the shared add/edit layout with name, email and phone hidden. On a valid submit it
     * builds addr from the typed text plus the current area and city, sends an AddressRequest
     * through LoginManager.addAddress, shows loading and closes the dialog; the result arrives
     * later as an AddressResponse event.
     */
    public void createAddNewAddressDialog(){
        final Dialog dialog = new Dialog(getActivity());
        // Window features must be requested before setContentView; with no title bar, the heading
        // the user sees is the title_dialog text.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.include_add_new_delivery_address);
        dialog.setTitle("Add New Address");

        CustomFontTextView titleDialog = (CustomFontTextView) dialog.findViewById(R.id.title_dialog);
        final CustomFontEditTextView editTextName = (CustomFontEditTextView) dialog.findViewById(R.id.edit_text_name);
        CustomFontEditTextView editTextEmail = (CustomFontEditTextView) dialog.findViewById(R.id.edit_text_email);
        CustomFontEditTextView editTextPhone = (CustomFontEditTextView) dialog.findViewById(R.id.edit_text_phone);
        final CustomFontEditTextView editTextAddress = (CustomFontEditTextView) dialog.findViewById(R.id.edit_text_address);
        final CustomFontEditTextView editTextLandmark = (CustomFontEditTextView) dialog.findViewById(R.id.edit_text_landmark);
        CustomFontTextView textCity = (CustomFontTextView) dialog.findViewById(R.id.text_city);

        titleDialog.setText("Add New Address");
        editTextName.setVisibility(View.GONE);
        editTextEmail.setVisibility(View.GONE);
        editTextPhone.setVisibility(View.GONE);
        // Shows the current area's locality and the current location's city separated by a space,
        // e.g. area X and city Y give X Y.
        textCity.setText(((MyApplication)getActivity().getApplication()).getCurrentArea().getLocalityName()+" "+((MyApplication)getActivity().getApplication()).getCurrentLocation().getCityName());

        Button addAddress = (Button) dialog.findViewById(R.id.btn_add_new_address);
        addAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validateAddress(editTextAddress)){
                    addr = new Address();
                    addr.setAddress(editTextAddress.getText().toString());
                    addr.setLandmark(editTextLandmark.getText().toString());
                    // If the application has no current area or location, the activity is
                    // restarted and the process exits, since both are needed to fill in addr
                    // below.
                    if(((MyApplication)getActivity().getApplication()).getCurrentArea() == null || ((MyApplication)getActivity().getApplication()).getCurrentLocation() == null){
                        MyLogger.e("Address list current area","null");
                        Utils.restartActivity(getActivity());
                        System.exit(0);
                    }
                    addr.setArea(((MyApplication)getActivity().getApplication()).getCurrentArea().getLocalityName());
                    addr.setCity(((MyApplication)getActivity().getApplication()).getCurrentLocation().getCityName());


                    LoginManager loginManager = LoginManager.getInstance(getActivity());
                    addressRequest = new AddressRequest();
                    // The site id comes from the restaurant_id integer resource and the user id
                    // from SharedPrefUtils.
                    addressRequest.setCloudSiteId(getResources().getInteger(R.integer.restaurant_id));
                    addressRequest.setAddress(addr.getAddress());
                    addressRequest.setUserId(new SharedPrefUtils(getActivity()).getUserId());
                    addressRequest.setUserAddressCity(addr.getCity());
                    addressRequest.setUserAddressLocation(addr.getArea());
                    // The landmark is sent with a leading space, so an empty landmark becomes a
                    // single space in the request while addr keeps the text as typed.
                    addressRequest.setLandmark(" "+addr.getLandmark());
                    loginManager.addAddress(addressRequest);
                    // Loading stays visible until onEvent(AddressResponse) or the error screen
                    // hides it.
                    showLoading();
                    dialog.dismiss();
                    // Closes the soft keyboard for whichever activity view still has focus once
                    // the dialog is gone.
                    View view = getActivity().getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                } else {
                    editTextAddress.setError("Enter Valid Address");
                }
            }
        });

        // Next on the address field moves focus to the landmark field; returning true consumes the
        // action so default handling does not also run.
        editTextAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    editTextLandmark.requestFocus();
                    handled = true;
                }
                return handled;
            }
        });

        // Next on the landmark field, the last one, closes the keyboard instead of moving focus.
        editTextLandmark.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    handled = true;
                }
                return handled;
            }
        });

        dialog.show();
    }

    /**
     * Accepts any text with at least one non-whitespace character; three spaces fail, 12 Main St
     * passes. On failure it marks the field and refills the list from local storage, which needs
     * addressListAdapter from onCreateView.
     */
    public boolean validateAddress(CustomFontEditTextView editTextAddress){
        boolean valid = true;
        String address = editTextAddress.getText().toString();
        if(address.trim().length() == 0){
            valid = false;
            editTextAddress.setError("Enter Valid Address");
            editTextAddress.invalidate();
            reloadAddresses();
            addressListAdapter.notifyDataSetChanged();
        }
        return valid;
    }

    // Only list saved addresses that belong to the currently selected location
    private void reloadAddresses(){
        // Clears in place rather than replacing the list, because the adapter holds this same
        // instance. Example: if the current area's location maps to areas A and B and saved
        // addresses lie in A and C, only the one in A is kept.
        addresses.clear();
        List<Address> savedAddresses = AddressManager.getInstance(getActivity()).getSavedAddress();
        List<String> addressName = LocationManager.getInstance(getActivity()).fetchAreaByLocationId((long)((MyApplication) getActivity().getApplication()).getCurrentArea().getLocationId());
        for(Address address : savedAddresses){
            if(addressName.contains(address.getArea())){
                addresses.add(address);
            }
        }
    }
    /**
     * Opens the same layout prefilled from the chosen address, with area and city shown as
     * area,city. On a valid submit the passed Address object itself is changed and kept in addr,
     * and the request goes to LoginManager.editAddress with its server address id; the local row
     * is updated only when an EditAddressResponse succeeds.
     */
    public void editAddressDialog(final Address address){
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.include_add_new_delivery_address);
        CustomFontTextView titleDialog = (CustomFontTextView) dialog.findViewById(R.id.title_dialog);
        final CustomFontEditTextView editTextName = (CustomFontEditTextView) dialog.findViewById(R.id.edit_text_name);
        CustomFontEditTextView editTextEmail = (CustomFontEditTextView) dialog.findViewById(R.id.edit_text_email);
        CustomFontEditTextView editTextPhone = (CustomFontEditTextView) dialog.findViewById(R.id.edit_text_phone);
        final CustomFontEditTextView editTextAddress = (CustomFontEditTextView) dialog.findViewById(R.id.edit_text_address);
        final CustomFontEditTextView editTextLandmark = (CustomFontEditTextView) dialog.findViewById(R.id.edit_text_landmark);
        CustomFontTextView textCity = (CustomFontTextView) dialog.findViewById(R.id.text_city);

        titleDialog.setText("Update Address");
        editTextName.setVisibility(View.GONE);
        editTextEmail.setVisibility(View.GONE);
        editTextPhone.setVisibility(View.GONE);
        editTextAddress.setText(address.getAddress());
        editTextLandmark.setText(address.getLandmark());
        textCity.setText(address.getArea()+","+address.getCity());

        Button addAddress = (Button) dialog.findViewById(R.id.btn_add_new_address);
        addAddress.setText("Update");
        addAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validateAddress(editTextAddress)){
                    address.setAddress(editTextAddress.getText().toString());
                    address.setLandmark(editTextLandmark.getText().toString());
                    // addr and the list entry are now one object, so the edited text is already in
                    // it before any response arrives.
                    addr = address;

                    addressRequest = new AddressRequest();
                    addressRequest.setCloudSiteId(getResources().getInteger(R.integer.restaurant_id));
                    addressRequest.setAddress(addr.getAddress());
                    addressRequest.setUserId(new SharedPrefUtils(getActivity()).getUserId());
                    addressRequest.setUserAddressCity(addr.getCity());
                    addressRequest.setUserAddressLocation(addr.getArea());
                    addressRequest.setLandmark(" "+addr.getLandmark());
                    LoginManager.getInstance(getActivity()).editAddress(addr.getAddressId(), addressRequest);
                    showLoading();
                    dialog.dismiss();
                } else {
                    editTextAddress.setError("Enter Valid Address");
                }
            }
        });

        editTextAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    editTextLandmark.requestFocus();
                    handled = true;
                }
                return handled;
            }
        });

        editTextLandmark.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    handled = true;
                }
                return handled;
            }
        });

        dialog.show();
    }
    @Override
    public void onEditClicked(final Address address) {
        editAddressDialog(address);
    }
    @Override
    public void showError() {
        hideLoading();
        errorLayout.setVisibility(View.VISIBLE);
    }
    @Override
    public void hideError() {
        if(errorLayout.getVisibility() == View.VISIBLE){
            errorLayout.setVisibility(View.GONE);
        }
    }
    @Override
    public void showLoading() {
        // Clearing the error first, together with showError hiding loading, keeps at most one
        // overlay visible.
        hideError();
        if(loadingLayout.getVisibility() == View.GONE){
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void hideLoading() {
        if(loadingLayout.getVisibility() == View.VISIBLE){
            loadingLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Handles the add result. On success the server result becomes addr's address id, addr is
     * saved locally, its new row id becomes the stored delivery address, and a SharedPrefUtils
     * instance is posted for subscribers; the list is then refilled for the current location. On
     * failure the server message is toasted. Loading is hidden either way.
     */
    public void onEvent(AddressResponse addressResponse){
        if(!addressResponse.isError()){
            addr.setAddressId(addressResponse.getResult());
            long id = AddressManager.getInstance(getActivity()).saveAddress(addr);
            new SharedPrefUtils(getActivity()).setDeliverAddressId(id);
            eventBus.post(new SharedPrefUtils(getActivity()));
            addresses.clear();
            List<Address> savedAddresses = AddressManager.getInstance(getActivity()).getSavedAddress();
            for(Address address : savedAddresses){
                // Same filtering as reloadAddresses, with the area lookup repeated for each saved
                // address.
                List<String> addressName = LocationManager.getInstance(getActivity()).fetchAreaByLocationId((long)((MyApplication) getActivity().getApplication()).getCurrentArea().getLocationId());
                if(addressName.contains(address.getArea())){
                    addresses.add(address);
                }
            }
            // Notifying is enough because the adapter holds the list that was just refilled.
            addressListAdapter.notifyDataSetChanged();
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } else if(addressResponse.isError()){
            Toast.makeText(getActivity(),addressResponse.getMessage(),Toast.LENGTH_SHORT).show();
        }
        hideLoading();
    }
    /**
     * On success the local row is updated, and the list is refilled with the current location's
     * saved addresses behind a new adapter. Loading is hidden in every case.
     */
    public void onEvent(EditAddressResponse addressResponse){
        if(!addressResponse.isError()){
            // addr already holds the text edited in the dialog, so the local row takes those
            // values.
            AddressManager.getInstance(getActivity()).updateAddress(addr);
            // The post happens on every successful edit, whether or not the edited address is the
            // current delivery address.
            eventBus.post(new SharedPrefUtils(getActivity()));
            reloadAddresses();
            addressListAdapter = new AddressListAdapter(getActivity(),addresses,this);
            listView.setAdapter(addressListAdapter);
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } else if(addressResponse.isError()){
            Toast.makeText(getActivity(),addressResponse.getMessage(),Toast.LENGTH_SHORT).show();
        }
        hideLoading();
    }
    public void onEvent(final ErrorTypes errorTypes){
        // Only error types 13 and 12 are handled; other types are ignored here. Both fill the
        // error screen and show it, which also hides loading.
        if(errorTypes.getType() == 13){
            setUpErrorHandler(errorTypes, errorTypes.getError());
            showError();
        }
        if(errorTypes.getType() == 12){
            setUpErrorHandler(errorTypes, errorTypes.getError());
            showError();
        }
    }
    /**
     * Type 1 shows the no-internet strings; an HTTP 400 shows the message field of the JSON body,
     * e.g. a message of Area not served is shown as is, while an empty message or any failure
     * while reading it shows the generic no-response text. Retry and cancel listeners are replaced
     * for each event.
     */
    public void setUpErrorHandler(final ErrorTypes errorTypes, final RetrofitError error){
        Utils.hideKeyboardForField(getActivity(), getView());
        if(errorTypes.getType() == 1){
            errorScreenMainHeading.setText(getResources().getString(R.string.error_no_internet_title));
            errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_internet_message));
        } else if(error != null && error.getResponse() != null && error.getResponse().getStatus() == 400){
            errorScreenMainHeading.setText("");
            try {
                MyLogger.e("error","400");
                // A body that is not a TypedByteArray fails the cast and falls into the catch
                // below.
                TypedByteArray byteArray = (TypedByteArray) error.getResponse().getBody();
                String response = new String(byteArray.getBytes());
                StringBuffer errorDescription = new StringBuffer(new JSONObject(response).getString("message"));
                if (errorDescription.length() == 0) {
                    errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_response_message));
                } else {
                    errorScreenErrorDetails.setText(errorDescription);
                }
            } catch (Exception e) {
                e.printStackTrace();
                errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_response_message));
                showError();
            }
        } else {
            errorScreenMainHeading.setText("");
            errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_response_message));
        }
        // Retry shows loading and resends addressRequest: type 13 first reapplies addr to the
        // local row, posts SharedPrefUtils when addr is the delivery address, refreshes the list
        // and then calls editAddress again; type 12 calls addAddress again.
        errorScreenRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                if(errorTypes.getType() == 13){
                    AddressManager.getInstance(getActivity()).updateAddress(addr);
                    SharedPrefUtils sharedPrefUtils = new SharedPrefUtils(getActivity());
                    EventBus eventBus = EventBus.getDefault();
                    // Compares the local row id with the stored delivery address id, so only a
                    // change to the address in use is broadcast.
                    if(addr.getId() == sharedPrefUtils.getDeliverAddressId()){
                        eventBus.post(sharedPrefUtils);
                    }
                    reloadAddresses();
                    addressListAdapter.notifyDataSetChanged();
                    LoginManager.getInstance(getActivity()).editAddress(addr.getAddressId(), addressRequest);
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                } else if(errorTypes.getType() == 12){
                    LoginManager.getInstance(getActivity()).addAddress(addressRequest);
                    showLoading();
                }
            }
        });
        // Cancel only hides the error overlay; nothing is resent and the list is left as it was.
        errorScreenCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideError();
            }
        });
    }
}
