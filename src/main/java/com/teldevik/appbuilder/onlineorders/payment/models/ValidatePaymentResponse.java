package com.teldevik.appbuilder.onlineorders.payment.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST /validate/Payments: status_code true when the payment is confirmed.
 */
public class ValidatePaymentResponse {

    @SerializedName("status_code")
    @Expose
    private boolean statusCode;

    public boolean isStatusCode() {
        return statusCode;
    }
}
