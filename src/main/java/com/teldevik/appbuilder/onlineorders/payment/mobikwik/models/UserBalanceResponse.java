/*
 * Gson fills both fields from the reply. The balance stays text, so a caller that needs a number
 * must parse it and handle null when the key is missing.
 */
package com.teldevik.appbuilder.onlineorders.payment.mobikwik.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST /userbalance: statuscode "0" and the balance as text.
 */
public class UserBalanceResponse {

    @SerializedName("statuscode")
    @Expose
    private String statuscode;
    @SerializedName("balanceamount")
    @Expose
    private String balanceamount;

    public String getStatuscode() {
        return statuscode;
    }

    public String getBalanceamount() {
        return balanceamount;
    }
}
