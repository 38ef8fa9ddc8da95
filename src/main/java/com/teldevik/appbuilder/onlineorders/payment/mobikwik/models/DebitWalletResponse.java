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
    @SerializedName("statusdescription")
    @Expose
    private String statusdescription;

    public String getStatuscode() {
        return statuscode;
    }

    public String getStatusdescription() {
        return statusdescription;
    }
}
