/*
 * Declares Retrofit calls that create a table reservation for an outlet and then update the
 * payment status of that reservation. Both results are delivered asynchronously to the given
 * callbacks.
 */
package com.teldevik.appbuilder.tablereservation.data.apis;

import com.teldevik.appbuilder.tablereservation.data.model.PaymentStatusRequest;
import com.teldevik.appbuilder.tablereservation.data.model.PaymentStatusResponse;
import com.teldevik.appbuilder.tablereservation.data.model.ReservationRequest;
import com.teldevik.appbuilder.tablereservation.data.model.ReservationResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;

public interface ReservationApi {
    /**
     * The outletId placeholder is bound from the outlet_id parameter. The request object is
     * serialized as the POST body.
     */
    @POST("/api/v1/restaurants/{restaurant_id}/outlets/{outletId}/tablereservation")
    void postReservationRequest(@Path("restaurant_id") long restaurant_id, @Path("outletId") long outlet_id,@Body ReservationRequest reservationRequest, Callback<ReservationResponse> responseCallback);

    /**
     * Uses PUT and identifies the reservation by its id in the path.
     */
    @PUT("/api/v1/restaurants/{restaurant_id}/validatePayment/{reservationId}")
    void updatePaymentStatus(@Path("restaurant_id") long restaurant_id,@Path("reservationId") long reservation_id,@Body PaymentStatusRequest paymentStatusRequest,Callback<PaymentStatusResponse> paymentStatusCallback);
}
