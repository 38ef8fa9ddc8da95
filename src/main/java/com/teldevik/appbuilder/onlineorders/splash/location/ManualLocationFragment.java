/*
 * Shows the cities returned for this app's restaurant id, lets the user filter them by typed text,
 * and on a pick stores the city in the application and swaps in the area-picking fragment.
 * onCreateView binds the views, installs an adapter over an empty list, shows the loading overlay
 * and asks LocationManager to fetch. Results come back through the EventBus onEvent methods: a
 * LocationList fills the list and hides loading, while ErrorTypes of type 1 or 3 and Error events
 * show the error layout with retry and cancel actions. The fragment is subscribed from
 * onAttach(Context) until onDestroy, and every visibility change is posted with runOnUiThread,
 * because greenrobot EventBus calls onEvent on whichever thread posted the event.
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.teldevik.appbuilder.onlineorders.app.MyApplication;
import com.teldevik.appbuilder.onlineorders.commonutils.ErrorTypes;
import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;
import com.teldevik.appbuilder.onlineorders.commonutils.Utils;
import com.teldevik.appbuilder.onlineorders.interfaces.ErrorInterface;
import com.teldevik.appbuilder.onlineorders.interfaces.LoadingInterface;
import com.teldevik.appbuilder.onlineorders.interfaces.ToolbarInterface;
import com.teldevik.appbuilder.onlineorders.splash.SplashActivity;
import com.teldevik.appbuilder.onlineorders.splash.location.adapters.AutoCompleteCityCustomArrayAdapter;
import com.teldevik.appbuilder.onlineorders.splash.managers.LocationManager;
import com.teldevik.appbuilder.onlineorders.splash.models.Area;
import com.teldevik.appbuilder.onlineorders.splash.models.Location;
import com.teldevik.appbuilder.onlineorders.splash.models.LocationList;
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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ManualLocationFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ManualLocationFragment extends Fragment implements ErrorInterface, LoadingInterface {
    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.edit_text_filter)
    EditText editTextFilter;
    @Bind(R.id.edit_text_filter_footer)
    View editTextFilterFooter;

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
     * Rebuilt on every LocationList event, so holders of an older reference would be using an
     * adapter that is no longer shown.
     */
    AutoCompleteCityCustomArrayAdapter autoCompleteCityCustomArrayAdapter=null;

    /**
     * Cleared and refilled in place on each city click, so the list object itself never changes
     * after insertSampleData creates it.
     */
    List<Area> originalAreasList=null;
    /**
     * Backing list for the city adapter, refilled in place when a LocationList event arrives.
     */
    List<Location> originalLocationList=null;
    LocationList locationList=null;
    String location=null;
    /**
     * Stays -1 until the user taps a city.
     */
    int cityPosition=-1;
    int areaPosition=-1;
    EventBus eventBus= EventBus.getDefault();

    ToolbarInterface toolbarInterface=null;
    Activity activity;
    ViewGroup rootView=null;


    /**
     * Set only through newInstance, and handed unchanged to ManualAreaLocationFragment when a city
     * is picked.
     */
    private OnLocationSelectAction locationSelectAction;

    public ManualLocationFragment() {

    }

    public static ManualLocationFragment newInstance(OnLocationSelectAction locationSelectAction) {
        ManualLocationFragment fragment = new ManualLocationFragment();
        fragment.locationSelectAction = locationSelectAction;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_manual_location, container, false);
        // Must run before initViews, which reads the bound fields.
        ButterKnife.bind(this, rootView);

        initViews();

        // onAttach runs before onCreateView, so toolbarInterface is already set when this call is
        // made.
        setToolbarProperties();
        return rootView;

    }

    public void initViews(){



        // Has to run first: both the adapter and the click handler below dereference the lists it
        // creates.
        insertSampleData();

        autoCompleteCityCustomArrayAdapter=new AutoCompleteCityCustomArrayAdapter(getActivity(), originalLocationList);
        listView.setAdapter(autoCompleteCityCustomArrayAdapter);
        // Loading is shown before the fetch, and the fetch result only arrives later as an event.
        showLoading();
        LocationManager.getInstance(getActivity()).fetchLocations(getResources().getInteger(R.integer.restaurant_id));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               cityPosition=position;
                ((MyApplication) getActivity().getApplicationContext()).setCurrentLocation(autoCompleteCityCustomArrayAdapter.getItem(position));

                // Clearing and adding keeps the same list object rather than replacing it.
                originalAreasList.clear();
                originalAreasList.addAll(autoCompleteCityCustomArrayAdapter.getItem(position).getAreas());
                // The replacement goes on the back stack, so pressing back returns to this city
                // list.
                getActivity()
                        .getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_left, android.R.anim.fade_out, android.R.anim.fade_out, R.anim.slide_out_right)
                        .replace(R.id.main_frame, ManualAreaLocationFragment.newInstance(locationSelectAction))
                        .addToBackStack(null)
                        .commit();
            }
        });

        editTextFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The query is lowercased with the default locale before it is handed to the
                // adapter's filter.
                String text= s.toString().toLowerCase(Locale.getDefault());
                MyLogger.d("query string", text);
                autoCompleteCityCustomArrayAdapter.filter(text);
            }
        });

    }

    /**
     * Creates the two empty lists and adds no entries to them.
     */
    public void insertSampleData(){
        originalAreasList=new ArrayList<Area>();
        originalLocationList=new ArrayList<>();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity=activity;
        try {
            // A host that does not implement ToolbarInterface fails here with a ClassCastException
            // that is rethrown with a new message.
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
        // The bus subscription starts here, so LocationList and error events can arrive even
        // before onCreateView has bound the views.
        eventBus.register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once this is null, setToolbarProperties does nothing.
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
        setToolbarProperties();
    }

    public void setToolbarProperties(){
        if(toolbarInterface !=null){
            toolbarInterface.toggleToolbarVisibility(true);
            toolbarInterface.setHomeUpEnabled(true);
            toolbarInterface.setToolbarTitle("Fetching Location");
            toolbarInterface.setToolbarBackgroundColor(getResources().getColor(R.color.action_bar_color_light));
            MyLogger.e("manual location ", "resume");

        }
    }

    /**
     * Records the list, makes sure the backing list exists, and then does all adapter and view
     * work on the UI thread.
     */
    public void onEvent(final LocationList locationList){
        MyLogger.e("location list event", "received"+locationList.getLocations().size());
        this.locationList=locationList;
        if (originalLocationList==null){
            originalLocationList=new ArrayList<>();
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                originalLocationList.clear();
                originalLocationList.addAll(locationList.getLocations());

                // The old adapter is notified, and then a fresh adapter over the same refilled
                // list replaces it on the ListView.
                autoCompleteCityCustomArrayAdapter.notifyDataSetChanged();
                autoCompleteCityCustomArrayAdapter =new AutoCompleteCityCustomArrayAdapter(getActivity(), originalLocationList);
                listView.setAdapter(autoCompleteCityCustomArrayAdapter);
                MyLogger.e("adapter set", "" + originalLocationList.size());

                // the filter field is only shown for longer city lists
                if (originalLocationList.size()<=5){
                    editTextFilter.setVisibility(View.GONE);
                    editTextFilterFooter.setVisibility(View.GONE);
                }else {
                    editTextFilter.setVisibility(View.VISIBLE);
                    editTextFilterFooter.setVisibility(View.VISIBLE);
                }
                hideLoading();
            }
        });
        // hideLoading posts its own runnable and only sets the views to GONE, so running it both
        // here and inside the runnable above gives the same result.
        hideLoading();


    }

    public void onEvent(ErrorTypes errorTypes){
        // Event types other than 1 and 3 are ignored, so neither the error layout nor the loading
        // state changes for them.
        if(errorTypes.getType()== 1 || errorTypes.getType()==3){
            setUpErrorHandler(errorTypes, errorTypes.getError());
            showError();
        }
    }

    public void onEvent(com.teldevik.appbuilder.onlineorders.commonutils.Error error){
        // The heading and details keep whatever text setUpErrorHandler last set, because nothing
        // is rewritten for this event.
        showError();
    }

    @Override
    public void showError() {
        // Loading is hidden before the error layout is shown, so the two overlays never stay
        // visible together through this path.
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

                // When the layout is already hidden, nothing is changed.
                if (errorLayout.getVisibility() == View.VISIBLE){
                    errorLayout.setVisibility(View.GONE);
                }
            }
        });
    }
    @Override
    public void showLoading() {
        // Calling hideError first means Retry clears the error screen before it shows the spinner
        // again.
        hideError();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(loadingLayout.getVisibility() == View.GONE){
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
     * Chooses the error text in three steps: type 1 gets the no-internet strings; an HTTP 400 gets
     * the "message" field parsed from the response body; anything else gets the generic
     * no-response text. It then wires the Retry and Cancel buttons.
     */
    public void setUpErrorHandler(ErrorTypes errorTypes, RetrofitError error){


        Utils.hideKeyboardForField(getActivity(), getView());
        if(errorTypes.getType() == 1){
            errorScreenMainHeading.setText(getResources().getString(R.string.error_no_internet_title));
            errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_internet_message));
        }else if(error != null && error.getResponse() != null && error.getResponse().getStatus() == 400){
            errorScreenMainHeading.setText("");
            try {
                MyLogger.e("error", "400");
                // The body is cast to TypedByteArray, and a failed cast lands in the catch block
                // below along with JSON parse errors.
                String json = new String(((TypedByteArray)error.getResponse().getBody()).getBytes());
                StringBuffer errorDescription=new StringBuffer(new JSONObject(json).getString("message"));
                // An empty message falls back to the generic text. For example, a body of
                // {"message":"Closed"} shows Closed, while {"message":""} shows the generic
                // string.
                if(errorDescription.toString().equals(new String(""))){
                    errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_response_message));
                }
                else{
                    errorScreenErrorDetails.setText(errorDescription);
                }
            } catch (Exception e) {
                e.printStackTrace();
                errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_response_message));
                // The caller also calls showError after this method returns, so on this path the
                // error layout is shown twice.
                showError();
            }
        }else{
            errorScreenMainHeading.setText("");
            errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_response_message));
        }

        // Listeners are set again on every call and replace the previous ones.
        errorScreenRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showLoading();
                // Repeats the initial fetch; the outcome again arrives through the onEvent
                // methods.
                LocationManager.getInstance(getActivity()).fetchLocations(getResources().getInteger(R.integer.restaurant_id));


            }
        });

        errorScreenCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel starts SplashActivity anew and finishes the current activity.
                startActivity(new Intent(getActivity(), SplashActivity.class));
                getActivity().finish();


            }
        });


    }

    /**
     * Passed unchanged to ManualAreaLocationFragment; nothing in this fragment branches on its
     * value.
     */
    public enum OnLocationSelectAction {
        ShowMenu,
        ShowProfileAddAddress
    }

}
