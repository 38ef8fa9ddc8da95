/*
 * Lists the stored galleries so the user can pick one, with a filter box, and shows loading and
 * error screens driven by EventBus events. onCreateView binds the views, builds the list from
 * GalleryManager's galleries and styles the toolbar. A tap replaces the main frame with that
 * gallery's GalleryFragment. Error events fill in and show the error layout. Its retry button
 * shows loading and refetches, and a GalleryResponse event hides the loading again. The host must
 * implement ToolbarInterface and be an AppCompatActivity.
 */
package com.teldevik.appbuilder.gallery.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.teldevik.appbuilder.gallery.GalleryFragment;
import com.teldevik.appbuilder.gallery.adapters.GalleryLocationAdapter;
import com.teldevik.appbuilder.gallery.managers.GalleryManager;
import com.teldevik.appbuilder.gallery.models.Gallery;
import com.teldevik.appbuilder.gallery.models.GalleryResponse;
import com.teldevik.appbuilder.onlineorders.commonutils.ErrorTypes;
import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;
import com.teldevik.appbuilder.onlineorders.commonutils.Utils;
import com.teldevik.appbuilder.onlineorders.interfaces.ErrorInterface;
import com.teldevik.appbuilder.onlineorders.interfaces.LoadingInterface;
import com.teldevik.appbuilder.onlineorders.interfaces.ToolbarInterface;
import com.teldevik.appbuilder.onlineorders.splash.SplashActivity;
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

public class GalleryLocationFragment extends Fragment implements LoadingInterface , ErrorInterface {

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

    Activity activity;

    public static GalleryLocationFragment newInstance() {
        GalleryLocationFragment fragment = new GalleryLocationFragment();
        return fragment;
    }

    public GalleryLocationFragment() {
        // Required empty public constructor
    }

    GalleryLocationAdapter galleryLocationAdapter =null;

    /**
     * This is the same list object the adapter shows and filters in place, so after typing it
     * holds only the matching galleries.
     */
    List<Gallery> originalAreasList = null;

    String location = null;
    int cityPosition = -1;
    int areaPosition = -1;

    /**
     * The process-wide default bus. This fragment is registered from onAttach(Context) until
     * onDestroy.
     */
    EventBus eventBus = EventBus.getDefault();
    ToolbarInterface toolbarInterface = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             final Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_gallery_location, container, false);

        // Must run before initViews, which uses the bound list, filter and footer views.
        ButterKnife.bind(this, rootView);

        initViews();

        // onAttach has already run by now, so toolbarInterface is set when the host implements it.
        setToolbarProperties();



        return rootView;
    }


    public void initViews() {

        // Fills originalAreasList first, because the adapter built below needs it to be non-null.
        insertSampleData();

        galleryLocationAdapter = new GalleryLocationAdapter(getActivity(), originalAreasList);
        listView.setAdapter(galleryLocationAdapter);

        // The filter box and its footer appear only for more than five galleries: with 5 they are
        // hidden, with 6 they are shown.
        if (originalAreasList.size() <= 5) {
            editTextFilter.setVisibility(View.GONE);
            editTextFilterFooter.setVisibility(View.GONE);
        } else {
            editTextFilter.setVisibility(View.VISIBLE);
            editTextFilterFooter.setVisibility(View.VISIBLE);
        }


        listView.setOnItemClickListener(new ListView.OnItemClickListener() {


            // position indexes the adapter's current, possibly filtered list, and getItem reads
            // that same list, so the gallery of the tapped row is the one opened.
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // Closes any soft keyboard the filter box left open before switching screens.
                if (view != null ) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                // The gallery id is cast to int for GalleryFragment. addToBackStack lets the back
                // button return to this list.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.main_frame, GalleryFragment.newInstance((int)galleryLocationAdapter.getItem(position).getGalleryId())).addToBackStack(null).commit();


            }
        });
        editTextFilter.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                // When user changed the Text
                String text = s.toString().toLowerCase(Locale.getDefault());
                // filter lowercases the text again, so lowercasing here does not change the
                // result.
                galleryLocationAdapter.filter(text);

            }


        });

    }

    /**
     * Copying the entries means the adapter's in-place filtering changes this list and not the one
     * GalleryManager returned.
     */
    public void insertSampleData() {

        originalAreasList = new ArrayList<Gallery>();
        originalAreasList.addAll(GalleryManager.getInstance(getActivity()).getGallery());

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        try {
            // The cast fails fast when the host lacks ToolbarInterface, and is rethrown with the
            // host's string in the message.
            toolbarInterface = (ToolbarInterface) activity;
        }catch (ClassCastException e){
            throw new ClassCastException(activity.toString() +
                    " must implement OnFragmentInteractionListener");
        }
        MyLogger.e("splash manual ", "Attached");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This pairs with unregister in onDestroy. EventBus finds the onEvent methods below by
        // their name.
        eventBus.register(this);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so setToolbarProperties does nothing while no host is attached.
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
        // Reapplies the toolbar on every resume, including when the back button pops a
        // GalleryFragment off the stack.
        setToolbarProperties();

        // Hides the keyboard for whichever view holds focus. When nothing is focused, nothing is
        // done.
        View view = getActivity().getCurrentFocus();
        if (view != null ) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void setToolbarProperties(){
        if(toolbarInterface!=null) {
            toolbarInterface.setToolbarTheme(R.style.SplashScreenToolbarTheme);
            toolbarInterface.setToolbarBackgroundColor(getActivity().getResources().getColor(R.color.action_bar_color_light));
            toolbarInterface.setToolbarTitleTextColor(getActivity().getResources().getColor(R.color.action_bar_color_dark));
            toolbarInterface.setHomeUpEnabled(true);
            toolbarInterface.toggleToolbarVisibility(true);

            // Replaces the home-as-up indicator with a menu icon. The cast requires the host to be
            // an AppCompatActivity with a support action bar.
            Drawable upArrow = getResources().getDrawable(R.drawable.ic_menu_black_24dp);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(upArrow);


            // Re-sets the current activity title through Utils so the action bar uses the app's
            // font.
            Utils.setActionBarFont(getActivity(), ((AppCompatActivity) getActivity()).getSupportActionBar(), ((AppCompatActivity) getActivity()).getTitle().toString());
        }

    }


    @SuppressWarnings("unused")
    public void onEvent(ErrorTypes errorTypes) {
        // Only error types 1 and 3 reach the error screen, and other types are ignored. Type 1
        // gets the no-internet text in setUpErrorHandler, and type 3 gets text based on the server
        // response.
        if (errorTypes.getType() == 1 || errorTypes.getType() == 3){
            setUpErrorHandler(errorTypes , errorTypes.getError() );
            showError();
        }
    }

    /**
     * A fetch answered: the loading that retry showed goes. GalleryActivity shows the galleries it
     * brought, or a toast when there are none.
     */
    @SuppressWarnings("unused")
    public void onEvent(GalleryResponse galleryResponse) {
        hideLoading();
    }

    @SuppressWarnings("unused")
    public void onEvent(com.teldevik.appbuilder.onlineorders.commonutils.Error error){
        // Shows the error layout with whatever text it already holds. Unlike the ErrorTypes event,
        // this sets no text and wires no buttons.
        showError();
    }

    @Override
    public void showError() {
        // Loading is hidden first, so the two layouts are never shown together. EventBus delivers
        // on the posting thread by default, so the visibility changes are posted to the UI thread.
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
                // The layout is hidden only when it is currently visible.
                if (errorLayout.getVisibility() == View.VISIBLE) {
                    errorLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void showLoading() {
        // Clears the error layout first, so retry swaps the error screen for the loading one.
        hideError();

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The loading layout becomes visible only from GONE, so an INVISIBLE layout stays
                // invisible. The progress bar is always shown.
                if (loadingLayout.getVisibility() == View.GONE) {
                    loadingLayout.setVisibility(View.VISIBLE);
                }
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void hideLoading() {
        MyLogger.e("manual location" , "hiding loading");
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        });

    }


    /**
     * Fills in the error texts and wires both buttons for the given error type. Type 1 shows the
     * no-internet title and message. Otherwise, a 400 response shows an empty title and the
     * server's "message" field, or the generic text when that field is empty. Any other status, a
     * missing response or a null error shows an empty title and the generic text.
     */
    public void setUpErrorHandler(final ErrorTypes type , final RetrofitError error){
        // Closes the keyboard so it does not cover the error screen.
        Utils.hideKeyboardForField(getActivity() , getView());

        if (type.getType() == 1){
            errorScreenMainHeading.setText(getResources().getString(R.string.error_no_internet_title));
            errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_internet_message));
        }else {


            // Each link is checked before the status is read, so a network failure with no
            // response takes the generic branch.
            if (error != null && error.getResponse() != null && error.getResponse().getStatus() == 400) {
                errorScreenMainHeading.setText("");
                try {
                    Log.e("error", "400");
                    // The body must be a TypedByteArray. A cast failure, bad JSON or a missing
                    // "message" key lands in the catch, which shows the generic text and calls
                    // showError.
                    String json = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
                    StringBuffer errorDescription = new StringBuffer(new JSONObject(json).getString("message"));
                    if (errorDescription.toString().equals("")) {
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
        }

        // setOnClickListener replaces any earlier listener, so repeated errors do not stack up
        // retry handlers.
        errorScreenRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                // Retry shows loading again and refetches the gallery for the restaurant_id
                // resource.
                GalleryManager.getInstance(getActivity()).fetchGallery(getResources().getInteger(R.integer.restaurant_id));
            }
        });

        errorScreenCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel starts SplashActivity and finishes the host, which leaves the gallery
                // screens.
                startActivity(new Intent(getActivity(), SplashActivity.class));
                getActivity().finish();
            }
        });
    }

}
