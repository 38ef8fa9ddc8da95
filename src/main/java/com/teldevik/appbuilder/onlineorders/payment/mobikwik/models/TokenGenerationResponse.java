/*
 * Gson fills the three fields from the reply's keys. A key missing from the reply leaves its field
 * null.
 */
package com.teldevik.appbuilder.onlineorders.payment.mobikwik.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST /tokengenerate: statuscode "0" and the wallet token for the OTP given.
 */
public class TokenGenerationResponse {

    @SerializedName("statuscode")
    @Expose
    private String statuscode;
    @SerializedName("statusdescription")
    @Expose
    private String statusdescription;
    /**
     * token is null when the reply has no token key, so check statuscode before using it.
     */
    @SerializedName("token")
    @Expose
    private String token;

    public String getStatuscode() {
        return statuscode;
    }

    public String getStatusdescription() {
        return statusdescription;
    }

    public String getToken() {
        return token;
    }
}
