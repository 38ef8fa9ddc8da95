package com.teldevik.appbuilder.onlineorders.payment.mobikwik.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST /otpgenerate; its description is shown to the user.
 */
public class OtpGenerationResponse {

    @SerializedName("statusdescription")
    @Expose
    private String statusdescription;

    public String getStatusdescription() {
        return statusdescription;
    }
}
