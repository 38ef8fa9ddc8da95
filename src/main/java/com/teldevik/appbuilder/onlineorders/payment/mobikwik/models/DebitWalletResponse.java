package com.teldevik.appbuilder.onlineorders.payment.mobikwik.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST /debitwallet: statuscode "0" when the amount is debited, else the reason.
 */
public class DebitWalletResponse {

    @SerializedName("statuscode")
    @Expose
    private String statuscode;

    public String getStatuscode() {
        return statuscode;
    }
}
