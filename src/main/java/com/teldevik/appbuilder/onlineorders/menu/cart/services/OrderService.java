/*
 * Wraps one OrderApi client, built by ServiceGenerator in the constructor, and passes each order
 * call straight to it with the caller's Retrofit Callback. Results come back through that
 * callback, not as return values. Each method is synchronized on the service instance, so only one
 * thread at a time can hand a request to orderApi. The orderApi field is set once and never
 * reassigned.
 */
package com.teldevik.appbuilder.onlineorders.menu.cart.services;

import android.content.Context;

import com.teldevik.appbuilder.onlineorders.api.OrderApi;
import com.teldevik.appbuilder.onlineorders.generators.ServiceGenerator;
import com.teldevik.appbuilder.onlineorders.menu.cart.models.CartRequest;
import com.teldevik.appbuilder.onlineorders.menu.cart.models.CartResponse;
import com.teldevik.appbuilder.onlineorders.menu.cart.models.PaymentUpdate;
import com.teldevik.appbuilder.onlineorders.menu.cart.models.Success;
import com.teldevik.appbuilder.onlineorders.models.ApiResponse;
import com.teldevik.appbuilder.onlineorders.payment.models.ValidatePaymentRequest;
import com.teldevik.appbuilder.onlineorders.payment.models.ValidatePaymentResponse;

import retrofit.Callback;

public class OrderService {

    private OrderApi orderApi;

    /**
     * The Context is passed on to ServiceGenerator. Each OrderService therefore builds its own
     * OrderApi.
     */
    public OrderService(Context context) {
        orderApi = ServiceGenerator.createService(OrderApi.class, context);
    }

    public synchronized void placeOrder(int restaurant_id, CartRequest cartRequest,
            Callback<CartResponse> cartResponseCallback) {
        orderApi.placeOrder(restaurant_id, cartRequest, cartResponseCallback);
    }

    /**
     * Sends a Success object as the request body, with the same restaurant id argument that
     * placeOrder takes, and expects a CartResponse back.
     */
    public synchronized void processOrder(int restaurant_id, Success cartRequest,
            Callback<CartResponse> cartResponseCallback) {
        orderApi.processOrder(restaurant_id, cartRequest, cartResponseCallback);
    }

    public synchronized void validatePayment(ValidatePaymentRequest validatePaymentRequest,
            Callback<ValidatePaymentResponse> validatePaymentResponseCallback) {
        orderApi.validatePayment(validatePaymentRequest, validatePaymentResponseCallback);
    }

    public synchronized void updatePayment(PaymentUpdate paymentUpdate,
            Callback<ApiResponse> apiResponseCallback) {
        orderApi.updatePaymentMode(paymentUpdate, apiResponseCallback);
    }

    /**
     * Reuses the Success object as the payload of the failure email, so the cart and customer
     * details it holds go with the request.
     */
    public synchronized void sendOrderFailedEmail(Success success,
            Callback<ApiResponse> apiResponseCallback) {
        orderApi.sendOrderFailEmail(success, apiResponseCallback);
    }
}
