package com.teldevik.appbuilder.onlineorders.menu.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Model class for AboutUs response:
 * {
 * "cloud_site_id": "506",
 * "about_us": ""
 * }
 */

public class AboutUs {
    /**
     * The id arrives quoted ("506" in the sample above), so it stays a String. Keys missing from a
     * response, such as cloud_site_name or image in the sample, leave their fields null.
     */
    @SerializedName("cloud_site_id")
    @Expose
    private String cloudSiteId;
    @SerializedName("cloud_site_name")
    @Expose
    private String cloudSiteName;
    /**
     * An empty string is a valid value, as the sample shows, so this may be empty as well as null.
     */
    @SerializedName("about_us")
    @Expose
    private String aboutUs;
    @SerializedName("image")
    @Expose
    private String image;

    /**
     * @return The cloudSiteId
     */
    public String getCloudSiteId() {
        return cloudSiteId;
    }

    /**
     * @param cloudSiteId
     * The cloudSiteId
     */
    public void setCloudSiteId(String cloudSiteId) {
        this.cloudSiteId = cloudSiteId;
    }

    /**
     * @return The cloudSiteName
     */
    public String getCloudSiteName() {
        return cloudSiteName;
    }

    /**
     * @param cloudSiteName
     * The cloud_site_name
     */
    public void setCloudSiteName(String cloudSiteName) {
        this.cloudSiteName = cloudSiteName;
    }

    /**
     * @return The aboutUs
     */
    public String getAboutUs() {
        return aboutUs;
    }

    /**
     * @param aboutUs
     * The about_us
     */
    public void setAboutUs(String aboutUs) {
        this.aboutUs = aboutUs;
    }

    /**
     * @return The image
     */
    public String getImage() {
        return image;
    }

    /**
     * @param image
     * The image
     */
    public void setImage(String image) {
        this.image = image;
    }
}
