/*
 * Lets the user choose guest count, date and time slot for the booking in
 * MyApplication.reservationRequestInContext. Each instance registers with the default EventBus in
 * its constructor and unregisters in onDestroy. onCreateView attaches adapters to the three
 * sliders and, if outlet settings are missing, shows loading and asks OutletsManager for them. The
 * reply arrives as onEvent(TROutletSettings), which stores the settings and rebuilds the adapters;
 * onEvent(ErrorTypes) swaps in a retry screen. bottomContinueClick writes guests, fee and
 * timestamp into the request, then opens OfferChooserFragment. The host must implement
 * LoadingInterface, ToolbarInterface and ErrorHandlerActivity.
 */
package com.teldevik.appbuilder.tablereservation.presentation.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldevik.appbuilder.onlineorders.app.MyApplication;
import com.teldevik.appbuilder.onlineorders.commonutils.ErrorTypes;
import com.teldevik.appbuilder.onlineorders.interfaces.LoadingInterface;
import com.teldevik.appbuilder.onlineorders.interfaces.ToolbarInterface;
import com.teldevik.appbuilder.tablereservation.data.managers.OutletsManager;
import com.teldevik.appbuilder.tablereservation.data.model.ReservationRequest;
import com.teldevik.appbuilder.tablereservation.data.model.TROutlet;
import com.teldevik.appbuilder.tablereservation.data.model.TROutletSettings;
import com.teldevik.appbuilder.tablereservation.presentation.adapters.GuestsCountAdapter;
import com.teldevik.appbuilder.tablereservation.presentation.adapters.ReservationDateAdapter;
import com.teldevik.appbuilder.tablereservation.presentation.adapters.ReservationTimingsAdapter;
import com.teldevik.appbuilder.tablereservation.presentation.customviews.HorizontalSliderView;
import com.teldevik.appbuilder.tablereservation.presentation.interfaces.ErrorHandlerActivity;

import de.greenrobot.event.EventBus;

import in.i63.timetotiffin.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ReservationTimingsFragment extends Fragment {

    @Bind(R.id.guests_count)
    HorizontalSliderView guests_count_selector;
    @Bind(R.id.date_timings)
    HorizontalSliderView date_timings_selector;
    @Bind(R.id.calender_dates)
    HorizontalSliderView calendar_date_selector;
    @Bind(R.id.empty_slots_msg)
    TextView emptySlotsMsg;
    @Bind(R.id.time_slot_border)
    View timeSlotBorder;

    private ReservationDateAdapter reservationDateAdapter;
    private ReservationTimingsAdapter reservationTimingsAdapter;
    private GuestsCountAdapter guestsCountAdapter;

    private View rootView;

    LoadingInterface loadingInterface;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public   ReservationTimingsFragment() {
        // Registration happens per instance, including each fresh instance built for a retry. The
        // only unregistration is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @OnClick(R.id.bottom_continue_bar)
    public void bottomContinueClick() {
        ReservationRequest reservationRequest = MyApplication.reservationRequestInContext;
        // Guest count
        reservationRequest.setNumberOfPeople(guests_count_selector.getSelectedItemPosition() + 1);

        // A slider that is still scrolling has no settled selection. Missing settings mean the fee
        // and closed dates cannot yet be checked.
        if (guests_count_selector.isScrolling() || calendar_date_selector.isScrolling() || date_timings_selector.isScrolling() || reservationRequest.getOutletSettings() == null) {
            Toast.makeText(getContext(), "Please make valid selection", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // calculate fees
            int coverageAmt = reservationRequest.getOutletSettings().getSettings().getCoverage_limit_amount();
            int coverageLimit = reservationRequest.getOutletSettings().getSettings().getCoverage_limit_people();
            // With a limit of -1, coverageAmt is charged per guest. Otherwise a flat coverageAmt
            // is charged only when guests exceed the limit. A non-positive coverageAmt always
            // gives 0. For example, with amount 200 and limit 4, 3 guests pay 0 and 6 guests pay
            // 200; with limit -1, 6 guests pay 1200.
            if (reservationRequest.getNumberOfPeople() > coverageLimit || coverageLimit == -1) {
                if (coverageAmt > 0) {
                    int payableAmt = coverageAmt;
                    if (coverageLimit == -1) {
                        payableAmt = payableAmt * reservationRequest.getNumberOfPeople();
                    }
                    reservationRequest.setPaymentAmount(payableAmt);
                } else {
                    reservationRequest.setPaymentAmount(0);
                }
            } else {
                reservationRequest.setPaymentAmount(0);
            }

            // A negative position means no time slot is selected.
            if (date_timings_selector.getSelectedItemPosition() < 0) {
                Toast.makeText(getContext(), "Select a time slot", Toast.LENGTH_SHORT).show();
                return;
            } else {
                // reservation Timestamp
                reservationRequest.setReservationTimestamp(((ReservationTimingsAdapter) date_timings_selector.getAdapter()).getSelectedTimeSlot(date_timings_selector.getSelectedItemPosition()));


                // The slot timestamp is formatted as yyyy-MM-dd in the default time zone. It is
                // then matched against closed_dates by exact string equality, so those entries
                // must use the same format.
                Date selectedDate = new Date(reservationRequest.getReservationTimestamp());
                if (reservationRequest.getOutletSettings()!=null && reservationRequest.getOutletSettings().getSettings()!=null &&
                        reservationRequest.getOutletSettings().getSettings().getClosed_dates() != null &&
                        reservationRequest.getOutletSettings().getSettings().getClosed_dates().contains(dateFormat.format(selectedDate))) {
                    Toast.makeText(getContext(), "Restaurant is closed on this date. Please select a valid date.", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // Adding the transaction to the back stack lets back return here. That reuses
                    // this instance, so its adapters survive while its view is rebuilt.
                    getFragmentManager().beginTransaction()
                            .replace(R.id.main_frame, OfferChooserFragment.newInstance())
                            .addToBackStack(null)
                            .commit();
                }

            }
        }
    }

    public static ReservationTimingsFragment newInstance() {
        ReservationTimingsFragment fragment = new ReservationTimingsFragment();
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
        rootView = inflater.inflate(R.layout.fragment_reservation_timings, container, false);
        ButterKnife.bind(this, rootView);
        // setup color
        rootView.setBackgroundColor(getActivity().getResources().getColor(R.color.default_background_color));
        guests_count_selector.scrollToEdge();

        // Each adapter is created once per instance and reused whenever onCreateView runs again,
        // for example after returning from the back stack.
        if (guestsCountAdapter == null)
            guestsCountAdapter = new GuestsCountAdapter(getActivity());
        guests_count_selector.setAdapter(guestsCountAdapter);

        if (reservationTimingsAdapter == null)
            reservationTimingsAdapter = new ReservationTimingsAdapter(getActivity());
        date_timings_selector.setAdapter(reservationTimingsAdapter);

        // This subclass keeps the time-slot slider and the month label in step with the chosen
        // date.
        if (reservationDateAdapter == null)
            reservationDateAdapter = new ReservationDateAdapter(getActivity(), reservationTimingsAdapter) {
                @Override
                public void onChangeSelection(View centerView) {
                    // reset selected time slot
                    reservationTimingsAdapter.setSelectedItemPosition(0);
                    date_timings_selector.smoothScrollToPosition(0);
                    super.onChangeSelection(centerView);
                    ((TextView) rootView.findViewById(R.id.tr_month_show)).setText(MONTH_FORMAT.format(new Date(MyApplication.reservationRequestInContext.getReservationTimestamp())));
                    checkIfSlotsAvailable();
                }

                @Override
                public void onSliderScroll(View centerView) {
                    super.onSliderScroll(centerView);
                    Long timeSlot = (Long) centerView.findViewById(R.id.calender_date).getTag();
                    ((TextView) rootView.findViewById(R.id.tr_month_show)).setText(MONTH_FORMAT.format(new Date(timeSlot)));
                }
            };
        ((TextView) rootView.findViewById(R.id.tr_month_show)).setText(MONTH_FORMAT.format(new Date()));
        calendar_date_selector.setAdapter(reservationDateAdapter);


        // The request must already hold an outlet. Settings are fetched only when absent, and the
        // result comes back through onEvent(TROutletSettings).
        TROutlet currentOutlet = MyApplication.reservationRequestInContext.getOutlet();
        // Fetch the selected outlet's settings if not loaded yet
        if(MyApplication.reservationRequestInContext.getOutletSettings()==null) {
            loadingInterface.showLoading();
            OutletsManager.getInstance(getActivity()).fetchTROutletSettings(currentOutlet.getLocation_id(), getActivity());
        } else {
            loadingInterface.hideLoading();
        }
        return rootView;
    }

    /**
     * EventBus calls this when OutletsManager delivers settings. Loading is hidden only when an
     * interface is attached. The guest adapter is capped by max_num_of_people, and the time slots
     * are rebuilt from the settings starting at the current time.
     */
    public void onEvent(TROutletSettings outletSettings) {
        if(loadingInterface!=null) {
            loadingInterface.hideLoading();
        }

        TROutletSettings.Settings settings = outletSettings.getSettings();
        MyApplication.reservationRequestInContext.setOutletSettings(outletSettings);

        guestsCountAdapter.reinit(settings.getMax_num_of_people());
        reservationDateAdapter.reinit(60);
        reservationTimingsAdapter.reinit(outletSettings, new Date());
        checkIfSlotsAvailable();

    }

    /**
     * The error screen is shown only while the fragment is attached to an activity.
     */
    public void onEvent(ErrorTypes errorTypes) {
        if(getActivity()!=null)
            showErrorScreen();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ToolbarInterface) getActivity()).toggleToolbarVisibility(false);

    }

    /**
     * An empty timings adapter shows the message and hides the border. Any slot at all reverses
     * this.
     */
    void checkIfSlotsAvailable() {
        if(date_timings_selector.getAdapter().getItemCount()==0) {
            emptySlotsMsg.setVisibility(View.VISIBLE);
            timeSlotBorder.setVisibility(View.GONE);
        } else {
            emptySlotsMsg.setVisibility(View.GONE);
            timeSlotBorder.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The format is static, so every instance shares it; it is also used inside the date adapter
     * subclass. It prints a short month name and a two-digit year.
     */
    private final static SimpleDateFormat MONTH_FORMAT = new SimpleDateFormat("MMM-yy");

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so loadingInterface is already set when the fetch
        // starts. The cast throws if the host lacks LoadingInterface.
        loadingInterface = (LoadingInterface) activity;
    }

    /**
     * The retry target is a fresh instance, which registers on the bus through its own
     * constructor.
     */
    void showErrorScreen() {
        loadingInterface.hideLoading();
        ((ErrorHandlerActivity)getActivity()).showRetryFragmentLayout(ReservationTimingsFragment.newInstance());
    }
}
