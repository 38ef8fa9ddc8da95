/*
 * Shows the areas of the current location held in MyApplication, lets the user filter them and
 * pick one, then moves on from the pick. onCreateView inflates the layout, binds the views, fills
 * the list from the application's current location and sets up the host activity's toolbar. A tap
 * stores the area in the application, then either opens AddAddressFragment or starts MenuActivity
 * and requests the menu and offers for that area, depending on the action passed to newInstance.
 * While registered on the default EventBus, error events bring up an error overlay whose retry
 * button fetches locations again and whose cancel button returns to SplashActivity.
 */
package com.teldevik.appbuilder.onlineorders.splash.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.teldevik.appbuilder.onlineorders.app.MyApplication;
import com.teldevik.appbuilder.onlineorders.commonutils.ErrorTypes;
import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;
import com.teldevik.appbuilder.onlineorders.commonutils.Utils;
import com.teldevik.appbuilder.onlineorders.interfaces.ErrorInterface;
import com.teldevik.appbuilder.onlineorders.interfaces.LoadingInterface;
import com.teldevik.appbuilder.onlineorders.interfaces.ToolbarInterface;
import com.teldevik.appbuilder.onlineorders.login.fragments.AddAddressFragment;
import com.teldevik.appbuilder.onlineorders.menu.MenuActivity;
import com.teldevik.appbuilder.onlineorders.menu.managers.MenuManager;
import com.teldevik.appbuilder.onlineorders.menu.offers.managers.OfferManager;
import com.teldevik.appbuilder.onlineorders.splash.SplashActivity;
import com.teldevik.appbuilder.onlineorders.splash.location.adapters.AutoCompleteAreaCustomArrayAdapter;
import com.teldevik.appbuilder.onlineorders.splash.managers.LocationManager;
import com.teldevik.appbuilder.onlineorders.splash.models.Area;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontButton;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontTextView;

import de.greenrobot.event.EventBus;

import in.i63.timetotiffin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.mime.TypedByteArray;

public class ManualAreaLocationFragment extends Fragment implements ErrorInterface, LoadingInterface {
    Activity activity;

    @Bind(R.id.edit_text_filter)
    EditText editTextFilter;

    @Bind(R.id.edit_text_filter_footer)
    View editTextFilterFooter;

    @Bind(R.id.list_view)
    ListView listView;

    @Bind(R.id.txt_city)
    CustomFontTextView txtCity;

    @Bind(R.id.progressBar)
    ProgressBar progressBar;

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
     * Built in initViews over originalAreasList; item clicks read the chosen Area back from this
     * adapter, so positions refer to its current (possibly filtered) contents.
     */
    AutoCompleteAreaCustomArrayAdapter autoCompleteAreaCustomArrayAdapter = null;

    List<Area> originalAreasList = null;

    String location = null;

    int cityPosition = -1;
    int areaPosition = -1;

    /**
     * Set only by newInstance and not saved in the arguments bundle; when it is null, a tap takes
     * the MenuActivity branch.
     */
    private ManualLocationFragment.OnLocationSelectAction locationSelectAction;

    EventBus eventBus = EventBus.getDefault();

    ToolbarInterface toolbarInterface = null;

    ViewGroup rootView = null;

    public static ManualAreaLocationFragment newInstance(ManualLocationFragment.OnLocationSelectAction locationSelectAction) {
        ManualAreaLocationFragment fragment = new ManualAreaLocationFragment();
        fragment.locationSelectAction = locationSelectAction;
        return fragment;
    }

    public ManualAreaLocationFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_area_manual_location, container, false);
        ButterKnife.bind(this, rootView);
        initViews();
        setToolbarProperties();
        return rootView;
    }

    public void initViews() {
        insertSampleData();
        autoCompleteAreaCustomArrayAdapter = new AutoCompleteAreaCustomArrayAdapter(getActivity(), originalAreasList);
        listView.setAdapter(autoCompleteAreaCustomArrayAdapter);

        // The filter box and its footer appear only for lists longer than five: 5 areas hide them,
        // 6 show them.
        if (originalAreasList.size() <= 5) {
            editTextFilter.setVisibility(View.GONE);
            editTextFilterFooter.setVisibility(View.GONE);
        } else {
            editTextFilter.setVisibility(View.VISIBLE);
            editTextFilterFooter.setVisibility(View.VISIBLE);

        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                /*changing current area with selected one*/
                ((MyApplication) getActivity().getApplicationContext()).setCurrentArea(autoCompleteAreaCustomArrayAdapter.getItem(position));
                // Hides the soft keyboard, which may still be open from the filter box.
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // The area has already been stored in the application at this point, whether or
                // not a connection exists.
                if (Utils.isConnectedToInternet(getActivity())) {

                    if (locationSelectAction == ManualLocationFragment.OnLocationSelectAction.ShowProfileAddAddress) {
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, AddAddressFragment.newInstance()).addToBackStack(null).commit();
                    } else {
                        /*initializing intent for the menu*/
                        Intent menuIntent = new Intent(getActivity(), MenuActivity.class);

                        // finish only schedules the activity to close, so startActivity and
                        // getResources below still work within this callback.
                        getActivity().finish();
                        /*starting activity and finishing current activity*/
                        startActivity(menuIntent);
                        /*fetching menu and offers for current area*/
                        MenuManager.getInstance(getActivity()).fetchMenu(getResources().getInteger(R.integer.restaurant_id), autoCompleteAreaCustomArrayAdapter.getItem(position).getLocalityId());
                        // Offers are requested with the area's location ID, while the menu request
                        // above uses its locality ID; both use the restaurant ID from resources.
                        OfferManager.getInstance(getActivity()).fetchOffers(getActivity().getResources().getInteger(R.integer.restaurant_id), autoCompleteAreaCustomArrayAdapter.getItem(position).getLocationId());
                    }

                } else {
                    // Nothing else happens offline; the user stays on the list and can tap again.
                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }

        });

        editTextFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The query is lowercased with the default locale before it reaches the adapter,
                // e.g. "Anna Nagar" becomes "anna nagar".
                String text = editable.toString().toLowerCase(Locale.getDefault());
                MyLogger.d("query string", text);
                autoCompleteAreaCustomArrayAdapter.filter(text);
            }
        });

    }

    public void insertSampleData() {

        // Without a current location there are no areas to show; the activity is restarted and
        // System.exit ends the process, so the lines below never run with a null location.
        if (((MyApplication) getActivity().getApplication()).getCurrentLocation() == null) {
            MyLogger.e("manual area location", "null");
            Utils.restartActivity(getActivity());
            System.exit(0);
        }
        // A new ArrayList is filled from getAreas(), so changes to this list do not touch the list
        // held by the location object.
        originalAreasList = new ArrayList<Area>();
        originalAreasList.addAll(((MyApplication) getActivity().getApplicationContext()).getCurrentLocation().getAreas());

        txtCity.setText(((MyApplication) getActivity().getApplicationContext()).getCurrentLocation().getCityName());


    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        try {
            // The host activity must implement ToolbarInterface; any other host makes attaching
            // fail with a ClassCastException.
            toolbarInterface = (ToolbarInterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        MyLogger.e("splash manual ", "Attached");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration lasts until onDestroy, and the two onEvent methods receive events only
        // while it is in place.
        eventBus.register(this);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Once cleared, setToolbarProperties does nothing until the fragment is attached again.
        toolbarInterface = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the toolbar state again each time the fragment resumes, e.g. when it returns
        // from the back stack after AddAddressFragment.
        setToolbarProperties();
    }

    /**
     * Shows the toolbar with an up arrow, a fixed title and the light action-bar colour; it is
     * skipped while no host is attached.
     */
    public void setToolbarProperties() {
        if (toolbarInterface != null) {
            toolbarInterface.toggleToolbarVisibility(true);
            toolbarInterface.setHomeUpEnabled(true);

            toolbarInterface.setToolbarTitle("Fetching Location");
            toolbarInterface.setToolbarBackgroundColor(getResources().getColor(R.color.action_bar_color_light));


            MyLogger.e("manual location ", "resume");
        }
    }

    /**
     * Only types 1 and 3 are handled; events of any other type are ignored. Type 1 gets the
     * no-internet texts and type 3 goes through the response-based branch of setUpErrorHandler.
     */
    public void onEvent(ErrorTypes errorTypes) {
        if (errorTypes.getType() == 1 ||
                errorTypes.getType() == 3) {
            setUpErrorHandler(errorTypes, errorTypes.getError());
            showError();
        }
    }

    /**
     * Shows the overlay without changing its texts, so whatever heading and details were set last
     * remain.
     */
    public void onEvent(com.teldevik.appbuilder.onlineorders.commonutils.Error error) {
        showError();
    }

    @Override
    public void showError() {
        // Loading is hidden first so the two overlays are never visible together; view changes go
        // through runOnUiThread because EventBus calls onEvent on the thread that posted the
        // event.
        hideLoading();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                errorLayout.setVisibility(View.VISIBLE);

            }
        });
    }

    @Override
    public void hideError() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (errorLayout.getVisibility() == View.VISIBLE) {
                    errorLayout.setVisibility(View.GONE);
                }

            }
        });

    }

    @Override
    public void showLoading() {
        // The error overlay is hidden before the loading overlay appears, mirroring showError.
        hideError();

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingLayout.getVisibility() == View.GONE) {
                    loadingLayout.setVisibility(View.VISIBLE);
                }
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void hideLoading() {
        MyLogger.e("manual location", "hiding loading");
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingLayout.setVisibility(View.GONE);

                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fills the error overlay's texts from the error type and the Retrofit error, then sets up the
     * retry and cancel buttons.
     */
    public void setUpErrorHandler(ErrorTypes errorTypes, RetrofitError error) {
        // Hides the keyboard first so it does not cover the overlay.
        Utils.hideKeyboardForField(getActivity(), getView());


        if (errorTypes.getType() == 1) {
            errorScreenMainHeading.setText(getResources().getString(R.string.error_no_internet_title));
            errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_internet_message));
        } else {
            // Only a response with HTTP status 400 has its body read. A body of {"message":"Area
            // not served"} shows that text, an empty message shows the generic no-response text,
            // and a missing key, invalid JSON or a body of another type throws and ends in the
            // catch below.
            if (error != null && error.getResponse() != null && error.getResponse().getStatus() == 400) {
                errorScreenMainHeading.setText("");
                try {
                    MyLogger.e("error", "400");
                    String response;
                    // Builds the string from the raw body bytes using the platform's default
                    // charset.
                    response = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
                    JSONObject jsonObject = new JSONObject(response);
                    StringBuffer errorDescription = new StringBuffer(jsonObject.getString("message"));
                    if (errorDescription.toString().equals("")) {
                        errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_response_message));
                    } else {
                        errorScreenErrorDetails.setText(errorDescription);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // After a parse failure, the details text falls back to the generic text.
                    errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_response_message));
                    // showError is called here as well as by the type 1 and 3 event handler after
                    // this method returns.
                    showError();
                }
            } else {
                errorScreenMainHeading.setText("");
                errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_response_message));
            }
        }
        // setOnClickListener replaces any earlier listener, so calling this method again leaves a
        // single retry and a single cancel handler.
        errorScreenRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
                // Only shows the loading overlay and requests the locations again; this fragment
                // does not handle the result of that request itself.
                LocationManager.getInstance(getActivity()).fetchLocations(getResources().getInteger(R.integer.restaurant_id));

            }
        });

        errorScreenCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a fresh SplashActivity and closes the current activity, leaving area
                // selection altogether.
                startActivity(new Intent(getActivity(), SplashActivity.class));
                getActivity().finish();
            }
        });
    }


}
