package com.teldevik.appbuilder.onlineorders.payment.mobikwik.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST /createwalletuser: statuscode "0" when the wallet is created.
 */
public class CreateWalletResponse {

    @SerializedName("statuscode")
    @Expose
    private String statuscode;

    public String getStatuscode() {
        return statuscode;
    }
}
