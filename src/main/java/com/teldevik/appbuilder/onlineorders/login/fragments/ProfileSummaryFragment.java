/*
 * Shows the signed-in user's name, email and phone from shared preferences and lists the saved
 * delivery addresses, from which the user can add an address, edit their details or edit one
 * address in a dialog. onCreateView binds the views, fills the header and builds a row adapter
 * over the saved list. Tapping a row's edit control stores that row's address in addressToChange
 * and opens editAddressDialog. The dialog sends an edit request through LoginManager and shows a
 * loading indicator. The outcome arrives later on the EventBus, registered from onAttach to
 * onDetach, where onEvent applies the edit to the list and the local store or reports the error.
 */
package com.teldevik.appbuilder.onlineorders.login.fragments;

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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldevik.appbuilder.onlineorders.commonutils.ErrorTypes;
import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.dao.Address;
import com.teldevik.appbuilder.onlineorders.interfaces.LoadingInterface;
import com.teldevik.appbuilder.onlineorders.login.LoginManager;
import com.teldevik.appbuilder.onlineorders.login.models.AddressRequest;
import com.teldevik.appbuilder.onlineorders.login.models.EditAddressResponse;
import com.teldevik.appbuilder.onlineorders.menu.delivery.manager.AddressManager;
import com.teldevik.appbuilder.onlineorders.splash.location.ManualLocationFragment;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontEditTextView;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontTextView;

import de.greenrobot.event.EventBus;

import in.i63.timetotiffin.R;

import java.util.List;

public class ProfileSummaryFragment extends Fragment {

    @Bind(R.id.profile_addresses) ListView addresses_listView;
    @Bind(R.id.txt_name) CustomFontTextView textName;
    @Bind(R.id.txt_email) CustomFontTextView textEmail;
    @Bind(R.id.text_phone) CustomFontTextView textPhone;
    private EventBus eventBus;
    /**
     * The address whose row was tapped last; the dialog reads it and a successful response writes
     * the new text back into it, so it must be set before editAddressDialog runs.
     */
    private Address addressToChange;
    ArrayAdapter<Address> addressAdapter;
    List<Address> addressList;
    /**
     * A copy holding the user's edits, kept until the server answers so that the listed address
     * changes only on success.
     */
    private Address editedAddress;
    SharedPrefUtils sharedPrefUtils;

    /**
     * Replaces the main frame with the location picker in its add-address mode and keeps this
     * screen on the back stack, so Back returns here.
     */
    @OnClick(R.id.btn_add_new_address)public void addNewAddress(){
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_frame, ManualLocationFragment.newInstance(ManualLocationFragment.OnLocationSelectAction.ShowProfileAddAddress))
                .addToBackStack(null)
                .commit();
    }

    /**
     * Uses the named back-stack entry "returnToProfileSummary", which lets that screen pop back to
     * this one by name.
     */
    @OnClick(R.id.btn_edit_user_details)public void editUserDetails(){
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_frame,ProfileFragment.newInstance()).addToBackStack("returnToProfileSummary")
                .commit();
    }

    public static ProfileSummaryFragment newInstance(){
        ProfileSummaryFragment fragment = new ProfileSummaryFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is not attached to the container (false), because the fragment
        // manager adds the returned view itself.
        ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.fragment_profile_summary, container, false);
        // Binding must come before the field uses below, since the text fields are null until
        // ButterKnife fills them.
        ButterKnife.bind(this,rootView);
        rootView.setBackgroundColor(getActivity().getResources().getColor(R.color.default_background_color));

        // The header text comes only from preferences stored at login, not from the server, so it
        // shows what was saved then.
        sharedPrefUtils = new SharedPrefUtils(getActivity());
        textName.setText(sharedPrefUtils.getUserName());
        textEmail.setText(sharedPrefUtils.getUserEmail());
        textPhone.setText(sharedPrefUtils.getUserPhone());
        final ImageView phoneIcon = (ImageView) rootView.findViewById(R.id.img_phone);
        // SRC_IN recolours the drawable's opaque pixels in the primary colour while keeping its
        // shape.
        phoneIcon.getDrawable().setColorFilter(getContext().getResources().getColor(R.color.color_primary), PorterDuff.Mode.SRC_IN);
        final ImageView emailIcon = (ImageView) rootView.findViewById(R.id.img_email);
        emailIcon.getDrawable().setColorFilter(getContext().getResources().getColor(R.color.color_primary), PorterDuff.Mode.SRC_IN);
        final ImageView nameIcon = (ImageView) rootView.findViewById(R.id.img_name);
        nameIcon.getDrawable().setColorFilter(getContext().getResources().getColor(R.color.color_primary), PorterDuff.Mode.SRC_IN);
        // When the saved list is empty, no adapter is set, addressAdapter stays null and the list
        // shows nothing.
        addressList = AddressManager.getInstance(getContext()).getSavedAddress();
        if(!addressList.isEmpty()) {
            addresses_listView.setAdapter(addressAdapter = new ArrayAdapter<Address>(getContext(), R.layout.layout_user_address, addressList) {
                @Override
                public View getView(int position, View convertView, final ViewGroup parent) {
                    // A recycled row is reused as is; only a null convertView is inflated, so
                    // every field below is set again on each call to overwrite the old row's data.
                    if (convertView == null) {
                        LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        convertView = vi.inflate(R.layout.layout_user_address, null);
                    }

                final   Address address = getItem(position);

                    TextView textAddress = (TextView) convertView.findViewById(R.id.text_address);
                    textAddress.setText(address.getAddress());

                    TextView textLandmark = (TextView) convertView.findViewById(R.id.txt_landmark);
                    textLandmark.setText(address.getLandmark());

                    TextView textLocality = (TextView) convertView.findViewById(R.id.txt_locality);
                    // Area and city share one line joined by a comma with no space, e.g. area
                    // "Indiranagar" and city "Bangalore" give "Indiranagar,Bangalore".
                    textLocality.setText(address.getArea() + "," + address.getCity());

                    ImageView addressIcon = (ImageView) convertView.findViewById(R.id.img_address);
                    addressIcon.getDrawable().setColorFilter(getContext().getResources().getColor(R.color.color_primary), PorterDuff.Mode.SRC_IN);
                    ImageView landmarkIcon = (ImageView) convertView.findViewById(R.id.img_landmark);
                    landmarkIcon.getDrawable().setColorFilter(getContext().getResources().getColor(R.color.color_primary), PorterDuff.Mode.SRC_IN);
                    ImageView localityIcon = (ImageView) convertView.findViewById(R.id.img_locality);
                    localityIcon.getDrawable().setColorFilter(getContext().getResources().getColor(R.color.color_primary), PorterDuff.Mode.SRC_IN);
                    View editable_address = convertView.findViewById(R.id.edit_profile_address);
                    // The listener captures this row's final address, so each row's edit control
                    // edits its own entry even after the row view is recycled.
                    editable_address.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addressToChange = address;
                            editAddressDialog();
                        }
                    });
                    return convertView;
                }

            });
        }


        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering on attach and unregistering on detach limits onEvent delivery to the time
        // the fragment is attached to an activity.
        eventBus = EventBus.getDefault();
        eventBus.register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        eventBus.unregister(this);
    }

    /**
     * Reuses the add-address dialog layout for editing: the contact fields are hidden and only the
     * address and landmark are editable, while area and city are shown read-only.
     */
    public void editAddressDialog(){
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.include_add_new_delivery_address);

        CustomFontTextView titleDialog = (CustomFontTextView) dialog.findViewById(R.id.title_dialog);
        final CustomFontEditTextView editTextName = (CustomFontEditTextView) dialog.findViewById(R.id.edit_text_name);
        final CustomFontEditTextView editTextEmail = (CustomFontEditTextView) dialog.findViewById(R.id.edit_text_email);
        final CustomFontEditTextView editTextPhone = (CustomFontEditTextView) dialog.findViewById(R.id.edit_text_phone);
        final CustomFontEditTextView editTextAddress = (CustomFontEditTextView) dialog.findViewById(R.id.edit_text_address);
        final CustomFontEditTextView editTextLandmark = (CustomFontEditTextView) dialog.findViewById(R.id.edit_text_landmark);
        CustomFontTextView textCity = (CustomFontTextView) dialog.findViewById(R.id.text_city);

        titleDialog.setText("Update Address");
        editTextName.setVisibility(View.GONE);
        editTextEmail.setVisibility(View.GONE);
        editTextPhone.setVisibility(View.GONE);
        editTextAddress.setText(addressToChange.getAddress());
        editTextLandmark.setText(addressToChange.getLandmark());
        textCity.setText(addressToChange.getArea() + "," + addressToChange.getCity());

        Button addAddress = (Button) dialog.findViewById(R.id.btn_add_new_address);
        addAddress.setText("Update");
        addAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before validation so that an error set on the address
                // field stays in view.
                View view1 = getActivity().getCurrentFocus();
                if (view1 != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                }
                if(validateAddress(editTextAddress)) {
                    // The id, addressId, area and city are copied unchanged; only the address and
                    // landmark take the dialog's text.
                    editedAddress = new Address(addressToChange.getId(), addressToChange.getAddressId(),
                            addressToChange.getAddress(), addressToChange.getLandmark()
                            , addressToChange.getArea(), addressToChange.getCity());
                    editedAddress.setAddress(editTextAddress.getText().toString());
                    editedAddress.setLandmark(editTextLandmark.getText().toString());

                    AddressRequest addressRequest=new AddressRequest();
                    // The request carries the restaurant id from resources, the stored user id and
                    // the unchanged city, and the edit call targets the address by getAddressId.
                    addressRequest.setCloudSiteId(getResources().getInteger(R.integer.restaurant_id));
                    addressRequest.setAddress(editedAddress.getAddress());
                    addressRequest.setLandmark(editedAddress.getLandmark());
                    addressRequest.setUserId(new SharedPrefUtils(getActivity()).getUserId());
                    addressRequest.setUserAddressCity(editedAddress.getCity());
                    LoginManager.getInstance(getActivity()).editAddress(editedAddress.getAddressId(), addressRequest);
                    ((LoadingInterface) getActivity()).showLoading();
                    // The dialog closes at once; the result is handled by onEvent, which also
                    // hides the loading shown here.
                    dialog.dismiss();
                } else{
                    editTextAddress.setError("Enter Valid Address");
                }
            }
        });
        // Next on the address field moves focus to the landmark field; other actions return false
        // and fall to the default handling.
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

        // Next on the last field hides the keyboard instead of moving focus, since no field
        // follows it.
        editTextLandmark.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    handled = true;
                }
                return handled;
            }
        });
        dialog.show();
    }

    /**
     * Rejects an address that is empty after trimming, e.g. "   " trims to length 0 and sets the
     * error on the field; any other text passes.
     */
    public boolean validateAddress(CustomFontEditTextView editTextAddress) {
        boolean valid = true;
        final String address = editTextAddress.getText().toString();

        if (address.trim().length() == 0) {
            valid = false;
            editTextAddress.setError("Enter Valid Address");
            editTextAddress.invalidate();
        }
        return valid;
    }

    // EventBus callback for the result of editAddress
    public void onEvent(EditAddressResponse addressResponse) {
        ((LoadingInterface) getActivity()).hideLoading();
        // On success, the tapped address object is updated in place, so notifying the adapter
        // redraws its row, and the edited copy is saved to the local store.
        if (!addressResponse.isError()) {
            addressToChange.setAddress(editedAddress.getAddress());
            addressToChange.setLandmark(editedAddress.getLandmark());
            addressAdapter.notifyDataSetChanged();
            AddressManager.getInstance(getActivity()).updateAddress(editedAddress);
        } else if (addressResponse.isError()) {
            Toast.makeText(getActivity(), addressResponse.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // Hides any keyboard left open by the dialog, whatever the outcome.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Always hides the loading indicator, but shows a message only for error type 13; other types
     * close the loading with no message here.
     */
    public void onEvent(ErrorTypes errorTypes) {
        ((LoadingInterface) getActivity()).hideLoading();
        if (errorTypes.getType() == 13) {
            Toast.makeText(getContext(), "Unable to update this address", Toast.LENGTH_SHORT).show();
        }
    }
}
