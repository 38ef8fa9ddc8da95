/*
 * Gson reads only the error flag from the OTP reply, and it ignores any other keys in the body.
 */
package com.teldevik.appbuilder.onlineorders.login.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST /otp/generate.
 */
public class OtpResponse {

    @SerializedName("error")
    @Expose
    private boolean error;

    public boolean isError() {
        return error;
    }
}
