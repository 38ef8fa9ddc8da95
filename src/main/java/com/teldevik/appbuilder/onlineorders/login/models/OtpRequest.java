package com.teldevik.appbuilder.onlineorders.login.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /otp/generate: asks for a new OTP to be sent to the user's phone.
 */
public class OtpRequest {

    @SerializedName("cloud_site_id")
    @Expose
    private int cloudSiteId;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("user_id")
    @Expose
    private int userId;

    public void setCloudSiteId(int cloudSiteId) {
        this.cloudSiteId = cloudSiteId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
