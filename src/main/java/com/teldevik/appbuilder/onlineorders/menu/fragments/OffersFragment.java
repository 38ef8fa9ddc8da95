/*
 * Shows the restaurant's offers as a swipeable image pager with a page indicator. Below the pager
 * are the name, coupon code and text of the offer on the current page, and a button that copies
 * that coupon code. onCreateView uses the offers cached in MyApplication; when there are none it
 * shows the loading layout and asks OfferManager to fetch them for the restaurant id and the
 * current area's location id. The screen then waits for the EventBus handlers: onEvent(Offers)
 * fills the pager and text, and onEvent(ErrorTypes) fills the error layout, whose retry button
 * repeats the fetch. The host must be an AppCompatActivity that implements ToolbarInterface and
 * QuickCartInterface.
 */
package com.teldevik.appbuilder.onlineorders.menu.fragments;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldevik.appbuilder.onlineorders.app.MyApplication;
import com.teldevik.appbuilder.onlineorders.commonutils.ErrorTypes;
import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.commonutils.Utils;
import com.teldevik.appbuilder.onlineorders.interfaces.ErrorInterface;
import com.teldevik.appbuilder.onlineorders.interfaces.LoadingInterface;
import com.teldevik.appbuilder.onlineorders.interfaces.ToolbarInterface;
import com.teldevik.appbuilder.onlineorders.menu.cart.manager.CartManager;
import com.teldevik.appbuilder.onlineorders.menu.interfaces.QuickCartInterface;
import com.teldevik.appbuilder.onlineorders.menu.offers.managers.OfferManager;
import com.teldevik.appbuilder.onlineorders.menu.offers.models.Offer;
import com.teldevik.appbuilder.onlineorders.menu.offers.models.Offers;
import com.teldevik.appbuilder.onlineorders.splash.SplashActivity;
import com.teldevik.appbuilder.onlineorders.splash.adapters.OfferImageTabAdapter;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontButton;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontTextView;
import com.teldevik.appbuilder.onlineorders.uiutils.viewpagerindicator.PageIndicator;

import de.greenrobot.event.EventBus;

import in.i63.timetotiffin.R;

import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.mime.TypedByteArray;

public class OffersFragment extends Fragment implements ViewPager.OnPageChangeListener, LoadingInterface, ErrorInterface {


    /**
     * Holds the offer details and copy button. It is visible only while at least one offer exists,
     * and hidden during loading and when the list is empty.
     */
    @Bind(R.id.offer_fragment_main_layout)
    LinearLayout mainLayout;
    @Bind(R.id.offer_screen_offer_name)
    CustomFontTextView offerScreenOfferName;
    @Bind(R.id.offer_screen_offer_description)
    CustomFontTextView offerScreenOfferDescription;
    /**
     * Shows the selected offer's offer text, below the coupon line.
     */
    @Bind(R.id.offer_screen_offer_description2)
    CustomFontTextView getOfferScreenOfferDescription2;
    @Bind(R.id.text_no_offers)
    CustomFontTextView textNoOffers;
    @Bind(R.id.offer_screen_copy_offer_button)
    CustomFontButton offerScreenCopyOfferButton;

    @OnClick(R.id.offer_screen_copy_offer_button)
    public void copyCode(){
        if(MyApplication.isCouponApplied){
            CartManager.getInstance(getActivity()).removeCoupon();
            Toast.makeText(getActivity(),"You need to reapply the coupon",Toast.LENGTH_SHORT).show();
        }
        copyToClipboard(getActivity(),offer.getCouponCode());
    }

    @Bind(R.id.pager)
    ViewPager viewPager;

    @Bind(R.id.indicator)
    PageIndicator pageIndicator;

    /**
     * Shown only by showLoading and hidden only by hideLoading; showError hides it first.
     */
    @Bind(R.id.loading_layout)
    View loadingLayout;

    // The error layout
    @Bind(R.id.error_layout)
    View errorLayout;

    // Displays error title
    @Bind(R.id.error_screen_main_heading)
    CustomFontTextView errorScreenMainHeading;

    /**
     * Set by setUpErrorHandler to a string resource, or to the server's "message" text for a 400
     * response.
     */
    @Bind(R.id.error_screen_error_details)
    CustomFontTextView errorScreenErrorDetails;

    /**
     * Its click listener is installed by setUpErrorHandler each time an error is handled,
     * replacing any earlier one.
     */
    @Bind(R.id.error_screen_retry_button)
    CustomFontButton errorScreenRetryButton;

    @Bind(R.id.error_screen_cancel_button)
    CustomFontButton errorScreenCancelButton;


    int position = -1;

    Handler handler;

    EventBus eventBus;

    /**
     * Both hold the host activity, cast in onAttach and cleared in onDetach; the null checks guard
     * calls made outside that window.
     */
    ToolbarInterface toolbarInterface = null;
    QuickCartInterface quickCartInterface = null;

    /**
     * The offer whose details are displayed: the first one after loading, then whichever page the
     * pager selects.
     */
    Offer offer;
    /**
     * The list backing the pager adapter, kept across recreation under the key "offers".
     */
    Offers offers = null;


    /**
     * Kept from onAttach because building the adapter needs the activity's support fragment
     * manager.
     */
    AppCompatActivity activity;


    public static OffersFragment newInstance() {
        OffersFragment fragment = new OffersFragment();
        return fragment;
    }


    /**
     * Created only once offers exist, either in onCreateView or by the first non-empty onEvent;
     * later events only notify it.
     */
    OfferImageTabAdapter mAdapter;

    public OffersFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreateView later replaces this value with the application's cached list, even when
        // that list is null.
        if (savedInstanceState != null) {
            offers = (Offers) savedInstanceState.getSerializable("offers");
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_offers, container, false);

        // Every bound field used below is null until this call assigns it.
        ButterKnife.bind(this, rootView);

        rootView.setBackgroundColor(getActivity().getResources().getColor(R.color.default_background_color));

        loadingLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.default_background_color));

        errorLayout.setBackgroundColor(getResources().getColor(R.color.default_background_color));

        ImageView errorIcon = (ImageView) rootView.findViewById(R.id.icon_error);
        // SRC_IN keeps the icon's shape and paints it in the primary text colour.
        errorIcon.setColorFilter(getResources().getColor(R.color.color_primary_text), PorterDuff.Mode.SRC_IN);

        if (quickCartInterface != null) {
            quickCartInterface.setVisibility(true);
        }


        // The application's cached list picks the path: null means fetch and wait, and non-null
        // means display now.
        offers = ((MyApplication) getActivity().getApplication()).getOriginalOffers();

        // Nothing is loaded yet, so the loading layout replaces the details until an event
        // arrives.
        if (offers == null) {

            showLoading();

            mainLayout.setVisibility(View.GONE);


            try {
                // A missing area or location leaves no locality id to fetch for, so the activity
                // is restarted and the process exits.
                if(((MyApplication) getActivity().getApplication()).getCurrentArea() == null || ((MyApplication) getActivity().getApplication()).getCurrentLocation() == null) {
                    Utils.restartActivity(getActivity());

                    System.exit(0);
                }

                int localityId = ((MyApplication) getActivity().getApplication()).getCurrentArea().getLocationId();


                // Nothing is returned here; the screen stays in its loading state until one of the
                // onEvent handlers below changes it.
                OfferManager.getInstance(getActivity()).fetchOffers(getActivity().getResources().getInteger(R.integer.restaurant_id), localityId);
            } catch (Exception e) {
                // Any exception while looking up the area or starting the fetch closes this
                // activity and opens the splash screen.
                getActivity().finish();

                startActivity(new Intent(getActivity(), SplashActivity.class));
            }
        } else {

            offers = ((MyApplication) getActivity().getApplication()).getOriginalOffers();

            // With an empty list the details stay hidden, but the pager still gets an adapter over
            // the empty list below.
            if (offers.getOffers().size() != 0) {

                // The pager starts on page 0, so the first offer's details match the first image.
                offer = offers.getOffers().get(0);

                offerScreenOfferName.setText(offer.getOfferName());

                // For example, a coupon code SAVE10 is shown as "Use Coupon :SAVE10".
                offerScreenOfferDescription.setText("Use Coupon :" + offer.getCouponCode());

                getOfferScreenOfferDescription2.setText(offer.getOfferText());

                mainLayout.setVisibility(View.VISIBLE);
            } else {

                mainLayout.setVisibility(View.GONE);


            }

        }

        // Offers are still null while a fetch is pending, so the adapter is not built here;
        // onEvent(Offers) creates it later.
        if (offers != null) {

            mAdapter = new OfferImageTabAdapter(activity.getSupportFragmentManager(), offers);

            viewPager.setAdapter(mAdapter);
            pageIndicator.setViewPager(viewPager);
            // Registers this fragment so onPageSelected keeps the indicator and the details in
            // step with swipes.
            viewPager.setOnPageChangeListener(this);
        }


        return rootView;
    }


    @Override
    public void onAttach(Activity activity) {

        // This is a plain cast, so a host that is not an AppCompatActivity fails here with a
        // ClassCastException.
        this.activity = (AppCompatActivity) activity;

        try {
            toolbarInterface = (ToolbarInterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }

        try {
            quickCartInterface = (QuickCartInterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement QuickCartInterface");
        }

        // Registration here is paired with unregister in onDestroy, so events are received from
        // attach until the fragment is destroyed.
        eventBus = EventBus.getDefault();

        eventBus.register(this);


        super.onAttach(activity);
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
        setQuickCartProperties();

        // Hides any soft keyboard that the previously focused view left open.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        toolbarInterface = null;
        quickCartInterface = null;

    }

    public void setToolbarProperties() {
        if (toolbarInterface != null) {
            toolbarInterface.toggleToolbarVisibility(true);
        }
    }


    public void setQuickCartProperties() {

        if (quickCartInterface != null) {
            quickCartInterface.setVisibility(true);
        }

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handler = new Handler();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the list under the same key that onCreate and onViewStateRestored read back.
        outState.putSerializable("offers", offers);

    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // This runs after onCreateView, so a saved list is used only when none was taken
            // from the application there.
            if (offers == null) {
                offers = (Offers) savedInstanceState.getSerializable("offers");
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The position indexes the application's cached list, not this.offers; page 2, for
        // example, shows that list's third offer.
        pageIndicator.setCurrentItem(position);
        Offers offers = ((MyApplication) getActivity().getApplication()).getOriginalOffers();

        offer = offers.getOffers().get(position);

        offerScreenOfferName.setText(offer.getOfferName());

        offerScreenOfferDescription.setText("Use Coupon :" + offer.getCouponCode());

        getOfferScreenOfferDescription2.setText(offer.getOfferText());


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void showError() {

        // Hiding the loading layout first keeps only one overlay on screen.
        hideLoading();

        errorLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideError() {

        // The check means an already hidden layout is not set again.
        if (errorLayout.getVisibility() == View.VISIBLE)
            errorLayout.setVisibility(View.GONE);

    }

    @Override
    public void showLoading() {

        // Clearing the error first means a retry replaces the error overlay with the loading one.
        hideError();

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


    /**
     * Receives a fetched list from the event bus. The entries are copied into the existing
     * this.offers, which is created if absent, so the object given to the adapter stays the same.
     * It then updates the pager and the first offer's details, or hides them when the list is
     * empty.
     */
    public void onEvent(Offers offers) {


        if (this.offers == null) {

            this.offers = new Offers();

        }

        this.offers.setOffers(offers.getOffers());

        if (offers.getOffers().size() != 0) {

            // Tells the pager that the entries have changed; the first offers to arrive make it.
            if (mAdapter == null) {
                mAdapter = new OfferImageTabAdapter(activity.getSupportFragmentManager(), this.offers);
                viewPager.setAdapter(mAdapter);
                pageIndicator.setViewPager(viewPager);
                viewPager.setOnPageChangeListener(this);
            } else
                mAdapter.notifyDataSetChanged();

            offer = offers.getOffers().get(0);

            offerScreenOfferName.setText(offer.getOfferName());

            offerScreenOfferDescription.setText("Use Coupon :" + offer.getCouponCode());

            getOfferScreenOfferDescription2.setText(offer.getOfferText());

            mainLayout.setVisibility(View.VISIBLE);


        } else {

            // The adapter is notified even for an empty list so the pager drops any old pages.
            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();

            mainLayout.setVisibility(View.GONE);

        }

        // Loading ends on both the empty and the non-empty path.
        hideLoading();

    }

    /*
    Implementation of error screen
     */
    public void onEvent(ErrorTypes error) {

        // Only errors of type 6 are handled by this screen
        if (error.getType() == 6) {
            // Passes the RetrofitError carried by the event so the HTTP response can be inspected.
            setUpErrorHandler(error, error.getError());

            showError();
        }

    }

    /*
    Set up the error handler
     */
    public void setUpErrorHandler(ErrorTypes e, RetrofitError error) {

        // Closes the keyboard so it does not cover the error screen.
        Utils.hideKeyboardForField(getActivity(), getView());

        // Displays no internet connection exception, if there is no internet connection
        if (e.getType() == 1) {

            errorScreenMainHeading.setText(getResources().getString(R.string.error_no_internet_title));

            errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_internet_message));


        }

        // Other errors are handled here
        else {
            if (error != null) {
                if (error.getResponse() != null) {
                    // Only status 400 is read for a server message; every other status, and any
                    // failure with no response, gets the generic message.
                    int status = error.getResponse().getStatus();
                    if (status == 400) {

                        errorScreenMainHeading.setText("");
                        try {
                            // The body is cast to TypedByteArray and decoded with the platform
                            // default charset. For a body of {"message":"Coupon expired"}, the
                            // details show "Coupon expired".
                            String json =new String(((TypedByteArray)error.getResponse().getBody()).getBytes());
                            JSONObject jObj = new JSONObject(json);
                            StringBuffer requiredMessage = new StringBuffer(jObj.getString("message"));


                            // An empty "message" falls back to the generic text; a missing key or
                            // bad JSON throws and reaches the catch below.
                            if (requiredMessage.toString().equals("")) {

                                errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_response_message));

                            } else {

                                errorScreenErrorDetails.setText(requiredMessage);

                            }

                        } catch (Exception e1) {
                            e1.printStackTrace();

                            errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_response_message));

                            // This path shows the error layout itself, in addition to the caller's
                            // showError.
                            showError();

                        }

                    } else {

                        errorScreenMainHeading.setText("");

                        errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_response_message));

                    }
                } else {
                    errorScreenMainHeading.setText("");

                    errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_response_message));

                }
            } else {
                errorScreenMainHeading.setText("");

                errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_response_message));

            }
        }

        // Retry repeats the fetch from onCreateView under the same area and location checks;
        // showLoading also hides the error layout.
        errorScreenRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                showLoading();

                if(((MyApplication) getActivity().getApplication()).getCurrentArea() == null || ((MyApplication) getActivity().getApplication()).getCurrentLocation() == null) {
                    Utils.restartActivity(getActivity());

                    System.exit(0);
                }

                int localityId = ((MyApplication) getActivity().getApplication()).getCurrentArea().getLocationId();


                OfferManager.getInstance(getActivity()).fetchOffers(getActivity().getResources().getInteger(R.integer.restaurant_id), localityId);
            }
        });

        errorScreenCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel hides only the error layout; the loading layout and main layout keep
                // their visibility.
                hideError();

            }
        });

    }


    /**
     * Below API 11 the clipboard is the older text-only android.text.ClipboardManager. Newer
     * versions use a ClipData labelled "Copied Text". After copying, it shows a toast and passes
     * the code to SharedPrefUtils.saveCopyCoupon.
     */
    public void copyToClipboard(Context context, String stringYouExtracted) {
        Log.i("clipboard","copied");
        if (Build.VERSION.SDK_INT < 11) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(stringYouExtracted);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copied Text", stringYouExtracted);
            clipboard.setPrimaryClip(clip);
        }

        Toast.makeText(getActivity(),"Coupon Code Copied",Toast.LENGTH_SHORT).show();
        SharedPrefUtils sharedPrefUtils=new SharedPrefUtils(getActivity());
        sharedPrefUtils.saveCopyCoupon(stringYouExtracted);
    }
}
