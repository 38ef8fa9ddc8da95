/*
 * Built in one step: the constructor takes amount, status and payment mode as strings, and Gson
 * writes them under the annotated keys. There are no getters, so the values are only read through
 * serialization.
 */
package com.teldevik.appbuilder.tablereservation.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of PUT .../validatePayment/{reservationId}: the amount paid, the status and payment mode.
 */
public class PaymentStatusRequest {

    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("payment_mode")
    @Expose
    private String paymentMode;

    public PaymentStatusRequest(String amount, String status, String paymentMode) {
        this.amount = amount;
        this.status = status;
        this.paymentMode = paymentMode;
    }
}
