/*
 * Shows a summary of the pending table reservation and submits it. onCreateView fills the shared
 * request in MyApplication with the saved user's name, email, phone and the formatted booking date
 * and time, then shows outlet, guests, time, fee, user and offer. Tapping continue either posts
 * the unpaid reservation and keeps its response in MyApplication, or, if payment is already done,
 * goes straight to the status update. A positive fee opens PaymentActivity with request code 234,
 * and its result leads to proceedAfterPayment, which reports payment status and on success
 * replaces the frame with the confirmation fragment. The host activity is cast to
 * LoadingInterface, ErrorHandlerActivity and ToolbarInterface, so it must implement all three.
 */
package com.teldevik.appbuilder.tablereservation.presentation.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.teldevik.appbuilder.onlineorders.app.MyApplication;
import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;
import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.commonutils.Utils;
import com.teldevik.appbuilder.onlineorders.generators.ServiceGenerator;
import com.teldevik.appbuilder.onlineorders.interfaces.LoadingInterface;
import com.teldevik.appbuilder.onlineorders.interfaces.ToolbarInterface;
import com.teldevik.appbuilder.onlineorders.payment.PaymentActivity;
import com.teldevik.appbuilder.tablereservation.data.apis.ReservationApi;
import com.teldevik.appbuilder.tablereservation.data.model.ErrorResponse;
import com.teldevik.appbuilder.tablereservation.data.model.PaymentStatusRequest;
import com.teldevik.appbuilder.tablereservation.data.model.PaymentStatusResponse;
import com.teldevik.appbuilder.tablereservation.data.model.ReservationRequest;
import com.teldevik.appbuilder.tablereservation.data.model.ReservationResponse;
import com.teldevik.appbuilder.tablereservation.presentation.activities.TableReservationActivity;
import com.teldevik.appbuilder.tablereservation.presentation.interfaces.ErrorHandlerActivity;

import in.i63.timetotiffin.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ReviewReservationFragment extends Fragment {

    @Bind(R.id.review_outlet_name)
    TextView review_outlet_name;
    @Bind(R.id.review_outlet_address)
    TextView review_outlet_address;
    @Bind(R.id.review_outlet_phone)
    TextView review_outlet_phone;
    @Bind(R.id.review_guest_count) TextView review_guest_count;
    @Bind(R.id.review_reservation_day)
    TextView review_reservation_day;
    @Bind(R.id.review_reservation_time)
    TextView review_reservation_time;
    @Bind(R.id.review_reservation_fee) TextView review_reservation_fee;
    @Bind(R.id.review_reservation_username) TextView review_reservation_username;
    @Bind(R.id.review_reservation_user_details) TextView review_reservation_user_details;
    @Bind(R.id.review_offer_name) TextView review_offer_name;

    /**
     * Set in onAttach, which the lifecycle runs before onCreateView, where it is first used.
     */
    private LoadingInterface loadingInterface;
    /**
     * Payment mode sent when the request is already marked paid; replaced by the method
     * PaymentActivity returns on a completed payment.
     */
    private String paidPaymentMethod = "2";
    /**
     * dateFormat and timeFormat build the request's booking fields; dayFormat and timeFormat2
     * build the on-screen labels, e.g. 18:30 shows as "6:30 PM" in an English locale. All use the
     * device's default time zone and locale.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat dayFormat = new SimpleDateFormat("EEE, dd MMM");
    SimpleDateFormat timeFormat2 = new SimpleDateFormat("h:mm a");

    /**
     * No arguments are passed; all data comes from MyApplication.reservationRequestInContext,
     * which must be set before this fragment is shown.
     */
    public static ReviewReservationFragment newInstance() {
        ReviewReservationFragment fragment = new ReviewReservationFragment();
        return fragment;
    }

    public ReviewReservationFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =  inflater.inflate(R.layout.fragment_review_reservation, container, false);
        rootView.setBackgroundColor(getActivity().getResources().getColor(R.color.default_background_color));
        // Clears any loading indicator left by the previous step.
        loadingInterface.hideLoading();
        // Must run before the setText calls below, or every bound field would still be null.
        ButterKnife.bind(this, rootView);
        final ReservationRequest reservationRequest = MyApplication.reservationRequestInContext;
        SharedPrefUtils sharedPrefUtils = new SharedPrefUtils(getActivity());
        // The reservation timestamp is taken as milliseconds since the epoch.
        Date selectedDateTime = new Date(reservationRequest.getReservationTimestamp());

        // Splits the stored name on single spaces: "first middle last" gives first name "first"
        // and last name "middle", with "last" dropped; a one-word name gives an empty last name.
        String[] splits = sharedPrefUtils.getUserName().split(" ");
        reservationRequest.setFirstName(splits[0]);
        reservationRequest.setLastName((splits.length > 1) ? splits[1] : "");
        reservationRequest.setUserEmail(sharedPrefUtils.getUserEmail());
        reservationRequest.setUserNumber(sharedPrefUtils.getUserPhone());
        // Both booking fields come from the same instant: the date alone, and the full date with
        // time to the second.
        reservationRequest.setBookingDate(dateFormat.format(selectedDateTime));
        reservationRequest.setBookingTime(timeFormat.format(selectedDateTime));

        review_outlet_name.setText(reservationRequest.getOutlet().getLocation_name());
        review_outlet_address.setText(reservationRequest.getOutlet().getAddress());
        review_outlet_phone.setText(reservationRequest.getOutlet().getMobile());

        // Concatenating with "" turns the count into text before it is set.
        review_guest_count.setText(reservationRequest.getNumberOfPeople()+"");
        // SimpleDateFormat.format accepts a Number and treats it as milliseconds, so the raw
        // timestamp can be passed without wrapping it in a Date.
        review_reservation_day.setText(dayFormat.format(reservationRequest.getReservationTimestamp()));
        review_reservation_time.setText(timeFormat2.format(reservationRequest.getReservationTimestamp()));
        review_reservation_fee.setText("Rs. " + reservationRequest.getPaymentAmount());
        review_reservation_username.setText(reservationRequest.getFirstName());
        review_reservation_user_details.setText(reservationRequest.getUserNumber() + "\n" + reservationRequest.getUserEmail());
        // A positive offer id means an offer is attached; otherwise the whole review_offer
        // container is hidden, not only its name text.
        if ( reservationRequest.getOfferId() > 0) {
            review_offer_name.setText(reservationRequest.getOfferName());
        } else {
            rootView.findViewById(R.id.review_offer).setVisibility(View.GONE);
        }
        return rootView;
    }

    @OnClick(R.id.bottom_continue_bar)
    public void initiateReservationRequest() {
        // Once a payment has completed, retries skip posting the reservation again and only resend
        // the status update with the stored payment method.
        if ( MyApplication.reservationRequestInContext.isPaymentDone() ) {
            proceedAfterPayment("1", paidPaymentMethod);
        } else {
            postUnpaidReservationRequest();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException at attach time if the host does not implement
        // LoadingInterface.
        loadingInterface = (LoadingInterface) activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 234 matches the code passed to startActivityForResult when PaymentActivity is launched.
        if ( requestCode == 234 ) {
            MyLogger.d("", "reservation request initiating..");
            // A completed payment marks the shared request as paid and reports status "1" with the
            // returned method.
            if ( data != null && data.getExtras().getBoolean("isPaymentComplete", false)) {
                // payment completed
                MyApplication.reservationRequestInContext.setPaymentDone(true);
                paidPaymentMethod = data.getExtras().getString("paymentMethod");
                proceedAfterPayment("1", paidPaymentMethod);
            } else if (data != null && data.getExtras().getString("paymentMethod") != null) {
                proceedAfterPayment("2", data.getExtras().getString("paymentMethod"));
            }
        }
    }

    // Post a request which doesn't create any PAID entry in the system.
    void postUnpaidReservationRequest() {
        final ReservationRequest reservationRequest = MyApplication.reservationRequestInContext;
        MyLogger.d("", new Gson().toJson(reservationRequest));
        loadingInterface.showLoading();

        // The outlet's cloud site id and location id identify where the reservation is posted; the
        // shared request is sent as the body.
        ServiceGenerator.createRestAdapter(ReservationApi.class, getActivity()).postReservationRequest(
                reservationRequest.getOutlet().getCloud_site_id(),
                reservationRequest.getOutlet().getLocation_id(),
                reservationRequest, new Callback<ReservationResponse>() {
            @Override
            public void success(ReservationResponse reservationResponse, Response response) {
                loadingInterface.hideLoading();
                // Stored globally because proceedAfterPayment and showErrorScreen read the
                // reservation id from it, so they can only run after a successful post.
                MyApplication.reservationResponse = reservationResponse;
                MyLogger.d("", new Gson().toJson(reservationResponse));
                // If the fragment was detached before the reply arrived, the response is kept but
                // no further step is taken.
                if ( getActivity() != null ) {
                    ReservationRequest reservationRequest = MyApplication.reservationRequestInContext;
                    if ( reservationRequest.getPaymentAmount() > 0 ) {
                        Intent intent = new Intent(getActivity(), PaymentActivity.class);
                        intent.putExtra("requestCode", 234);
                        // The payment id is "LTTR" plus the reservation id, e.g. id 57 gives
                        // "LTTR57", the same reference the error screens show.
                        intent.putExtra("paymentId", "LTTR" + reservationResponse.getReservation().getId());

                        intent.putExtra("browserCallback", "http://reservations.example/cmsapis/public/restaurants/payment/callback/payserv");
                        String refNo = reservationResponse.getReservation().getReferenceNo();
                        // Both the webhook path and the referenceNo extra use the reservation's
                        // reference number.
                        intent.putExtra("webhookCallback", "http://reservations.example/cmsapis/public/api/v1/restaurants/payment/webhook/" + refNo);
                        intent.putExtra("amount", reservationRequest.getPaymentAmount());
                        intent.putExtra("referenceNo", refNo);
                        startActivityForResult(intent, 234);
                    } else {
                        // With no fee, status "1" and mode "0" are passed; proceedAfterPayment
                        // then makes no server call, since the amount is not positive, and goes
                        // straight to confirmation.
                        proceedAfterPayment("1", "0");
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                loadingInterface.hideLoading();
                if ( getActivity() != null ){
                    if (error.getResponse() != null){
                        ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                        if ( errorResponse != null ){
                            errorResponse.getMessage();
                        }
                    }
                    // Title and message depend on connectivity: "No internet" when offline, a
                    // generic retry message otherwise.
                    boolean internetAvailable = Utils.isConnectedToInternet(getContext());
                    ((ErrorHandlerActivity) getActivity()).showErrorLayout((internetAvailable) ? "Some issue" :"No internet"
                            , (internetAvailable) ? "We are unable to process your request right now. Please try again later!"
                                    : "Please check your internet connection", new ErrorHandlerActivity.RetryActions() {
                        @Override
                        public void retryAction() {
                            // Retry runs initiateReservationRequest again, which posts the
                            // reservation again unless it is already marked paid.
                            loadingInterface.showLoading();
                            initiateReservationRequest();
                        }

                        @Override
                        public void cancelAction() {
                            // Cancel closes the whole host activity, leaving the reservation flow.
                            getActivity().finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * status and paymentMode are passed as strings to the server. A positive amount sends a
     * PaymentStatusRequest with the amount as text; otherwise confirmation follows directly.
     */
    private void proceedAfterPayment(String status, String paymentMode) {
        ((LoadingInterface)getActivity()).showLoading();
        // Needs MyApplication.reservationResponse from a successful post, or this line fails.
        long reservationId = MyApplication.reservationResponse.getReservation().getId();
        if (MyApplication.reservationRequestInContext.getPaymentAmount() > 0 ) {
            PaymentStatusRequest paymentStatusRequest = new PaymentStatusRequest(MyApplication.reservationRequestInContext.getPaymentAmount()+"", String.valueOf(status), String.valueOf(paymentMode));
            ServiceGenerator.createRestAdapter(ReservationApi.class, getActivity()).updatePaymentStatus(
                    MyApplication.reservationRequestInContext.getOutlet().getCloud_site_id(),
                    reservationId, paymentStatusRequest, new Callback<PaymentStatusResponse>() {
                @Override
                public void success(PaymentStatusResponse paymentStatusResponse, Response response) {
                    // Any exception here, such as the activity cast failing after the fragment is
                    // detached, is caught and ignored, so the screen stays as it was.
                    try {
                        ((LoadingInterface)getActivity()).hideLoading();
                        // A reply flagged as an error goes to the error screen, from which the
                        // user can retry the update.
                        if ( paymentStatusResponse.isError() ){
                            showErrorScreen();
                        } else {
                            proceeedAfterPaymentStatusUpdate();
                        }
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if ( getActivity() != null ) {
                        ((LoadingInterface)getActivity()).hideLoading();
                        showErrorScreen();
                    }
                }
            });
        } else {
            proceeedAfterPaymentStatusUpdate();
        }
    }

    private void proceeedAfterPaymentStatusUpdate() {
        ((LoadingInterface)getActivity()).hideLoading();
        // Marks the reservation complete through a static flag on TableReservationActivity before
        // the confirmation screen is shown.
        TableReservationActivity.isReservationComplete = true;

        // The confirmation replaces this fragment in main_frame and is added to the back stack, so
        // Back returns to this review screen.
        getFragmentManager().beginTransaction()
                .replace(R.id.main_frame, ReservationConfirmationFragment.newInstance())
                .addToBackStack(null)
                .commit();
    }

    /**
     * The message includes the "LTTR" reference id so a user who has paid can quote it; retry
     * hides the layout and runs initiateReservationRequest again.
     */
    void showErrorScreen() {
        ((LoadingInterface)getActivity()).hideLoading();
        ((ErrorHandlerActivity) getActivity()).showErrorLayout("Unable to place your request!", "If you have already paid, you don't need to repay. Just retry from " +
                "here. For reference use request id LTTR" + MyApplication.reservationResponse.getReservation().getId(), new ErrorHandlerActivity.RetryActions() {
            @Override
            public void retryAction() {
                hideErrorScreen();
                ((LoadingInterface)getActivity()).showLoading();
                initiateReservationRequest();
            }

            @Override
            public void cancelAction() {
                // Cancel asks for confirmation: Yes hides the error layout and returns to the
                // review screen, and No closes only the dialog, leaving the error layout shown.
                new AlertDialog.Builder(getContext())
                        .setTitle("Exit ?")
                        .setMessage("Do you really want to quit this transaction? Please use request id LTTR" + MyApplication.reservationResponse.getReservation().getId() + " for future reference.")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {
                                hideErrorScreen();
                            }

                        })
                        .setNegativeButton(android.R.string.no, null).show();
            }
        });
    }

    /**
     * Assumes the fragment is still attached, since getActivity() is cast without a null check.
     */
    void hideErrorScreen(){
        ((ErrorHandlerActivity)getActivity()).hideErrorLayout();
    }

    @Override
    public void onResume() {
        // The toolbar is hidden again on every resume, including a return from PaymentActivity or
        // from the confirmation screen via Back.
        super.onResume();
        ((ToolbarInterface)getActivity()).toggleToolbarVisibility(false);
    }
}
