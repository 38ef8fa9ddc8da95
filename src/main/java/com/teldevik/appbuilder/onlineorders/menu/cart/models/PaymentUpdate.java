/*
 * The request body for changing an order's payment mode. Gson writes orderId and paymentMode as
 * order_id and payment_mode. OrderService.updatePayment sends it through
 * OrderApi.updatePaymentMode.
 */
package com.teldevik.appbuilder.onlineorders.menu.cart.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentUpdate {

    @SerializedName("order_id")
    @Expose
    private String orderId;
    @SerializedName("payment_mode")
    @Expose
    private String paymentMode;

    /**
     * @return The orderId
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * @param orderId The order_id
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * @return The paymentMode
     */
    public String getPaymentMode() {
        return paymentMode;
    }

    /**
     * @param paymentMode The payment_mode
     */
    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

}
