package com.teldevik.appbuilder.onlineorders.login.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST /otp/verify: error true for a wrong OTP; otherwise the user with the saved
 * addresses.
 */
public class VerifyOtpResponse {

    @SerializedName("error")
    @Expose
    private boolean error;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("user")
    @Expose
    private VerifyUser user;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public VerifyUser getUser() {
        return user;
    }
}
