/*
 * Runs one step of the splash flow that fetches the user's location automatically, then sends the
 * user either to the menu or to manual location entry. onResume checks Google Play Services and
 * the device location setting, then starts AppLocationProvider and listens through
 * LocationBroadcast. The Handler callback splits the returned comma-separated string and passes it
 * to LocationManager. Results come back as EventBus events: a ResponseTypes of type 2 opens
 * MenuActivity, and an ErrorTypes of type 2 swaps in ManualLocationFragment. Broadcast listening
 * runs from onResume to onPause, and EventBus registration runs from onAttach to onDetach.
 */
package com.teldevik.appbuilder.onlineorders.splash.location;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.teldevik.appbuilder.onlineorders.app.MyApplication;
import com.teldevik.appbuilder.onlineorders.commonutils.CleverTap;
import com.teldevik.appbuilder.onlineorders.commonutils.ErrorTypes;
import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;
import com.teldevik.appbuilder.onlineorders.commonutils.ResponseTypes;
import com.teldevik.appbuilder.onlineorders.commonutils.Utils;
import com.teldevik.appbuilder.onlineorders.interfaces.ToolbarInterface;
import com.teldevik.appbuilder.onlineorders.menu.MenuActivity;
import com.teldevik.appbuilder.onlineorders.menu.offers.managers.OfferManager;
import com.teldevik.appbuilder.onlineorders.splash.SplashViewManager;
import com.teldevik.appbuilder.onlineorders.splash.managers.LocationManager;
import com.teldevik.appbuilder.onlineorders.splash.receivers.LocationBroadcast;
import com.teldevik.appbuilder.onlineorders.splash.services.AppLocationProvider;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontButton;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontTextView;

import de.greenrobot.event.EventBus;

import in.i63.timetotiffin.R;

public class FetchingLocationFragment extends Fragment implements View.OnClickListener {

    @Bind(R.id.ll_location_error_layout)
    LinearLayout llLocationErrorLayout;

    @Bind(R.id.iv_fetching_location_automatic_icon)
    ImageView imgFetchingLocationIcon;

    @Bind(R.id.tv_fetching_location_error1)
    CustomFontTextView tvFetchingLocationError1;

    @Bind(R.id.tv_fetching_location_error2)
    CustomFontTextView tvFetchingLocationError2;


    @Bind(R.id.tv_fetching_location_automatic_text)
    CustomFontTextView tvFetchingLocationAutomatic;

    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    @Bind(R.id.btn_fetching_location_retry)
    CustomFontButton btnFetchingLocationRetry;

    @Bind(R.id.btn_fetching_location_manual)
    Button btnFetchingLocationManual;


    /**
     * Created on the first registerLocalBroadcast and then kept, so the same receiver and Handler
     * pair is reused across pause and resume and is unregistered as the same pair.
     */
    private LocationBroadcast locationBroadcast;
    private Handler locationBroadcastHandler;
    /**
     * Last string delivered by the location broadcast, kept so onEvent(ErrorTypes) can report it
     * to CleverTap.
     */
    String locationOfUser;

    ToolbarInterface toolbarInterface;
    EventBus eventBus=null;

    SplashViewManager splashViewManager=null;
    public static FetchingLocationFragment newInstance() {
        return new FetchingLocationFragment();
    }

    ViewGroup rootView=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        splashViewManager=SplashViewManager.getInstance();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_fetching_location, container, false);
        ButterKnife.bind(this, rootView);


        // toolbarInterface is assigned in onAttach, which the lifecycle runs before onCreateView,
        // so in the normal case the retry listener is set.
        if(toolbarInterface!=null) {
            btnFetchingLocationRetry.setOnClickListener(this);
        }

        btnFetchingLocationManual.setOnClickListener(this);

        imgFetchingLocationIcon.setColorFilter(getResources().getColor(R.color.color_primary_text), PorterDuff.Mode.SRC_IN);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. Returning from the system location settings opened by the retry
        // button therefore rechecks the setting and starts fetching if it is now on.
        tryFetchingLocation();

        setToolbarProperties();
    }

    /**
     * The checks run in order: Play Services first, then the location setting. Only when both pass
     * does it register for the broadcast and start the service. A Play Services failure shows the
     * try-again error, while a disabled location setting shows the GPS error, whose button opens
     * settings instead of retrying.
     */
    private void tryFetchingLocation() {
        if (isGooglePlayServicesCompatible()) {
            Utils.isConnectedToInternet(getActivity());
            if (Utils.isLocationServiceEnabled(getActivity())) {
                hideError();

                registerHandlerStartLocationService();

                tvFetchingLocationAutomatic.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                llLocationErrorLayout.setVisibility(View.GONE);
            } else {
                showGPSError();
            }
        } else {
            showLocationError(getString(R.string.error_google_play_services));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops listening for location broadcasts while paused; onResume registers again through
        // tryFetchingLocation.
        unregisterLocalBroadcast();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The host activity must implement ToolbarInterface; otherwise attaching fails with a
            // ClassCastException.
            toolbarInterface = (ToolbarInterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }

        eventBus = EventBus.getDefault();

        // EventBus delivers ResponseTypes and ErrorTypes posts to the public onEvent methods below
        // for as long as the fragment stays attached.
        eventBus.register(this);
        MyLogger.e("splash auto location","attached");
    }

    @Override
    public void onDetach() {
        super.onDetach();

        toolbarInterface = null;
        eventBus.unregister(this);
    }


    /**
     * Treats an empty string or the label_error string as a failed fetch and shows the try-again
     * error. Any other value is shown in a toast.
     */
    protected void showLocationFetched(String locationOfUser) {

        if (!TextUtils.isEmpty(locationOfUser)) {

            //when the location of the user could not be fetched
            if (locationOfUser.equals(getString(R.string.label_error))) {
                showLocationError(getString(R.string.fetching_location_error_error2));
            }

            //the location of the user is fetched.
            else {
                Toast.makeText(getActivity(), locationOfUser, Toast.LENGTH_SHORT).show();
                String[] latLongArray = locationOfUser.split(getString(R.string.comma));
                Location userLocation = new Location("gps");
            }
        }

        //the location of the user is not fetched.
        else {
            showLocationError(getString(R.string.fetching_location_error_error2));
        }
    }

    /**
     * Called from onResume, so the toolbar is reset each time this fragment returns to the front.
     * Does nothing once onDetach has cleared toolbarInterface.
     */
    public void setToolbarProperties() {
        if(toolbarInterface!=null) {
            toolbarInterface.toggleToolbarVisibility(true);
            toolbarInterface.setHomeUpEnabled(true);
            toolbarInterface.setToolbarTitle("Fetching Location");
            toolbarInterface.setToolbarBackgroundColor(getResources().getColor(R.color.action_bar_color_light));
            MyLogger.e("auto location ","resume");
        }
    }

    /**
     * Switches to the error layout for a disabled location setting. Clearing the button's
     * drawables and giving it the settings label makes onClick send the next tap to the system
     * location settings screen.
     */
    private void showGPSError() {
        tvFetchingLocationAutomatic.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        llLocationErrorLayout.setVisibility(View.VISIBLE);
        imgFetchingLocationIcon.setImageResource(R.drawable.img_fetching_location_error);
        imgFetchingLocationIcon.setColorFilter(getResources().getColor(R.color.color_primary_text), PorterDuff.Mode.SRC_IN);

        tvFetchingLocationError1.setText(getString(R.string.fetching_location_no_gps_error1_text));
        tvFetchingLocationError2.setText(getString(R.string.fetching_location_no_gps_error2_text));

        btnFetchingLocationRetry.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        btnFetchingLocationRetry.setText(getString(R.string.fetching_location_no_gps_enable_settings));
    }

    /**
     * Error layout for failures other than a disabled location setting. The try-again label set
     * here is what onClick compares against when deciding to call tryFetchingLocation again.
     */
    private void showLocationError(String error) {
        tvFetchingLocationAutomatic.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        llLocationErrorLayout.setVisibility(View.VISIBLE);
        imgFetchingLocationIcon.setImageResource(R.drawable.img_fetching_location_error);
        imgFetchingLocationIcon.setColorFilter(getResources().getColor(R.color.color_primary_text), PorterDuff.Mode.SRC_IN);

        tvFetchingLocationError1.setText(getString(R.string.fetching_location_error_error1));
        tvFetchingLocationError2.setText(error);

        btnFetchingLocationRetry.setText(getString(R.string.fetching_location_try_again_label));
    }

    /**
     * Reverses both error states: it shows the progress row, hides the error layout and restores
     * the automatic-location icon.
     */
    private void hideError() {
        tvFetchingLocationAutomatic.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        llLocationErrorLayout.setVisibility(View.GONE);
        imgFetchingLocationIcon.setImageResource(R.drawable.img_fetching_location_automatic);
        imgFetchingLocationIcon.setColorFilter(getResources().getColor(R.color.color_primary_text), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == btnFetchingLocationRetry.getId()) {

            // The button's current text chooses the action. After showLocationError it matches the
            // try-again label and retries. After showGPSError it holds the settings label, so the
            // location settings screen opens.
            if (btnFetchingLocationRetry.getText().toString().equals(getString(R.string.fetching_location_try_again_label))) {
                tryFetchingLocation();
            } else {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        } else if (v.getId() == btnFetchingLocationManual.getId()) {

            // Replaces this fragment in main_frame with manual entry, passing null to newInstance;
            // the transaction is not added to the back stack.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_left, android.R.anim.fade_out, android.R.anim.fade_out, R.anim.slide_out_right)
                    .replace(R.id.main_frame, ManualLocationFragment.newInstance(null))
                    .commit();
        }
    }

    protected boolean isGooglePlayServicesCompatible() {
        boolean googleAvailable = false;

        // If the fragment is not added, the method returns false without asking Play Services.
        if (isAdded()) {
            int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());

            // Only the three listed codes count as unavailable; SUCCESS and every other code are
            // treated as available.
            switch (resultCode) {
                case ConnectionResult.SUCCESS:
                    googleAvailable = true;
                    break;
                case ConnectionResult.SERVICE_MISSING:
                case ConnectionResult.SERVICE_DISABLED:
                case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                    googleAvailable = false;
                    break;
                default:
                    googleAvailable = true;
                    break;
            }
        }

        return googleAvailable;
    }

    /**
     * Start the location service. The result is received by the broadcast receiver
     */
    public void registerHandlerStartLocationService() {
        registerLocalBroadcast();
        Intent locationProvider = new Intent(getActivity(), AppLocationProvider.class);
        getActivity().startService(locationProvider);
    }

    private void registerLocalBroadcast() {
        if (locationBroadcast == null) {
            locationBroadcast = new LocationBroadcast();
        }

        // The callback returns false, which under Handler.Callback lets the Handler's own
        // handleMessage run as well. For a plain Handler that method does nothing.
        if (locationBroadcastHandler == null) {
            locationBroadcastHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    locationReceivedFromBroadcast(msg);
                    return false;
                }
            });
        }
        // Reached on every resume that passes the checks, so after onPause unregistered them, the
        // same receiver and handler are registered again.
        locationBroadcast.registerHandler(locationBroadcastHandler, getResources().getInteger(R.integer.location_handler_code));
        locationBroadcast.startListening(getActivity());
    }

    public void unregisterLocalBroadcast() {
        // Both are null until the first registration, so pausing before any fetch has started does
        // nothing.
        if (locationBroadcast != null && locationBroadcastHandler != null) {
            locationBroadcast.stopListening();
            locationBroadcast.unregisterHandler(locationBroadcastHandler);
        }
    }

    /**
     * The message object is the location as a single string. An empty string or label_error means
     * failure. Otherwise it is split on a comma: for example, "12.97,77.59" gives "12.97" and
     * "77.59", which go to LocationManager together with the restaurant_id resource. The outcome
     * arrives later as an EventBus event.
     */
    private void locationReceivedFromBroadcast(Message msg) {
       locationOfUser = (String) msg.obj;
        MyLogger.e("location fetched",""+locationOfUser);
        if(!TextUtils.isEmpty(locationOfUser)) {
            if(locationOfUser.equals(getString(R.string.label_error))) {
                showLocationError(getString(R.string.fetching_location_error_error2));
            }
            else {
                String latLng[]=locationOfUser.split(",");
                LocationManager.getInstance(getActivity()).fetchLocationsByLatLong(getResources().getInteger(R.integer.restaurant_id),latLng[0],latLng[1]);
            }
        } else{
            showLocationError(getString(R.string.fetching_location_error_error2));
        }
    }

    public void onEvent(ErrorTypes errorTypes){
        // Only type 2 is acted on; other ErrorTypes posts are ignored here.
        if(errorTypes.getType()==2){
            getActivity().getSupportFragmentManager().beginTransaction()
            .setCustomAnimations(R.anim.slide_in_left, android.R.anim.fade_out, android.R.anim.fade_out, R.anim.slide_out_right)
            .replace(R.id.main_frame, ManualLocationFragment.newInstance(null))
            .commitAllowingStateLoss();
            // Reports the last received location string to CleverTap and tells the user that no
            // nearby outlet was found.
            new CleverTap(getActivity()).sendAutoLocationFailed(locationOfUser);
            Toast.makeText(getContext(),getResources().getString(R.string.error_no_nearest_outlet_found),Toast.LENGTH_SHORT).show();
        }
    }

    public void onEvent(ResponseTypes responseTypes) {

        // Only type 2 is handled. The application must hold both a current area and a current
        // location; if either is null, the activity is restarted and the process ends before the
        // area is read.
        if (responseTypes.getType() == 2) {


            if (((MyApplication) (getActivity().getApplication())).getCurrentArea() == null || ((MyApplication)(getActivity().getApplication())).getCurrentLocation() == null) {

                MyLogger.e("fetching location ", "null");

                // app will be restarted
                Utils.restartActivity(getActivity());
                System.exit(0);
            }

            // The current area's locality id and the restaurant_id resource drive the offer fetch,
            // which starts before MenuActivity opens.
            int localityId = ((MyApplication) getActivity().getApplication()).getCurrentArea().getLocationId();
            OfferManager.getInstance(getActivity()).fetchOffers(getActivity().getResources().getInteger(R.integer.restaurant_id), localityId);

            Intent u = new Intent(getActivity(), MenuActivity.class);
            startActivity(u);
            // Finishing the host activity keeps the back button from returning to this location
            // step.
            getActivity().finish();
        }

    }
}
