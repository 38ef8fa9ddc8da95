/*
 * Callers fill in the user, site, OTP and device values through the setters before the call is
 * made, and Gson writes each one under its annotated key.
 */
package com.teldevik.appbuilder.onlineorders.login.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /otp/verify: the OTP the user typed, for the user id the login returned.
 */
public class VerifyOtpRequest {

    /**
     * The user_id and cloud_site_id are primitive ints, so if they are never set they are sent as
     * 0 rather than left out.
     */
    @SerializedName("user_id")
    @Expose
    private int userId;
    @SerializedName("cloud_site_id")
    @Expose
    private int cloudSiteId;
    @SerializedName("otp")
    @Expose
    private String otp;
    @SerializedName("device_id")
    @Expose
    private String deviceId;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setCloudSiteId(int cloudSiteId) {
        this.cloudSiteId = cloudSiteId;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
