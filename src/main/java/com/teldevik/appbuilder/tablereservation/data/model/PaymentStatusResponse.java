/*
 * Gson sets error from the reply; a reply without the key leaves it false.
 */
package com.teldevik.appbuilder.tablereservation.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of PUT .../validatePayment/{reservationId}.
 */
public class PaymentStatusResponse {

    @SerializedName("error")
    @Expose
    private boolean error;

    public boolean isError() {
        return error;
    }
}
