/*
 * Declares the order and payment endpoints for a Retrofit client. Each method sends its body
 * object as an HTTP POST and returns nothing, handing the parsed reply or the error to the given
 * Callback once the call finishes. Two of the calls put the restaurant id into the path; the other
 * three post to fixed paths.
 */
package com.teldevik.appbuilder.onlineorders.api;

import com.teldevik.appbuilder.onlineorders.menu.cart.models.CartRequest;
import com.teldevik.appbuilder.onlineorders.menu.cart.models.CartResponse;
import com.teldevik.appbuilder.onlineorders.menu.cart.models.PaymentUpdate;
import com.teldevik.appbuilder.onlineorders.menu.cart.models.Success;
import com.teldevik.appbuilder.onlineorders.models.ApiResponse;
import com.teldevik.appbuilder.onlineorders.payment.models.ValidatePaymentRequest;
import com.teldevik.appbuilder.onlineorders.payment.models.ValidatePaymentResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Path;

public interface OrderApi {
    /**
     * The int restaurantId fills {restaurant_id}; for example, 12 posts to /cloudsite/12/orders.
     */
    @POST("/cloudsite/{restaurant_id}/orders")
    void placeOrder(@Path("restaurant_id") int restaurantId,@Body CartRequest cartRequest, Callback<CartResponse> responseCallback);

    @POST("/payment/emails")
    void sendOrderFailEmail(@Body Success success, Callback<ApiResponse> responseCallback);

    @POST("/update/Payments")
    void updatePaymentMode(@Body PaymentUpdate paymentUpdate, Callback<ApiResponse> responseCallback);

    @POST("/cloudsite/{restaurant_id}/process-order")
    void processOrder(@Path("restaurant_id") int restaurantId,@Body Success success,retrofit.Callback<CartResponse> callback);

    @POST("/validate/Payments")
    void validatePayment(@Body ValidatePaymentRequest cartRequest, Callback<ValidatePaymentResponse> responseCallback);

}
