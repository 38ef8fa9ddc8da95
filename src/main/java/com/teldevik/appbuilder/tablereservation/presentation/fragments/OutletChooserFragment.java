/*
 * Lets the user filter outlets by city and pick one to start a reservation. onCreateView binds the
 * views, wires the city text field and the reset button, and asks OutletsManager to load outlets.
 * The TROutlets event then fills the city suggestions from the manager and builds the outlet list,
 * honouring any city already chosen. Picking an outlet replaces the app-wide reservation request,
 * clears the old response, sets the payment vendor list and opens ReservationTimingsFragment. The
 * hosting activity must implement LoadingInterface, ToolbarInterface and ErrorHandlerActivity.
 */
package com.teldevik.appbuilder.tablereservation.presentation.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.teldevik.appbuilder.onlineorders.app.MyApplication;
import com.teldevik.appbuilder.onlineorders.commonutils.ErrorTypes;
import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;
import com.teldevik.appbuilder.onlineorders.commonutils.Utils;
import com.teldevik.appbuilder.onlineorders.interfaces.LoadingInterface;
import com.teldevik.appbuilder.onlineorders.interfaces.ToolbarInterface;
import com.teldevik.appbuilder.onlineorders.payment.models.PaymentVendor;
import com.teldevik.appbuilder.tablereservation.data.managers.OutletsManager;
import com.teldevik.appbuilder.tablereservation.data.model.OutletCity;
import com.teldevik.appbuilder.tablereservation.data.model.ReservationRequest;
import com.teldevik.appbuilder.tablereservation.data.model.TROutlet;
import com.teldevik.appbuilder.tablereservation.data.model.TROutlets;
import com.teldevik.appbuilder.tablereservation.presentation.adapters.TROutletsAdapter;
import com.teldevik.appbuilder.tablereservation.presentation.interfaces.ErrorHandlerActivity;

import de.greenrobot.event.EventBus;

import in.i63.timetotiffin.R;

import java.util.ArrayList;
import java.util.List;

public class OutletChooserFragment extends Fragment {


    @Bind(R.id.city_filter)
    AutoCompleteTextView city_filter;

    @Bind(R.id.reset_city_filter)
    ImageButton city_filter_reset;

    @Bind(R.id.outlets_list)
    ListView outlets_list;

    LoadingInterface loadingInterface;
    private ArrayAdapter<OutletCity> outletCityArrayAdapter;
    /**
     * Null means no city filter; it is kept across reloads so a rebuilt outlet list stays
     * filtered.
     */
    private OutletCity selectedCity;
    private TROutlet selectedOutlet;

    EventBus eventBus = EventBus.getDefault();

    public static OutletChooserFragment newInstance() {
        OutletChooserFragment fragment = new OutletChooserFragment();

        return fragment;
    }

    public OutletChooserFragment() {

        // Registering here, and again in onCreateView when needed, lets a view rebuilt from the
        // back stack receive events after onDestroyView unregistered it.
        eventBus.register(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        //show loading
        if (loadingInterface != null) {
            loadingInterface.showLoading();
        }
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_outlet_chooser, container, false);

        ButterKnife.bind(this, rootView);
        rootView.setBackgroundColor(getActivity().getResources().getColor(R.color.default_background_color));

        //Setup filter views

        city_filter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Blank text clears the filter only once outlets are loaded; any other text shows
                // the reset button.
                if (s.toString().trim().isEmpty() && OutletsManager.getInstance(getContext()).getTr_outlets() != null) {
                    clearFilter();
                } else
                    city_filter_reset.setVisibility(View.VISIBLE);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        city_filter_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also fires the watcher above; the explicit clearFilter covers
                // the case where outlets are not loaded yet.
                city_filter.setText("");
                clearFilter();
                city_filter.dismissDropDown();
            }
        });

        // Starts empty; the TROutlets event fills it.
        outletCityArrayAdapter = new ArrayAdapter<OutletCity>(getActivity(), R.layout.city_list_item, new ArrayList<OutletCity>());
        city_filter.setAdapter(outletCityArrayAdapter);

        // The result comes back as a TROutlets or ErrorTypes event.
        OutletsManager.getInstance(getActivity()).fetchTROutlets(getActivity());
        return rootView;
    }

    public void onEvent(TROutlets outlets) {
        if (loadingInterface != null)
            loadingInterface.hideLoading();

        if (getActivity() != null) {

            OutletsManager.getInstance(getActivity());
            // Cities come from the manager, not from the event; the event object is only logged.
            List<OutletCity> cities = OutletsManager.getInstance(getContext()).getTr_cities();
            MyLogger.i("json ", (new Gson()).toJson(outlets));
            MyLogger.i("json ", (new Gson()).toJson(cities));

            //Adapt cities
            outletCityArrayAdapter.clear();
            outletCityArrayAdapter.addAll(cities);
            outletCityArrayAdapter.notifyDataSetChanged();
            //Adapt outlets

            ArrayAdapter<TROutlet> outletArrayAdapter = new TROutletsAdapter(getActivity(), R.layout.list_item_outlet, selectedCity == null ? OutletsManager.getInstance(getContext()).getTr_outlets() : OutletsManager.getInstance(getContext()).getTr_outlets_by_city(selectedCity.getCityId()));
            outlets_list.setAdapter(outletArrayAdapter);
            outletArrayAdapter.notifyDataSetChanged();


            //Event handling for city and outlet selection
            city_filter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    selectedCity = (OutletCity) adapterView.getItemAtPosition(i);
                    MyLogger.d("", "selected city- " + selectedCity.getName());
                    ((TROutletsAdapter) outlets_list.getAdapter()).reinit(selectedCity == null ? OutletsManager.getInstance(getContext()).getTr_outlets() : OutletsManager.getInstance(getContext()).getTr_outlets_by_city(selectedCity.getCityId()));
                    hideKeyboard();
                }
            });

            outlets_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    selectedOutlet = (TROutlet) adapterView.getItemAtPosition(i);

                    // A fresh request replaces any earlier one and the old response is dropped, so
                    // later screens start from this outlet.
                    ReservationRequest reservationRequest = new ReservationRequest();
                    reservationRequest.setOutlet(selectedOutlet);

                    MyApplication.reservationRequestInContext = reservationRequest;
                    MyApplication.reservationResponse = null;


                    MyLogger.d("", "selected outlet- " + selectedOutlet);
                    hideKeyboard();

                    getFragmentManager().beginTransaction().replace(R.id.main_frame, ReservationTimingsFragment.newInstance()).addToBackStack(null).commit();

                    //Razorpay vendor details
                    List<PaymentVendor> paymentVendors = new ArrayList<>();
                    PaymentVendor paymentVendor = new PaymentVendor();
                    paymentVendor.setVendor("Razorpay");
                    paymentVendor.setId(1);
                    paymentVendor.setCloudSiteId(getResources().getInteger(R.integer.restaurant_id));
                    paymentVendors.add(paymentVendor);

                    ((MyApplication) getActivity().getApplicationContext()).setPaymentVendors(paymentVendors);
                }
            });

        }
    }


    public void onEvent(ErrorTypes error) {
        if (getActivity() != null)
            showErrorScreen();
    }

    /**
     * Shows the toolbar, which the offer screen hides in its own onResume.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((ToolbarInterface) getActivity()).toggleToolbarVisibility(true);
    }

    @Override
    public void onDestroyView() {
        // Paired with the registrations in the constructor and onCreateView.
        eventBus.unregister(this);
        super.onDestroyView();
    }

    private void clearFilter() {
        // Resets to all outlets; the adapter is missing until the first event builds it.
        selectedCity = null;
        if (outlets_list.getAdapter() != null)
            ((TROutletsAdapter) outlets_list.getAdapter()).reinit(OutletsManager.getInstance(getContext()).getTr_outlets());
        city_filter_reset.setVisibility(View.GONE);
    }

    private void hideKeyboard() {

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        //Use the fragment's root view to get a window token
        View view = getView();
        // getView() is non-null only while the view exists; the callers run from click handlers on
        // that view.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        //alternative approach
        Utils.hideKeyboardForField(getActivity(), city_filter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the activity does not implement LoadingInterface.
        loadingInterface = (LoadingInterface) activity;
    }

    void showErrorScreen() {
        // Hides loading and replaces the screen with a retry layout holding a fresh instance.
        if (loadingInterface != null)
            loadingInterface.hideLoading();

        ((ErrorHandlerActivity) getActivity()).showRetryFragmentLayout(OutletChooserFragment.newInstance());
    }
}
