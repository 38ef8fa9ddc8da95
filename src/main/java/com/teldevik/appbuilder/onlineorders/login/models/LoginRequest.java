/*
 * Request body for the login call, carrying a site id and a mobile number; Gson writes the two
 * fields under the JSON keys cloud_site_id and mobile.
 */
package com.teldevik.appbuilder.onlineorders.login.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginRequest {

    /**
     * A primitive int, so an id that was never set is sent as 0 rather than left out.
     */
    @SerializedName("cloud_site_id")
    @Expose
    private int cloudSiteId;
    @SerializedName("mobile")
    @Expose
    private String mobile;

    /**
     * @return The cloudSiteId
     */
    public int getCloudSiteId() {
        return cloudSiteId;
    }

    /**
     * @param cloudSiteId The cloud_site_id
     */
    public void setCloudSiteId(int cloudSiteId) {
        this.cloudSiteId = cloudSiteId;
    }

    /**
     * @return The mobile
     */
    public String getMobile() {
        return mobile;
    }

    /**
     * @param mobile The mobile
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

}
