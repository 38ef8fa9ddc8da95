/*
 * Shows the final summary of a table booking, built from MyApplication.reservationRequestInContext
 * plus the id in MyApplication.reservationResponse. Both must be set before this fragment is
 * created. onCreate reports the booking to the CleverTap wrapper, onCreateView fills the bound
 * views, and the share button composes a message from the same request. The continue bar returns
 * to SplashActivity and finishes the host activity. onResume hides the host toolbar, so the host
 * must implement ToolbarInterface.
 */
package com.teldevik.appbuilder.tablereservation.presentation.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldevik.appbuilder.onlineorders.app.MyApplication;
import com.teldevik.appbuilder.onlineorders.commonutils.CleverTap;
import com.teldevik.appbuilder.onlineorders.commonutils.Utils;
import com.teldevik.appbuilder.onlineorders.interfaces.ToolbarInterface;
import com.teldevik.appbuilder.onlineorders.splash.SplashActivity;
import com.teldevik.appbuilder.tablereservation.data.model.ReservationRequest;

import in.i63.timetotiffin.R;

import java.text.SimpleDateFormat;

public class ReservationConfirmationFragment extends Fragment {



    @Bind(R.id.confirm_reservation_id)
    TextView confirm_reservation_id;
    @Bind(R.id.confirm_outlet_name)
    TextView confirm_outlet_name;
    @Bind(R.id.confirm_outlet_address)
    TextView confirm_outlet_address;
    @Bind(R.id.confirm_outlet_phone)
    TextView confirm_outlet_phone;
    @Bind(R.id.confirm_guest_count)
    TextView confirm_guest_count;
    @Bind(R.id.confirm_reservation_day)
    TextView confirm_reservation_day;
    @Bind(R.id.confirm_time)
    TextView confirm_time;
    @Bind(R.id.confirm_fees)
    TextView confirm_fees;
    @Bind(R.id.confirm_user_name)
    TextView confirm_user_name;
    @Bind(R.id.confirm_user_details)
    TextView confirm_user_details;
    @Bind(R.id.confirm_offer_name)
    TextView confirm_offer_name;
    @Bind(R.id.confirm_offer)
    LinearLayout confirm_offer;


    /**
     * Both formats use the default locale and time zone and are shared by the screen and the share
     * text, so both show the same forms. dayFormat gives a short weekday, a two-digit day and a
     * short month name. timeFormat2 gives a 12-hour time without a leading zero, followed by an
     * AM/PM marker.
     */
    SimpleDateFormat dayFormat = new SimpleDateFormat("EEE, dd MMM");
    SimpleDateFormat timeFormat2 = new SimpleDateFormat("h:mm a");

    @OnClick(R.id.bottom_continue_bar)
    public void bottomContinueClick() {
        // The host is finished right after SplashActivity starts, so pressing back cannot return
        // to this confirmation.
        startActivity(new Intent(getActivity(), SplashActivity.class));
        getActivity().finish();
    }

    @OnClick(R.id.btn_share)
    public void shareReservationMsg() {
        ReservationRequest reservationRequest = MyApplication.reservationRequestInContext;
        // The message joins outlet address and city, then the day and the time separated only by a
        // comma with no space. A null outlet in the request throws here.
        String shareText = "Hey, Suit up right, because I'm taking you out tonight! I have reserved a  table for us at "+ reservationRequest.getOutlet().getAddress()+", "+reservationRequest.getOutlet().getCity()+", on "+dayFormat.format(reservationRequest.getReservationTimestamp())+","+timeFormat2.format(reservationRequest.getReservationTimestamp());

        // The app name string from the com.citrus.library resources is passed to
        // Utils.shareUsingApps together with the text.
        Utils.shareUsingApps(getActivity(),getActivity().getResources().getString(com.citrus.library.R.string.app_name),shareText);
    }


    /**
     * No arguments bundle is set. Every value shown comes from the MyApplication statics as they
     * stand when the view is built.
     */
    public static ReservationConfirmationFragment newInstance() {
        ReservationConfirmationFragment fragment = new ReservationConfirmationFragment();
        return fragment;
    }

    public ReservationConfirmationFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent once per reservation: onCreate runs once per fragment instance, and a restored
        // instance has savedInstanceState set. Timestamp and amount are sent as strings.
        if (savedInstanceState == null) {
            ReservationRequest reservationRequest = MyApplication.reservationRequestInContext;
            new CleverTap(getActivity()).sendTableReservedEvent(reservationRequest.getNumberOfPeople(),reservationRequest.getReservationTimestamp()+"",reservationRequest.getPaymentAmount()+"",reservationRequest.getUserNumber());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_reservation_confirmation, container, false);
        ButterKnife.bind(this, rootView);
        // setup color
        rootView.setBackgroundColor(getActivity().getResources().getColor(R.color.default_background_color));
        ReservationRequest reservationRequest = MyApplication.reservationRequestInContext;
        // The id is shown in bold after an "LTTR" prefix, parsed through Html.fromHtml.
        // reservationResponse and its reservation must be non-null here.
        confirm_reservation_id.setText(Html.fromHtml("Thanks for booking a table with us. Your request id is <b>LTTR" + MyApplication.reservationResponse.getReservation().getId() + "</b>"));
        confirm_outlet_name.setText(reservationRequest.getOutlet().getLocation_name());
        confirm_outlet_address.setText(reservationRequest.getOutlet().getAddress());
        confirm_outlet_phone.setText(reservationRequest.getOutlet().getMobile());
        // Concatenating with "" turns the int into text, so setText(CharSequence) is used.
        // setText(int) would treat the count as a resource id and fail to find it.
        confirm_guest_count.setText("" + reservationRequest.getNumberOfPeople());
        confirm_reservation_day.setText(dayFormat.format(reservationRequest.getReservationTimestamp()));
        confirm_time.setText(timeFormat2.format(reservationRequest.getReservationTimestamp()));
        // The fee prints with an "Rs. " prefix, so 500 shows as "Rs. 500" and a free booking as
        // "Rs. 0".
        confirm_fees.setText("Rs. " + reservationRequest.getPaymentAmount());
        confirm_user_name.setText(reservationRequest.getFirstName());
        // The phone number and email appear on separate lines inside one TextView.
        confirm_user_details.setText(reservationRequest.getUserNumber() + "\n" + reservationRequest.getUserEmail());
        // The offer row shows only for a positive offer id. An id of 0 or below sets the whole
        // confirm_offer layout to GONE, so it takes no space.
        if ((reservationRequest.getOfferId()) > 0) {
            confirm_offer_name.setText(reservationRequest.getOfferName());
        } else {
            confirm_offer.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        // The toolbar is hidden on each resume. The cast throws ClassCastException if the host
        // does not implement ToolbarInterface.
        super.onResume();
        ((ToolbarInterface) getActivity()).toggleToolbarVisibility(false);

    }
}
