/*
 * Gson fills statuscode and token from the reply, and each stays null when its key is absent.
 * Check statuscode before using token.
 */
package com.teldevik.appbuilder.onlineorders.payment.mobikwik.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST /tokenregenerate: statuscode "0" and the new token.
 */
public class TokenRegenerateResponse {

    @SerializedName("statuscode")
    @Expose
    private String statuscode;
    @SerializedName("token")
    @Expose
    private String token;

    public String getStatuscode() {
        return statuscode;
    }

    public String getToken() {
        return token;
    }
}
