/*
 * Drives the checkout step between the cart and payment: it shows or collects the delivery contact
 * and address, offers immediate or pre-order delivery, places the order and reacts to each result.
 * A click on the bottom continue bar calls OrderManager.placeOrder. The replies arrive as EventBus
 * events in the onEvent overloads, which start PaymentActivity; its result in onActivityResult
 * either processes the order at once or first validates the payment. isPlacingOrder blocks a
 * second submission until a result or a cancel clears it, and isNewUser decides whether the typed
 * form or the saved address is used. Each of the loading and error overlays hides the other when
 * shown.
 */
package com.teldevik.appbuilder.onlineorders.menu.delivery.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.teldevik.appbuilder.onlineorders.app.MyApplication;
import com.teldevik.appbuilder.onlineorders.commonutils.CleverTap;
import com.teldevik.appbuilder.onlineorders.commonutils.ErrorTypes;
import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;
import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.commonutils.Utils;
import com.teldevik.appbuilder.onlineorders.dao.Address;
import com.teldevik.appbuilder.onlineorders.interfaces.ErrorInterface;
import com.teldevik.appbuilder.onlineorders.interfaces.LoadingInterface;
import com.teldevik.appbuilder.onlineorders.interfaces.ToolbarInterface;
import com.teldevik.appbuilder.onlineorders.menu.cart.manager.CartManager;
import com.teldevik.appbuilder.onlineorders.menu.cart.manager.OrderManager;
import com.teldevik.appbuilder.onlineorders.menu.cart.models.CartResponse;
import com.teldevik.appbuilder.onlineorders.menu.cart.models.ProcessOrderResponse;
import com.teldevik.appbuilder.onlineorders.menu.delivery.manager.AddressManager;
import com.teldevik.appbuilder.onlineorders.menu.fragments.HomeFragment;
import com.teldevik.appbuilder.onlineorders.menu.interfaces.QuickCartInterface;
import com.teldevik.appbuilder.onlineorders.menu.managers.MenuManager;
import com.teldevik.appbuilder.onlineorders.menu.models.Menus;
import com.teldevik.appbuilder.onlineorders.models.ApiResponse;
import com.teldevik.appbuilder.onlineorders.payment.PaymentActivity;
import com.teldevik.appbuilder.onlineorders.payment.fragments.PlacedOrderFragment;
import com.teldevik.appbuilder.onlineorders.payment.models.ValidatePaymentRequest;
import com.teldevik.appbuilder.onlineorders.payment.models.ValidatePaymentResponse;
import com.teldevik.appbuilder.onlineorders.splash.managers.LocationManager;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontButton;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontEditTextView;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontTextView;

import de.greenrobot.event.EventBus;

import in.i63.timetotiffin.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.mime.TypedByteArray;

/**
 * The editor-action listener chains the keyboard's Next key through the form. ErrorInterface and
 * LoadingInterface are met by showError/hideError and showLoading/hideLoading below.
 */
public class DeliveryFragment extends Fragment implements TextView.OnEditorActionListener, ErrorInterface, LoadingInterface {

    @Bind(R.id.delivery_addressee_name)
    CustomFontTextView deliveryAddresseeName;

    @Bind(R.id.delivery_addressee_email)
    CustomFontTextView deliveryAddresseeEmail;

    @Bind(R.id.delivery_addressee_phone)
    CustomFontTextView deliveryAddresseePhone;

    @Bind(R.id.text_place_order)
    CustomFontTextView textPlacedOrder;

    @Bind(R.id.text_delivery_address)
    CustomFontTextView textDeliverAddress;

    @Bind(R.id.btn_deliver_immediately)
    CustomFontButton btnDeliveryImmediate;

    @Bind(R.id.btn_deliver_later)
    CustomFontButton btnDeliveryLater;

    @Bind(R.id.btn_edit_user_details)
    CustomFontTextView btnEditUserDetails;

    @Bind(R.id.btn_edit_user_address)
    CustomFontTextView btnEditUserAddress;

    /**
     * The containers for the pre-order day and time pickers are visible only while deliver-later
     * is selected.
     */
    @Bind(R.id.deliver_later_day)
    LinearLayout deliveryLaterDay;

    @Bind(R.id.deliver_later_time)
    LinearLayout deliveryLaterTime;

    @Bind(R.id.btn_delivery_day)
    CustomFontButton btnDeliveryDay;

    @Bind(R.id.btn_delivery_time)
    CustomFontButton btnDeliveryTime;

    @Bind(R.id.edit_text_address)
    CustomFontEditTextView editTextAddress;

    @Bind(R.id.edit_text_name)
    CustomFontEditTextView editTextName;

    @Bind(R.id.edit_text_phone)
    CustomFontEditTextView editTextPhone;

    @Bind(R.id.edit_text_landmark)
    CustomFontEditTextView editTextLandmark;

    @Bind(R.id.text_city)
    CustomFontTextView textCity;

    @Bind(R.id.edit_text_email)
    CustomFontEditTextView editTextEmail;

    @Bind(R.id.edit_text_feedback)
    CustomFontEditTextView editTextFeedback;

    @Bind(R.id.bottom_continue_bar)
    RelativeLayout bottomContinueBar;

    /**
     * layoutLastAddress and layoutNewAddress are shown one at a time: either the saved-address
     * summary or the new-address form. Each branch of the address checks in onCreateView and
     * onResume sets both of them.
     */
    @Bind(R.id.layout_last_address)
    View layoutLastAddress;

    @Bind(R.id.layout_new_address)
    View layoutNewAddress;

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
     * Cached in onCreateView and used for payment validation and the failure email. Other calls
     * fetch OrderManager.getInstance afresh.
     */
    OrderManager orderManager;
    /**
     * Holds the last request built in onActivityResult, so the error screen's retry for type 17
     * can send it again.
     */
    ValidatePaymentRequest validatePaymentRequest;

    @OnClick(R.id.btn_edit_user_details)
    public void editUserDetails() {
        // Opens the contact-only edit dialog; the address itself is changed through
        // editUserAddress.
        editUserDetailsDialog();
    }

    /**
     * Adds the address list in main_frame on top of this fragment and records a back-stack entry,
     * so Back returns to this screen.
     */
    @OnClick(R.id.btn_edit_user_address)
    public void editUserAddress() {
        (((AppCompatActivity) getActivity()).getSupportFragmentManager()).beginTransaction()
                .add(R.id.main_frame, AddressListFragment.newInstance())
                .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_in_left, R.anim.slide_out_right)
                .addToBackStack(null)
                .commit();
    }

    @OnClick(R.id.btn_deliver_immediately)
    public void onDeliveryImmediateClick() {
        // Switches to immediate delivery: hides the day and time pickers, swaps the button
        // selection and clears the cart's pre-order flag. The label then shows the location's
        // delivery time above PLACE ORDER; a delivery time of 45 gives "Your order will be
        // delivered in 45 minutes".
        deliveryLaterDay.setVisibility(View.GONE);
        deliveryLaterTime.setVisibility(View.GONE);
        btnDeliveryImmediate.setSelected(true);
        btnDeliveryImmediate.invalidate();
        btnDeliveryLater.setSelected(false);
        btnDeliveryLater.invalidate();
        CartManager.getInstance(getActivity()).getCart().setIsPreorder(false);
        textPlacedOrder.setText("Your order will be delivered in "+ MenuManager.getInstance(getActivity()).getMenus().getLocation().getDeliveryTime() +" minutes"
                +"\n"+ "PLACE ORDER");
    }

    @OnClick(R.id.btn_deliver_later)
    public void onDeliveryLaterClick() {
        // Switches to pre-order. The flag is set on the cart now, but the continue bar still
        // refuses to proceed until isContinueAvailable is true, that is, until a time has been
        // picked and parsed.
        deliveryLaterDay.setVisibility(View.VISIBLE);
        deliveryLaterTime.setVisibility(View.VISIBLE);
        btnDeliveryImmediate.setSelected(false);
        btnDeliveryImmediate.invalidate();
        btnDeliveryLater.setSelected(true);
        btnDeliveryLater.invalidate();
        CartManager.getInstance(getActivity()).getCart().setIsPreorder(true);
        textPlacedOrder.setText("PLACE ORDER");
    }

    /**
     * day_position is the index of the chosen day in the location's pre-order list. -1 means no
     * day has been chosen, which makes the time picker show a toast instead of opening.
     */
    int day_position = -1;
    boolean isDaySelected = false;
    /**
     * isContinueAvailable becomes true only after a pre-order time has been parsed into the cart.
     * Picking a new day resets it to false.
     */
    boolean isContinueAvailable =false;
    @OnClick(R.id.btn_delivery_day)
    public void btnDeliveryDayClick() {
        // Lists the date string of each pre-order entry as a dialog item. The chosen index is kept
        // in day_position so the time picker can read that entry's working hours.
        final Menus menus = MenuManager.getInstance(getActivity()).getMenus();

        final CharSequence[] items = new CharSequence[menus.getLocation().getPreOrder().size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = menus.getLocation().getPreOrder().get(i).getDate();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select Day");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                btnDeliveryDay.setText(items[item]);
                day_position = item;
                // A different day invalidates any time picked for the previous one, so a time must
                // be picked again before the order can continue.
                isContinueAvailable = false;
            }
        });
        AlertDialog alert = builder.create();
        alert.show();

    }

    @OnClick(R.id.btn_delivery_time)
    public void btnDeliveryTimeClick() {
        // No day chosen yet, so there are no working hours to list.
        if (day_position == -1)
            Toast.makeText(getActivity(), "Select Day First", Toast.LENGTH_SHORT).show();
        else {
            final Menus menus = MenuManager.getInstance(getActivity()).getMenus();
            // The items are the chosen day's working-hour strings, shown exactly as stored, and
            // the same text is later parsed as the time.
            final CharSequence[] items = new CharSequence[menus.getLocation().getPreOrder().get(day_position).getWorkingHours().size()];
            for (int i = 0; i < items.length; i++) {
                items[i] = menus.getLocation().getPreOrder().get(day_position).getWorkingHours().get(i);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Select Time");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, final int item) {
                    btnDeliveryTime.setText(items[item]);
                    //Timestamp for preorder time
                    final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.ENGLISH);
                    dateFormat.setTimeZone(TimeZone.getDefault());
                    try {
                        String preOrderDay = menus.getLocation().getPreOrder().get(day_position).getDate();
                        String preOrderTime = String.valueOf(items[item]);
                        // For a day string in yyyy-MM-dd form and the item "07:30 PM", fullDate is
                        // that day followed by " 07:30 PM". It parses to 19:30 of that day in the
                        // device's default time zone.
                        String fullDate = preOrderDay + " " + preOrderTime;

                        MyLogger.e("pre order time", "" + fullDate);
                        Calendar calendarDeliveryTime = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());

                        // A ParseException here skips the lines below, so the cart's pre-order
                        // time and isContinueAvailable keep their previous values while the button
                        // already shows the new text.
                        Date deliverDate = dateFormat.parse(fullDate);
                        calendarDeliveryTime.setTime(deliverDate);
                        // The cart takes the pre-order time in whole seconds since the epoch, so
                        // the milliseconds are divided by 1000.
                        final long startTime = calendarDeliveryTime.getTimeInMillis() / 1000L;
                        CartManager.getInstance(getActivity()).getCart().setIsPreorder(true);
                        CartManager.getInstance(getActivity()).getCart().setPreorderTime(startTime);
                        isContinueAvailable=true;
                    } catch (ParseException pe) {


                    }

                }
            });
            AlertDialog alert = builder.create();
            alert.show();

        }
    }

    /**
     * Fragments need a public no-argument constructor so the system can recreate them after a
     * configuration change; newInstance only wraps it.
     */
    public DeliveryFragment() {
    }

    public static DeliveryFragment newInstance() {
        DeliveryFragment fragment = new DeliveryFragment();
        return fragment;
    }

    /**
     * isNewUser decides how the continue bar proceeds. True means it reads and validates the typed
     * form and saves a new address; false means it orders straight to the saved address. It is set
     * by the address checks in onCreateView and onResume and by onEvent(SharedPrefUtils).
     */
    public boolean isNewUser = true;
    /**
     * sharedPrefUtils is created in onCreate, which runs before onCreateView reads the stored
     * contact and address id from it.
     */
    SharedPrefUtils sharedPrefUtils = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPrefUtils = new SharedPrefUtils(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_delivery, container, false);
        // Must run before any bound field is touched below.
        ButterKnife.bind(this, rootView);
        rootView.setBackgroundColor(getActivity().getResources().getColor(R.color.default_background_color));
        loadingLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.default_background_color));
        errorLayout.setBackgroundColor(getResources().getColor(R.color.default_background_color));
        ((ImageView) rootView.findViewById(R.id.icon_error)).setColorFilter(getResources().getColor(R.color.color_primary_text), PorterDuff.Mode.SRC_IN);

        // Index 0 of getCompoundDrawables is the left drawable. Each of these fields therefore
        // needs a left drawable in the layout, or the call throws a NullPointerException.
        editTextEmail.getCompoundDrawables()[0].setColorFilter(getResources().getColor(R.color.color_primary), PorterDuff.Mode.SRC_IN);
        editTextName.getCompoundDrawables()[0].setColorFilter(getResources().getColor(R.color.color_primary), PorterDuff.Mode.SRC_IN);
        editTextPhone.getCompoundDrawables()[0].setColorFilter(getResources().getColor(R.color.color_primary), PorterDuff.Mode.SRC_IN);
        editTextAddress.getCompoundDrawables()[0].setColorFilter(getResources().getColor(R.color.color_primary), PorterDuff.Mode.SRC_IN);
        editTextLandmark.getCompoundDrawables()[0].setColorFilter(getResources().getColor(R.color.color_primary), PorterDuff.Mode.SRC_IN);

        MenuManager menuManager = MenuManager.getInstance(getActivity());
        // Immediate delivery is offered only when the restaurant is open and the location does not
        // take pre-orders only. Otherwise the immediate button is made unclickable, and
        // deliver-later is preselected with its pickers shown.
        if (menuManager.isRestaurantOpen() && !menuManager.getMenus().getLocation().isOnlyPreorder()){
            btnDeliveryImmediate.setSelected(true);
            btnDeliveryImmediate.invalidate();
            textPlacedOrder.setText("Your order will be delivered in "+ menuManager.getMenus().getLocation().getDeliveryTime() +" minutes"
                    +"\n"+ "PLACE ORDER");
        }
        else{
            btnDeliveryImmediate.setClickable(false);
            btnDeliveryImmediate.setSelected(false);
            btnDeliveryLater.setSelected(true);
            deliveryLaterDay.setVisibility(View.VISIBLE);
            deliveryLaterTime.setVisibility(View.VISIBLE);
            btnDeliveryImmediate.invalidate();
            btnDeliveryLater.invalidate();
            textPlacedOrder.setText("PLACE ORDER");
        }

        if (quickCartInterface != null) {
            quickCartInterface.setVisibility(false);
        }

        // The phone shown on the summary comes from preferences and is not editable here.
        deliveryAddresseePhone.setText(sharedPrefUtils.getUserPhone());
        deliveryAddresseePhone.setEnabled(false);

        orderManager=OrderManager.getInstance(getActivity());

        // areas holds the area strings served by the current location. A saved address is usable
        // only if its getArea() value is in this list.
        List<String> areas=LocationManager.getInstance(getActivity()).fetchAreaByLocationId((long) ((MyApplication) getActivity().getApplication()).getCurrentArea().getLocationId());
        final List<Address> addresses=AddressManager.getInstance(getActivity()).getSavedAddress();

        // Without a stored name or email the user is treated as new. Only the blank form is shown,
        // and its city line is built from the current area's locality and the current location's
        // city, joined by a comma.
        if (sharedPrefUtils.getUserEmail()==null || sharedPrefUtils.getUserName()==null){
            layoutNewAddress.setVisibility(View.VISIBLE);
            layoutLastAddress.setVisibility(View.GONE);
            textCity.setText(""+((MyApplication) getActivity().getApplication()).getCurrentArea().getLocalityName() + "," + ((MyApplication) getActivity().getApplication()).getCurrentLocation().getCityName());
        }
        else if (AddressManager.getInstance(getActivity()).getSavedAddress().size()>0){
            Address currentAddress=null;
            // Prefers the stored delivery address id when it is non-zero and its area is served
            // here. Otherwise it takes the first saved address whose area is in the list and
            // stores that id, so the next check picks it directly. Example: saved addresses in
            // areas A and B, stored id pointing at A, areas [B]: A is rejected and the B address
            // becomes current.
            if ( (!(sharedPrefUtils.getDeliverAddressId()==0)) && areas!=null && areas.contains(AddressManager.getInstance(getActivity()).getCurrentAddress(sharedPrefUtils.getDeliverAddressId()).getArea())){
                currentAddress=AddressManager.getInstance(getActivity()).getCurrentAddress(sharedPrefUtils.getDeliverAddressId());
            }
            else if(areas!=null && addresses!=null){
                for (Address address:addresses){
                    if (areas.contains(address.getArea())){
                        currentAddress=address;
                        sharedPrefUtils.setDeliverAddressId(address.getId());
                        break;
                    }
                }

            }

            // A usable address switches the screen to the summary and makes the continue bar skip
            // the form. The try only guards the text building below.
            if (currentAddress!=null) {
                layoutLastAddress.setVisibility(View.VISIBLE);
                layoutNewAddress.setVisibility(View.GONE);
                isNewUser=false;
                try {
                    deliveryAddresseeName.setText(sharedPrefUtils.getUserName());
                    deliveryAddresseeEmail.setText(sharedPrefUtils.getUserEmail());
                    deliveryAddresseePhone.setText(sharedPrefUtils.getUserPhone());
                    // The summary reads "address,landmark" on the first line and "area,city" on
                    // the second.
                    textDeliverAddress.setText(currentAddress.getAddress() + "," + currentAddress.getLandmark() + "\n" + currentAddress.getArea() + "," + currentAddress.getCity());
                    MyLogger.e("user address is", currentAddress.getAddress() + "," + currentAddress.getLandmark() + "\n" + currentAddress.getArea() + "," + currentAddress.getCity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else{
                // Saved addresses exist but none is served from the current location. The form is
                // shown prefilled with the stored contact, and the phone is locked.
                layoutLastAddress.setVisibility(View.GONE);
                layoutNewAddress.setVisibility(View.VISIBLE);
                isNewUser=true;
                editTextName.setText(sharedPrefUtils.getUserName());
                editTextEmail.setText(sharedPrefUtils.getUserEmail());
                editTextPhone.setText(sharedPrefUtils.getUserPhone());
                editTextPhone.setClickable(false);
                editTextPhone.setEnabled(false);
                editTextPhone.setFocusable(false);
                editTextPhone.setFocusableInTouchMode(false);
                // Returning true consumes every touch, so the locked phone field only shows the
                // toast.
                editTextPhone.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        Toast.makeText(getActivity(), "Please login as different user to update yout number", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                });
                textCity.setText(""+((MyApplication) getActivity().getApplication()).getCurrentArea().getLocalityName() + "," + ((MyApplication) getActivity().getApplication()).getCurrentLocation().getCityName());
            }
        }
        else{
            // No saved addresses at all, so the blank form is shown.
            layoutNewAddress.setVisibility(View.VISIBLE);
            layoutLastAddress.setVisibility(View.GONE);
            textCity.setText(""+((MyApplication) getActivity().getApplication()).getCurrentArea().getLocalityName() + "," + ((MyApplication) getActivity().getApplication()).getCurrentLocation().getCityName());
        }


        editTextEmail.getCompoundDrawables()[0].setColorFilter(getResources().getColor(R.color.color_primary), PorterDuff.Mode.SRC_IN);
        editTextName.getCompoundDrawables()[0].setColorFilter(getResources().getColor(R.color.color_primary), PorterDuff.Mode.SRC_IN);
        editTextPhone.getCompoundDrawables()[0].setColorFilter(getResources().getColor(R.color.color_primary), PorterDuff.Mode.SRC_IN);
        editTextAddress.getCompoundDrawables()[0].setColorFilter(getResources().getColor(R.color.color_primary), PorterDuff.Mode.SRC_IN);
        editTextLandmark.getCompoundDrawables()[0].setColorFilter(getResources().getColor(R.color.color_primary), PorterDuff.Mode.SRC_IN);

        // The form fields are filled from preferences in every case, so the form shows the stored
        // contact whenever it becomes visible. The phone lock is repeated so it also holds in the
        // branches above that did not set it.
        editTextName.setText(sharedPrefUtils.getUserName());
        editTextEmail.setText(sharedPrefUtils.getUserEmail());
        editTextPhone.setText(sharedPrefUtils.getUserPhone());
        editTextPhone.setClickable(false);
        editTextPhone.setEnabled(false);
        editTextPhone.setFocusable(false);
        editTextPhone.setFocusableInTouchMode(false);
        editTextPhone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Toast.makeText(getActivity(), "Please login as different user to update yout number", Toast.LENGTH_SHORT).show();
                return true;
            }
        });

        // A click takes one of three paths. It is ignored while an order is in flight; for a new
        // user the form is validated and saved first; a known user orders directly. Both ordering
        // paths stop with a toast when deliver-later is selected and no time has been parsed yet.
        bottomContinueBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLogger.e("isplcing",""+ isPlacingOrder);
                if (isPlacingOrder){
                    MyLogger.e("allready placing","wait");
                }
                else if (isNewUser){
                    // validateDetails stops at the first failing check. The else branch below
                    // therefore checks each field again, so every bad field is flagged at once.
                    if (validateDetails()) {
                        String nameS = editTextName.getText().toString();
                        String emailS = editTextEmail.getText().toString();
                        String phoneS = editTextPhone.getText().toString();
                        String addressS = editTextAddress.getText().toString();
                        // The contact is stored before the pre-order check, so it persists even
                        // when that check stops the order.
                        sharedPrefUtils.setUserName(nameS);
                        sharedPrefUtils.setUserEmail(emailS);
                        sharedPrefUtils.setUserPhone(phoneS);

                        Address address = new Address();
                        address.setAddress(addressS);
                        address.setLandmark(editTextLandmark.getText().toString());

                        // Without a current area or location there is nothing to fill the address
                        // with, so the activity is restarted and the process ends before the lines
                        // below can dereference them.
                        if (((MyApplication) getActivity().getApplication()).getCurrentArea() == null || ((MyApplication) getActivity().getApplication()).getCurrentLocation() == null) {
                            MyLogger.e("delivery fragment  current area", "null");
                            Utils.restartActivity(getActivity());
                            System.exit(0);
                        }

                        address.setArea(((MyApplication) getActivity().getApplication()).getCurrentArea().getLocalityName());

                        address.setCity(((MyApplication) getActivity().getApplication()).getCurrentLocation().getCityName());
                        CartManager cartManager = CartManager.getInstance(getActivity());

                        if (btnDeliveryLater.isSelected() && !isContinueAvailable) {
                            Toast.makeText(getActivity(), "Select Pre Order Timing", Toast.LENGTH_SHORT).show();
                        } else {
                            // The address is saved only once ordering proceeds, and its id becomes
                            // the stored delivery address for later visits.
                            long addressId = AddressManager.getInstance(getActivity()).saveAddress(address);
                            sharedPrefUtils.setDeliverAddressId(addressId);
                            bottomContinueBar.setVisibility(View.GONE);
                            // Set before placeOrder so a second tap returns early. It is cleared
                            // by an error CartResponse, an error ProcessOrderResponse, any
                            // ApiResponse, a failed payment validation, or the error screen's
                            // cancel button.
                            isPlacingOrder=true;
                            MyLogger.e("is placing set","true");
                            showLoading();
                            // The free-text note goes into the cart request's customer details
                            // just before sending.
                            cartManager.getCartRequest().getCustomerDetails().setComment(editTextFeedback.getText().toString() + "");
                            // The restaurant id comes from an integer resource. The reply arrives
                            // as a CartResponse, ApiResponse or ErrorTypes event.
                            OrderManager.getInstance(getActivity()).placeOrder(getResources().getInteger(R.integer.restaurant_id), cartManager.getCartRequest());

                        }


                    }
                    else {
                        if (!validateName()) {
                            editTextName.setError("Enter correct name");
                        }
                        if (!validateEmail()) {
                            editTextEmail.setError("Enter valid email");
                        }
                        if (!validatePhone()) {

                            editTextPhone.setError("Enter valid phone number");
                        }
                        if (!validateAddress()) {
                            editTextAddress.setError("Enter Valid Address");
                        }
                    }
                }
                else{
                    // Known user with a usable saved address: no form validation and no new
                    // address. The same pre-order check and submission steps follow.
                    CartManager cartManager = CartManager.getInstance(getActivity());

                    if (btnDeliveryLater.isSelected() && !isContinueAvailable) {
                        Toast.makeText(getActivity(), "Select Pre Order Timing", Toast.LENGTH_SHORT).show();
                    } else {
                        bottomContinueBar.setVisibility(View.GONE);
                        isPlacingOrder=true;
                        MyLogger.e("is placing set","true");
                        showLoading();
                        cartManager.getCartRequest().getCustomerDetails().setComment(editTextFeedback.getText().toString() + "");
                        OrderManager.getInstance(getActivity()).placeOrder(getResources().getInteger(R.integer.restaurant_id), cartManager.getCartRequest());

                    }

                }
            }
        });

        // This fragment handles the Next key on these five fields itself; see onEditorAction.
        editTextName.setOnEditorActionListener(this);
        editTextEmail.setOnEditorActionListener(this);
        editTextPhone.setOnEditorActionListener(this);
        editTextAddress.setOnEditorActionListener(this);
        editTextLandmark.setOnEditorActionListener(this);

        // Restores a note that is already in the cart request, so returning to this screen keeps
        // it.
        CartManager cartManager = CartManager.getInstance(getActivity());
        if (cartManager != null
                && cartManager.getCart() != null
                && cartManager.getCartRequest().getCustomerDetails() != null) {
            if (cartManager.getCartRequest().getCustomerDetails().getComment() != null) {
                editTextFeedback.setText(String.valueOf(cartManager.getCartRequest().getCustomerDetails().getComment()));
            }
        }

        return rootView;

    }

    /**
     * Both interfaces come from the host activity in onAttach. quickCartInterface is nulled in
     * onDetach.
     */
    QuickCartInterface quickCartInterface = null;
    ToolbarInterface toolbarInterface = null;
    EventBus eventBus = null;
    @Override
    public void onAttach(Activity activity) {
        // The host activity must implement both ToolbarInterface and QuickCartInterface. A failed
        // cast is rethrown with a message naming the missing one.
        super.onAttach(activity);

        try {
            toolbarInterface = (ToolbarInterface) activity;
        } catch (ClassCastException cCExp) {
            throw new ClassCastException(activity.toString() + " must implement ToolbarInterface");
        }

        try {
            quickCartInterface = (QuickCartInterface) activity;
        } catch (ClassCastException cCExp) {
            throw new ClassCastException(activity.toString() + " must implement QuickCartInterface");
        }

        // Hides the quick cart and sets the toolbar as soon as the activity is known; onResume
        // repeats this.
        setQuickCartProperties();
        setToolbarProperties();
        // Registering on the default bus makes the onEvent methods receive posts until onDetach
        // unregisters them.
        eventBus = EventBus.getDefault();
        eventBus.register(this);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        quickCartInterface = null;
        eventBus.unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // MyApplication.isCartFragment is false while this fragment is started and is set back to
        // true when it stops.
        MyApplication.isCartFragment = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        MyApplication.isCartFragment = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        setQuickCartProperties();
        setToolbarProperties();

        MyLogger.e("Delivery Fragment", "On Resume");

        // getCurrentArea is dereferenced without a check, so the application must have a current
        // area whenever this fragment resumes.
        List<String> areas=LocationManager.getInstance(getActivity()).fetchAreaByLocationId((long) ((MyApplication) getActivity().getApplication()).getCurrentArea().getLocationId());
        List<Address> addresses=AddressManager.getInstance(getActivity()).getSavedAddress();


        if (AddressManager.getInstance(getActivity()).getSavedAddress().size()>0){
            Address currentAddress=null;
            if ((!(sharedPrefUtils.getDeliverAddressId()==0)) && areas!=null && areas.contains(AddressManager.getInstance(getActivity()).getCurrentAddress(sharedPrefUtils.getDeliverAddressId()).getArea())){
                currentAddress=AddressManager.getInstance(getActivity()).getCurrentAddress(sharedPrefUtils.getDeliverAddressId());
            }
            else if(areas!=null && addresses!=null){
                for (Address address:addresses){
                    if (areas.contains(address.getArea())){
                        currentAddress=address;
                        sharedPrefUtils.setDeliverAddressId(address.getId());
                        break;
                    }
                }

            }

            if (currentAddress!=null) {
                layoutLastAddress.setVisibility(View.VISIBLE);
                layoutNewAddress.setVisibility(View.GONE);
                isNewUser=false;
                try {
                    deliveryAddresseeName.setText(sharedPrefUtils.getUserName());
                    deliveryAddresseeEmail.setText(sharedPrefUtils.getUserEmail());
                    deliveryAddresseePhone.setText(sharedPrefUtils.getUserPhone());
                    textDeliverAddress.setText(currentAddress.getAddress() + "," + currentAddress.getLandmark() + "\n" + currentAddress.getArea() + "," + currentAddress.getCity());
                    MyLogger.e("user address is", currentAddress.getAddress() + "," + currentAddress.getLandmark() + "\n" + currentAddress.getArea() + "," + currentAddress.getCity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else{
                layoutLastAddress.setVisibility(View.GONE);
                layoutNewAddress.setVisibility(View.VISIBLE);
                isNewUser=true;
                editTextName.setText(sharedPrefUtils.getUserName());
                editTextEmail.setText(sharedPrefUtils.getUserEmail());
                editTextPhone.setText(sharedPrefUtils.getUserPhone());
                editTextPhone.setClickable(false);
                editTextPhone.setEnabled(false);
                editTextPhone.setFocusable(false);
                editTextPhone.setFocusableInTouchMode(false);
                editTextPhone.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        Toast.makeText(getActivity(), "Please login as different user to update yout number", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                });
                textCity.setText(""+((MyApplication) getActivity().getApplication()).getCurrentArea().getLocalityName() + "," + ((MyApplication) getActivity().getApplication()).getCurrentLocation().getCityName());
            }
        }
        else{
            layoutNewAddress.setVisibility(View.VISIBLE);
            layoutLastAddress.setVisibility(View.GONE);
            textCity.setText(""+((MyApplication) getActivity().getApplication()).getCurrentArea().getLocalityName() + "," + ((MyApplication) getActivity().getApplication()).getCurrentLocation().getCityName());
        }

        // Only a focused view provides the window token that hideSoftInputFromWindow needs.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // Refreshes the shown delivery details from the saved address
    public void onEvent(SharedPrefUtils sharedPrefUtils) {

        // The posted instance shadows the field, so the names and the address id are read from it.
        // Unlike onResume, this shows the stored id's address without checking its area.
        if (AddressManager.getInstance(getActivity()).getSavedAddress().size() > 0) {
            layoutLastAddress.setVisibility(View.VISIBLE);
            isNewUser=false;
            try {
                deliveryAddresseeName.setText(sharedPrefUtils.getUserName());
                deliveryAddresseeEmail.setText(sharedPrefUtils.getUserEmail());
                deliveryAddresseePhone.setText(sharedPrefUtils.getUserPhone());
                Address currentAddress = AddressManager.getInstance(getActivity()).getCurrentAddress(sharedPrefUtils.getDeliverAddressId());
                textDeliverAddress.setText(currentAddress.getAddress() + "," + currentAddress.getLandmark() + "\n" + currentAddress.getArea() + "," + currentAddress.getCity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onEvent(CartResponse cartResponse) {
        // This is the reply to placeOrder. On success the order id, total and two callback URLs
        // built from the stored base URL go to PaymentActivity, whose result returns to
        // onActivityResult under request code 678. isOrderPlacing stays true meanwhile. On error
        // the placing lock is released and the continue bar comes back.
        if (!cartResponse.isError()) {
            MyLogger.e("cart response", "event received");
            MyApplication.isOrderPlacing = true;
            Intent intent = new Intent(getActivity(), PaymentActivity.class);
            intent.putExtra("requestCode", 678);
            intent.putExtra("paymentId", cartResponse.getSuccess().getOrderId());
            // The total is cast to int, which drops any fraction: 249.75 is sent as 249.
            intent.putExtra("amount", (int) cartResponse.getSuccess().getCart().getTotal());
            intent.putExtra("browserCallback", new SharedPrefUtils(getActivity()).getBaseUrl() + "/payserv/handleresponse");
            intent.putExtra("webhookCallback", new SharedPrefUtils(getActivity()).getBaseUrl() + "/payserv/handleWebhook");
            // FLAG_ACTIVITY_CLEAR_TOP reuses an already running PaymentActivity instance and
            // closes any activities above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, 678);
            hideLoading();

            // The analytics call receives the whole response serialized as JSON.
            new CleverTap(getActivity()).onPlaceOrderSuccess(new Gson().toJson(cartResponse));


        } else {
            MyLogger.e("cart response", "is error");
            isPlacingOrder = false;
            hideLoading();
            bottomContinueBar.setVisibility(View.VISIBLE);
            new CleverTap(getActivity()).onPlaceOrderFailed(new Gson().toJson(cartResponse));
        }

    }

    public void onEvent(ProcessOrderResponse processOrderResponse) {
        // This is the final step after payment, and it does nothing once the fragment has no
        // activity. On success it shows PlacedOrderFragment, empties the back stack, sets
        // isOrderPlaced and records the charge. On error it shows the server message and reopens
        // the continue bar. In both cases isOrderPlacing is reset.
        if (getActivity() != null) {
            CartResponse cartResponse = OrderManager.getInstance(getActivity()).getCartResponse();
            hideLoading();

            if (!processOrderResponse.isError()) {
                try {
                    (getActivity().getSupportFragmentManager()).beginTransaction()
                            .add(R.id.main_frame, PlacedOrderFragment.newInstance(cartResponse))
                            .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_in_left, R.anim.slide_out_right)
                            .commit();

                    // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, so screens added
                    // earlier with addToBackStack are removed under the confirmation.
                    getActivity().getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    MyApplication.isOrderPlaced = true;

                    CleverTap cleverTap = new CleverTap(getActivity());
                    if (cleverTap != null) {
                        try {
                            // Failures in charge recording are swallowed here, so they cannot
                            // reach the outer catch and show the long toast.
                            cleverTap.recordChargeEvent(cartResponse.getSuccess().getCart().getItems(), String.valueOf(cartResponse.getSuccess().getCart().getTotal()), cartResponse.getSuccess().getCart().getPaymentMode(), cartResponse.getSuccess().getOrderId());
                        } catch (Exception round) {

                        }
                    }

                } catch (Exception e) {
                    // Reached when the transactions or the flag update throw after a successful
                    // processing reply.
                    Toast.makeText(getActivity(), "Your order has been placed but we are facing some issue. Please wait for sometime before replacing.", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getActivity(), processOrderResponse.getMessage(), Toast.LENGTH_SHORT).show();
                isPlacingOrder = false;
                bottomContinueBar.setVisibility(View.VISIBLE);
            }

            MyApplication.isOrderPlacing = false;
            hideLoading();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only 678, the code used when starting PaymentActivity, is handled. A completed payment
        // with a method either goes straight to processOrder (codes "2" and "11") or first builds
        // a ValidatePaymentRequest for validatePayment (codes "3", "4" and "10"), whose answer
        // arrives in onEvent(ValidatePaymentResponse). A payment not marked complete, or with no
        // method or no intent, sends the failure email. data.getExtras() is assumed non-null
        // whenever data is.
        if (requestCode == 678) {
            MyLogger.e("", "processing order..");
            if (data != null && data.getExtras().getBoolean("isPaymentComplete", false) && data.getExtras().getString("paymentMethod") != null) {
                // The method is recorded on the cached cart response before branching, so the
                // charge recorded after processing carries it.
                OrderManager.getInstance(getActivity()).getCartResponse().getSuccess().getCart().setPaymentMode(data.getExtras().getString("paymentMethod"));
               Log.e("calling", "loading");

                showLoading();

                if (data.getExtras().getString("paymentMethod").equalsIgnoreCase("2")){
                    showLoading();
                    // setPaymentResponse(1) is set before processOrder on both direct paths and
                    // again after a successful validation.
                    OrderManager.getInstance(getActivity()).getCartResponse().getSuccess().setPaymentResponse(1);
                    OrderManager.getInstance(getActivity()).processOrder(getResources().getInteger(R.integer.restaurant_id));

                } else if (data.getExtras().getString("paymentMethod").equalsIgnoreCase("11")){
                    showLoading();
                    OrderManager.getInstance(getActivity()).getCartResponse().getSuccess().setPaymentResponse(1);
                    OrderManager.getInstance(getActivity()).processOrder(getResources().getInteger(R.integer.restaurant_id));

                } else if (data.getExtras().getString("paymentMethod").equalsIgnoreCase("3")){
                    // The request carries the order id, method code, transaction id, total as
                    // text, restaurant id and current location id. It is kept in the field so a
                    // type 17 retry can resend it.
                    validatePaymentRequest=new ValidatePaymentRequest();
                    validatePaymentRequest.setOrderId(orderManager.getCartResponse().getSuccess().getOrderId());
                    validatePaymentRequest.setPaymentMode(data.getExtras().getString("paymentMethod"));
                    validatePaymentRequest.setTxnId(data.getExtras().getString("transactionId"));
                    validatePaymentRequest.setTotalAmount(String.valueOf(orderManager.getCartResponse().getSuccess().getCart().getTotal()));
                    validatePaymentRequest.setCloudSiteId(getResources().getInteger(R.integer.restaurant_id));
                    validatePaymentRequest.setLocationId(((MyApplication) getActivity().getApplication()).getCurrentArea().getLocationId());
                    showLoading();
                    orderManager.validatePayment(validatePaymentRequest);
                } else if (data.getExtras().getString("paymentMethod").equalsIgnoreCase("4")){
                    validatePaymentRequest=new ValidatePaymentRequest();
                    validatePaymentRequest.setOrderId(orderManager.getCartResponse().getSuccess().getOrderId());
                    validatePaymentRequest.setPaymentMode(data.getExtras().getString("paymentMethod"));
                    validatePaymentRequest.setTxnId(data.getExtras().getString("transactionId"));
                    validatePaymentRequest.setTotalAmount(String.valueOf(orderManager.getCartResponse().getSuccess().getCart().getTotal()));
                    validatePaymentRequest.setCloudSiteId(getResources().getInteger(R.integer.restaurant_id));
                    validatePaymentRequest.setLocationId(((MyApplication) getActivity().getApplication()).getCurrentArea().getLocationId());
                    showLoading();
                    orderManager.validatePayment(validatePaymentRequest);

                } else if (data.getExtras().getString("paymentMethod").equalsIgnoreCase("10")){
                    validatePaymentRequest=new ValidatePaymentRequest();
                    validatePaymentRequest.setOrderId(orderManager.getCartResponse().getSuccess().getOrderId());
                    validatePaymentRequest.setPaymentMode(data.getExtras().getString("paymentMethod"));
                    validatePaymentRequest.setTxnId(data.getExtras().getString("transactionId"));
                    validatePaymentRequest.setTotalAmount(String.valueOf(orderManager.getCartResponse().getSuccess().getCart().getTotal()));
                    validatePaymentRequest.setCloudSiteId(getResources().getInteger(R.integer.restaurant_id));
                    validatePaymentRequest.setLocationId(((MyApplication) getActivity().getApplication()).getCurrentArea().getLocationId());
                    showLoading();
                    orderManager.validatePayment(validatePaymentRequest);

                }


            }

            else if (data != null && data.getExtras().getString("paymentMethod") != null){
                // With a method but no completed payment this does the same as the branch below.
                showLoading();
                orderManager.sendOrderFailedEmail();
            }
            else{
                showLoading();
                orderManager.sendOrderFailedEmail();
            }
            // The bar shows again, but isPlacingOrder is still true, so taps are ignored until a
            // result event or the error screen's cancel clears it.
            bottomContinueBar.setVisibility(View.VISIBLE);
        }
        else{
            bottomContinueBar.setVisibility(View.VISIBLE);
        }
    }

    public void onEvent(final ApiResponse apiResponse) {
        // Any ApiResponse ends the placing state and shows its message, whatever step posted it.
        isPlacingOrder=false;
        hideLoading();
        MyApplication.isOrderPlacing = false;
        bottomContinueBar.setVisibility(View.VISIBLE);
        Toast.makeText(getActivity(), "" + apiResponse.getMessage(), Toast.LENGTH_SHORT).show();
    }

    public void onEvent(final ValidatePaymentResponse validatePaymentResponse) {
        // A positive validation marks the cart response paid and processes the order. A negative
        // one shows a toast and releases the lock; the continue bar was already made visible in
        // onActivityResult.
        if (validatePaymentResponse.isStatusCode()){
            showLoading();
            OrderManager.getInstance(getActivity()).getCartResponse().getSuccess().setPaymentResponse(1);
            OrderManager.getInstance(getActivity()).processOrder(getResources().getInteger(R.integer.restaurant_id));
        }else{
            Toast.makeText(getActivity(),"Sorry payment not validated",Toast.LENGTH_SHORT).show();
            hideLoading();
            isPlacingOrder = false;

        }
    }

    private void clearBackStack() {
        final FragmentManager manager = ((AppCompatActivity) getActivity()).getSupportFragmentManager();
        // Popping by the first entry's id with POP_BACK_STACK_INCLUSIVE removes that entry and
        // every one above it, which empties the stack.
        if (manager.getBackStackEntryCount() > 0) {
            final FragmentManager.BackStackEntry first = manager.getBackStackEntryAt(0);
            manager.popBackStack(first.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        manager.beginTransaction().add(R.id.main_frame, HomeFragment.newInstance()).addToBackStack(null);
    }

    public void setQuickCartProperties() {
        if (quickCartInterface != null) {
            // The quick cart is hidden on this screen; these properties are set again on every
            // resume.
            quickCartInterface.setVisibility(false);
        }
    }

    public void setToolbarProperties() {
        if (toolbarInterface != null) {
            // Hides the toolbar's menu items and shows the up arrow while this screen is active.
            toolbarInterface.showMenuItems(false);
            toolbarInterface.setHomeUpEnabled(true);
        }
    }

    public boolean validateDetails() {

        // The && chain stops at the first failure, so later fields are neither checked nor flagged
        // when an earlier one fails.
        return validateName() && validateEmail() && validatePhone() && validateAddress();

    }

    public boolean validateName() {
        String nameS = editTextName.getText().toString();
        boolean validname = true;
        // A blank name flags the field here. A non-blank one must consist only of ASCII letters
        // and whitespace: "ab cd" passes, while "ab-cd" and "ab1" fail without an error being set
        // here, which is why callers set it.
        if (nameS.trim().length() == 0) {
            editTextName.setError("Enter correct name");
            editTextName.invalidate();
            validname = false;
        } else {
            String NAME_PATTERN = "^[a-zA-Z\\s]+";
            validname = nameS.matches(NAME_PATTERN);
        }
        return validname;
    }

    public boolean validateEmail() {
        String emailS = editTextEmail.getText().toString();
        boolean validemail = true;
        if (emailS.trim().length() == 0) {
            editTextEmail.setError("Enter valid email");
            editTextEmail.invalidate();
            validemail = false;
        } else {
            // The text is matched untrimmed, so leading or trailing spaces make an otherwise valid
            // address fail.
            validemail = Patterns.EMAIL_ADDRESS.matcher(emailS).matches();
        }
        return validemail;
    }

    public boolean validatePhone() {
        String phoneS = editTextPhone.getText().toString();
        boolean validphone = true;
        try {
            if (phoneS.trim().length() == 0) {
                editTextPhone.setError("Enter valid phone number");
                editTextPhone.invalidate();
                validphone = false;
            } else {

                // The parsed value is unused. The call only makes non-numeric text such as
                // "98765x4321" throw, and the catch below then flags the field.
                double phoneNo = Double.parseDouble(phoneS);

                // The trimmed number must start with 7, 8 or 9 and be exactly 10 characters:
                // "9876543210" passes, "6876543210" fails on the first digit and "987654321" fails
                // on length.
                if (!(phoneS.trim().toString().startsWith("7") || phoneS.trim().toString().startsWith("8") || phoneS.trim().toString().startsWith("9"))) {
                    validphone = false;
                } else if (!(phoneS.trim().length() == 10)) {
                    validphone = false;
                }
            }
        } catch (Exception e) {
            editTextPhone.setError("Enter valid phone number");
            editTextPhone.invalidate();
            validphone = false;
        }

        return validphone;
    }

    public boolean validateAddress() {
        String addressS = editTextAddress.getText().toString();
        boolean valid = true;
        if (addressS.trim().length() == 0) {
            editTextAddress.setError("Enter Valid Address");
            editTextAddress.invalidate();
            valid = false;
        }

        return valid;
    }

    /**
     * These overloads apply the same rules as the no-argument versions to a passed string; the
     * edit-details dialog uses them.
     */
    public boolean validateName(String nameS) {
        boolean validname = true;
        if (nameS.trim().length() == 0) {
            editTextName.setError("Enter correct name");
            editTextName.invalidate();
            validname = false;
        } else {
            String NAME_PATTERN = "^[a-zA-Z\\s]+";
            validname = nameS.matches(NAME_PATTERN);
        }
        return validname;
    }

    public boolean validateEmail(String emailS) {
        boolean validemail = true;
        if (emailS.trim().length() == 0) {
            editTextEmail.setError("Enter valid email");
            editTextEmail.invalidate();
            validemail = false;
        } else {
            validemail = Patterns.EMAIL_ADDRESS.matcher(emailS).matches();
        }
        return validemail;
    }

    public boolean validatePhone(String phoneS) {
        boolean validphone = true;
        try {
            if (phoneS.trim().length() == 0) {
                editTextPhone.setError("Enter valid phone number");
                editTextPhone.invalidate();
                validphone = false;
            } else {

                double phoneNo = Double.parseDouble(phoneS);

                if (!(phoneS.trim().toString().startsWith("7") || phoneS.trim().toString().startsWith("8") || phoneS.trim().toString().startsWith("9"))) {
                    validphone = false;
                } else if (!(phoneS.trim().length() == 10)) {
                    validphone = false;
                }
            }
        } catch (Exception e) {
            editTextPhone.setError("Enter valid phone number");
            editTextPhone.invalidate();
            validphone = false;
        }

        return validphone;
    }

    public boolean validateAddress(String addressS) {
        boolean valid = true;
        if (addressS.trim().length() == 0) {
            editTextAddress.setError("Enter Valid Address");
            editTextAddress.invalidate();
            valid = false;
        }

        return valid;
    }

    /**
     * isPlacingOrder is true from submission until a failure or cancel, and guards the continue
     * bar against duplicate orders.
     */
    public boolean isPlacingOrder = false;

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Next moves focus name, email, phone, address, landmark in that order, and on the
        // landmark it hides the keyboard instead. Only Next is reported as handled, so other
        // actions get the default behaviour.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            switch (v.getId()) {
                case R.id.edit_text_address:
                    editTextLandmark.requestFocus();
                    break;
                case R.id.edit_text_phone:
                    editTextAddress.requestFocus();
                    break;
                case R.id.edit_text_email:
                    editTextPhone.requestFocus();
                    break;
                case R.id.edit_text_name:
                    editTextEmail.requestFocus();
                    break;
                case R.id.edit_text_landmark:
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    break;

            }
            handled = true;
        }
        return handled;
    }

    public void validatePayment(ValidatePaymentRequest validatePaymentRequest) {

    }

    public void editUserDetailsDialog() {

        // The dialog reuses the add-address layout, retitled, with the address, landmark and city
        // hidden, and prefilled with the stored contact. Update validates, stores the contact,
        // copies it into the summary labels, hides the keyboard and dismisses the dialog; on
        // failure each bad field gets its error and the dialog stays open. Local fields shadow the
        // fragment's fields of the same names.
        final Dialog dialog = new Dialog(getActivity());
        // requestFeature must be called before setContentView; Android throws once content has
        // been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.include_add_new_delivery_address);
        CustomFontTextView titleDialog=(CustomFontTextView) dialog.findViewById(R.id.title_dialog);
        final CustomFontEditTextView editTextName = (CustomFontEditTextView) dialog.findViewById(R.id.edit_text_name);
        final CustomFontEditTextView editTextEmail = (CustomFontEditTextView) dialog.findViewById(R.id.edit_text_email);
        final CustomFontEditTextView editTextPhone = (CustomFontEditTextView) dialog.findViewById(R.id.edit_text_phone);
        final CustomFontEditTextView editTextAddress = (CustomFontEditTextView) dialog.findViewById(R.id.edit_text_address);
        final CustomFontEditTextView editTextLandmark = (CustomFontEditTextView) dialog.findViewById(R.id.edit_text_landmark);
        final CustomFontTextView textCity = (CustomFontTextView) dialog.findViewById(R.id.text_city);
        textCity.setVisibility(View.GONE);
        titleDialog.setText("Edit Details");
        editTextAddress.setVisibility(View.GONE);
        editTextLandmark.setVisibility(View.GONE);

        editTextName.setText(sharedPrefUtils.getUserName());
        editTextEmail.setText(sharedPrefUtils.getUserEmail());
        editTextPhone.setText(sharedPrefUtils.getUserPhone());

        final Button addAddress=(Button) dialog.findViewById(R.id.btn_add_new_address);
        addAddress.setText("Update");

        addAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nameS = editTextName.getText().toString();
                String emailS = editTextEmail.getText().toString();
                String phoneS = editTextPhone.getText().toString();
                if (validateName(nameS) && validateEmail(emailS) && validatePhone(phoneS)) {




                    sharedPrefUtils.setUserName(nameS);
                    sharedPrefUtils.setUserEmail(emailS);
                    sharedPrefUtils.setUserPhone(phoneS);

                    deliveryAddresseeName.setText(sharedPrefUtils.getUserName());
                    deliveryAddresseeEmail.setText(sharedPrefUtils.getUserEmail());
                    deliveryAddresseePhone.setText(sharedPrefUtils.getUserPhone());

                    if (v != null) {
                        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }

                    dialog.dismiss();

                }
                else {
                    if (!validateName(nameS)) {
                        editTextName.setError("Enter correct name");
                    }
                    if (!validateEmail(emailS)) {
                        editTextEmail.setError("Enter valid email");
                    }
                    if (!validatePhone(phoneS)) {

                        editTextPhone.setError("Enter valid phone number");
                    }
                }

            }
        });

        dialog.show();
    }

    @Override
    public void showError() {
        // Hiding loading first keeps the two overlays from showing at once.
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
        Log.e("showing","loading");
        hideError();
        // Only a GONE layout is made visible; an INVISIBLE one is left as it is.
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

    public void onEvent(ErrorTypes errorTypes) {
        // Only these five error types open this screen's error overlay; other types are ignored
        // here.
        if (errorTypes.getType() == 8
                || errorTypes.getType() == 14
                || errorTypes.getType() == 17
                || errorTypes.getType() == 36
                || errorTypes.getType() == 37) {
            setUpErrorHandler(errorTypes, errorTypes.getError());
            showError();
        }
    }

    public void setUpErrorHandler(final ErrorTypes errorTypes, RetrofitError error) {
        // Fills the overlay's heading and details from the error type and, for HTTP 400, from the
        // response body, and rebinds retry and cancel for this error. Retry re-runs the step
        // matching the type: 8 and 37 place the order again, 14 processes it, 17 resends the
        // stored validation request, and 36 sends the failure email. Cancel hides the overlay and
        // releases the placing locks.
        Utils.hideKeyboardForField(getActivity(), getView());
        final CartResponse cartResponse = OrderManager.getInstance(getActivity()).getCartResponse();
        if (errorTypes.getType() == 1) {
            errorScreenMainHeading.setText(getResources().getString(R.string.error_no_internet_title));
            errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_internet_message));
        } else if (errorTypes.getType() == 37 && error == null) {
            errorScreenMainHeading.setText("Payment Failed");
            errorScreenErrorDetails.setText("Your payment has been cancelled. If money has been deducted then it will be automatically refunded");

            // The reference number is appended only when the cart response has an order id, but it
            // shows getOrderRefNo rather than the order id.
            if (cartResponse != null && cartResponse.getSuccess() != null && cartResponse.getSuccess().getOrderId() != null) {
                errorScreenErrorDetails.setText(errorScreenErrorDetails.getText() + "\n  Reference No:" + cartResponse.getSuccess().getOrderRefNo());
            }

        } else if (error != null && error.getResponse() != null && error.getResponse().getStatus() == 400) {
            if (errorTypes.getType() == 8) {
                errorScreenMainHeading.setText("");
                try {
                    MyLogger.e("error", "400");
                    // The body is read as raw bytes and its "message" JSON field is shown. An
                    // empty message falls back to the generic string, and a failed cast, read or
                    // parse lands in the catch with the same fallback.
                    String json = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
                    StringBuffer errorDescription = new StringBuffer(new JSONObject(json).getString("message"));

                    if (errorDescription.toString().equals("")) {
                        errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_response_message));
                    } else {
                        errorScreenErrorDetails.setText(errorDescription);
                    }
                    if (cartResponse != null && cartResponse.getSuccess() != null && cartResponse.getSuccess().getOrderId() != null) {
                        errorScreenErrorDetails.setText(errorScreenErrorDetails.getText() + "\n  Reference No:" + cartResponse.getSuccess().getOrderRefNo());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_response_message));
                    showError();
                }

            } else if (errorTypes.getType() == 17) {
                errorScreenMainHeading.setText("PAYMENT FAILED");
                errorScreenErrorDetails.setText(" Reference No:" + cartResponse.getSuccess().getOrderRefNo() + "\nIf money was debited, it will be refunded automatically.");
            } else if (errorTypes.getType() == 36) {
                // For types 36 and 14, a 400 posts a fresh ProcessOrderResponse on the bus,
                // handing control to onEvent(ProcessOrderResponse) instead of filling the texts.
                if (error != null && error.getResponse() != null && error.getResponse().getStatus() == 400) {
                    eventBus.post(new ProcessOrderResponse());
                } else {
                    errorScreenMainHeading.setText("");
                    errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_response_message));
                    if (cartResponse != null && cartResponse.getSuccess() != null && cartResponse.getSuccess().getOrderId() != null) {
                        errorScreenErrorDetails.setText(errorScreenErrorDetails.getText() + "\n  Reference No:" + cartResponse.getSuccess().getOrderRefNo());
                    }
                }
            } else if (errorTypes.getType() == 14) {
                if (error != null && error.getResponse() != null && error.getResponse().getStatus() == 400) {
                    eventBus.post(new ProcessOrderResponse());
                } else {
                    errorScreenMainHeading.setText("");
                    errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_response_message));
                    if (cartResponse != null && cartResponse.getSuccess() != null && cartResponse.getSuccess().getOrderId() != null) {
                        errorScreenErrorDetails.setText(errorScreenErrorDetails.getText() + "\n  Reference No:" + cartResponse.getSuccess().getOrderRefNo());
                    }
                }
            } else {
                errorScreenMainHeading.setText("");
                errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_response_message));
                if (cartResponse != null && cartResponse.getSuccess() != null && cartResponse.getSuccess().getOrderId() != null) {
                    errorScreenErrorDetails.setText(errorScreenErrorDetails.getText() + "\n  Reference No:" + cartResponse.getSuccess().getOrderRefNo());
                }
            }

        } else {
            errorScreenMainHeading.setText("");
            errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_response_message));
            if (cartResponse != null && cartResponse.getSuccess() != null && cartResponse.getSuccess().getOrderId() != null) {
                errorScreenErrorDetails.setText(errorScreenErrorDetails.getText() + "\n  Reference No:" + cartResponse.getSuccess().getOrderRefNo());
            }
        }

        // Listeners are replaced on each call, so retry always acts on the most recent error.
        errorScreenRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                if (errorTypes.getType() == 8) {
                    OrderManager.getInstance(getActivity()).placeOrder(getResources().getInteger(R.integer.restaurant_id), CartManager.getInstance(getActivity()).getCartRequest());

                } else if (errorTypes.getType() == 14) {

                    showLoading();
                    OrderManager.getInstance(getActivity()).processOrder(getResources().getInteger(R.integer.restaurant_id));
                } else if (errorTypes.getType() == 17) {
                    showLoading();
                    orderManager.validatePayment(validatePaymentRequest);


                } else if (errorTypes.getType() == 36) {
                    showLoading();
                    orderManager.sendOrderFailedEmail();
                } else if (errorTypes.getType() == 37) {
                    showLoading();
                    orderManager.placeOrder(getResources().getInteger(R.integer.restaurant_id), CartManager.getInstance(getActivity()).getCartRequest());
                }
            }
        });

        errorScreenCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel does not retry. It hides the overlay and clears both placing flags, so
                // the continue bar can submit again.
                hideError();
                isPlacingOrder=false;
                MyApplication.isOrderPlacing = false;
                bottomContinueBar.setVisibility(View.VISIBLE);
                MyLogger.e("is placing set","false");

            }
        });
    }

}
