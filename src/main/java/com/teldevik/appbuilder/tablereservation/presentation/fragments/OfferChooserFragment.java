/*
 * Shows the offers for the outlet held in the app-wide reservation request and records the offer
 * the user picks before moving on to review. onCreateView binds the list, shows loading and asks
 * OutletsManager for offers. The result arrives on the EventBus as Offers, which fills the list,
 * or as ErrorTypes, which swaps in a retry screen. Continuing checks the stored user name and
 * phone, goes through the login and profile screens while either is blank, and opens
 * ReviewReservationFragment once both are present. The hosting activity must implement
 * LoadingInterface, ToolbarInterface and ErrorHandlerActivity.
 */
package com.teldevik.appbuilder.tablereservation.presentation.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldevik.appbuilder.onlineorders.app.MyApplication;
import com.teldevik.appbuilder.onlineorders.commonutils.ErrorTypes;
import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;
import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.interfaces.LoadingInterface;
import com.teldevik.appbuilder.onlineorders.interfaces.ToolbarInterface;
import com.teldevik.appbuilder.onlineorders.login.LoginActivity;
import com.teldevik.appbuilder.tablereservation.data.managers.OutletsManager;
import com.teldevik.appbuilder.tablereservation.data.model.Offers;
import com.teldevik.appbuilder.tablereservation.data.model.ReservationRequest;
import com.teldevik.appbuilder.tablereservation.data.model.TROutlet;
import com.teldevik.appbuilder.tablereservation.presentation.activities.ProfileActivity;
import com.teldevik.appbuilder.tablereservation.presentation.adapters.OffersAdapter;
import com.teldevik.appbuilder.tablereservation.presentation.interfaces.ErrorHandlerActivity;

import de.greenrobot.event.EventBus;

import in.i63.timetotiffin.R;

public class OfferChooserFragment extends Fragment {

    private ArrayAdapter<Offers.Offer> adapter;
    private View rootView;
    private LoadingInterface loadingInterface;
    /**
     * Set once continue has been pressed, so onResume, on return from login, profile or review,
     * hides loading and may leave this screen.
     */
    boolean reentered = false;

    @Bind(R.id.offer_selector)
    ListView offerSelector;

    public OfferChooserFragment() {
        // Registered from construction until onDestroy, so events may arrive while no view or
        // activity exists; the handlers check getActivity().
        EventBus.getDefault().register(this);
    }

    @OnClick(R.id.bottom_continue_bar)
    public void bottomContinueClick() {
        resumeAfterLogin();
        reentered = true;
    }


    public static OfferChooserFragment newInstance() {
        OfferChooserFragment fragment = new OfferChooserFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_offer_chooser, container, false);

        ButterKnife.bind(this, rootView);
        rootView.setBackgroundColor(getActivity().getResources().getColor(R.color.default_background_color));

        // Read from the application-wide request that the outlet chooser creates; it must already
        // hold an outlet.
        ReservationRequest reservationRequest = MyApplication.reservationRequestInContext;
        TROutlet selectedOutlet = reservationRequest.getOutlet();

        adapter = OffersAdapter.create(getActivity());
        offerSelector.setAdapter(adapter);


        offerSelector.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                     @Override
                     public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {


                         //offer-id is the tag of the row view at this index
                         long offerId = (long) view.getTag();

                         // Only the radio of the currently selected row carries this tag, so at
                         // most one is found.
                         RadioButton prevRadio = (RadioButton) offerSelector.findViewWithTag("selected_radio");

                         RadioButton selectRadio = (RadioButton) view.findViewById(R.id.offer_radio);

                         // Switching rows unchecks and disables the old radio and gives its tag
                         // back the offer id kept on the list.
                         if (prevRadio != null && prevRadio != selectRadio) {
                             prevRadio.setChecked(false);
                             prevRadio.setEnabled(false);
                             prevRadio.setTag((long) (long) offerSelector.getTag());

                         }

                         // Tapping an already checked radio unselects it. Example: a first tap on
                         // offer 12 checks it and stores 12; a second tap on the same row unchecks
                         // it and stores 0.
                         boolean onlyUnselect = selectRadio.isChecked();

                         selectRadio.setEnabled(true);
                         selectRadio.setChecked(!onlyUnselect);


                         if (!onlyUnselect) {
                             selectRadio.setTag("selected_radio");
                         } else {
                             // 0 is what the request holds when no offer is chosen.
                             offerId = 0;
                         }
                         MyLogger.d("offer", "" + offerId);
                         // The list's tag keeps the last chosen id so the next switch can restore
                         // the old radio's tag.
                         offerSelector.setTag(offerId);

                         MyApplication.reservationRequestInContext.setOfferId(offerId);
                         // The name is copied even when the offer is being unselected.
                         MyApplication.reservationRequestInContext.setOfferName(((TextView) view.findViewById(R.id.offer_name)).getText().toString());


                     }
                 }


        );

        //show loading
        loadingInterface.showLoading();
        // The reply arrives later through one of the onEvent handlers.
        OutletsManager
                .getInstance(getActivity())
                .fetchOffers(selectedOutlet.getLocation_id(), reservationRequest.getReservationTimestamp(), getActivity());
        return rootView;
    }


    public void onEvent(Offers offers) {

        // An empty reply skips the choice and goes straight to continue; loading stays up until
        // onResume sees reentered and, with the list still empty, pops back out.
        if (offers.getOffers().length == 0 && getActivity() != null) {
            rootView.findViewById(R.id.empty_offers_list_msg).setVisibility(View.VISIBLE);
            bottomContinueClick();
        } else {
            if (loadingInterface != null)
                loadingInterface.hideLoading();
            if (adapter != null && offers != null) {
                adapter.addAll(offers.getOffers());
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void onEvent(ErrorTypes error) {
        // Ignored when detached, since showErrorScreen needs the activity.
        if (getActivity() != null)
            showErrorScreen();
    }

    //handling login returns
    void resumeAfterLogin() {
        if (!proceededWithUserProfile()) {//no profile, take user to login screen
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            // The code is also sent as an extra; onActivityResult matches the same code 234.
            intent.putExtra("requestCode", 234);
            startActivityForResult(intent, 234);
        }
    }


    //listens for login/profile screen returns
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a successful login the profile is checked again, and the profile screen opens if
        // name or phone is still blank.
        if (requestCode == 234 && data != null && data.getBooleanExtra("isLogin", false)) {
            if (!proceededWithUserProfile()) {
                startActivityForResult(new Intent(getActivity(), ProfileActivity.class), 567);
            }
        } else if (requestCode == 567) {
            // Returning from the profile screen retries; if the data is still incomplete, the user
            // stays on this screen.
            proceededWithUserProfile();
        }

    }

    private boolean proceededWithUserProfile() {
        SharedPrefUtils sharedPrefUtils = new SharedPrefUtils(getActivity());

        // Both the user name and the phone must be non-blank after trimming.
        if ((sharedPrefUtils.getUserName() == null || sharedPrefUtils.getUserName().trim().length() <= 0 )
                || !(sharedPrefUtils.getUserPhone() != null && sharedPrefUtils.getUserPhone().trim().length() > 0)
                ) {
            return false;
        }

        // Navigation is a side effect of a true result, so callers do not navigate themselves.
        getFragmentManager().beginTransaction().replace(R.id.main_frame, ReviewReservationFragment.newInstance()).addToBackStack(null).commit();
        return true;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the activity does not implement LoadingInterface.
        loadingInterface = (LoadingInterface) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ToolbarInterface) getActivity()).toggleToolbarVisibility(false);

        if(reentered){
            loadingInterface.hideLoading();
            // An empty list here means the empty-offers path was taken, so the screen is popped
            // instead of being shown again.
            if (offerSelector.getAdapter().getCount() == 0){

                FragmentManager fm = getFragmentManager();
                if(fm.getBackStackEntryCount() > 0){
                    fm.popBackStack();
                }

            }
        }
    }

    void showErrorScreen() {
        // The retry layout gets a fresh instance, which registers again and fetches again when its
        // view is created.
        loadingInterface.hideLoading();
        ((ErrorHandlerActivity) getActivity()).showRetryFragmentLayout(OfferChooserFragment.newInstance());
    }

}
