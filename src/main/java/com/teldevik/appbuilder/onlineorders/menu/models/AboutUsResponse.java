package com.teldevik.appbuilder.onlineorders.menu.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of GET /restaurants/{id}/aboutus; the restaurant's text and image are in about_us.
 */
public class AboutUsResponse {

    @SerializedName("error")
    @Expose
    private boolean error;
    @SerializedName("about_us")
    @Expose
    private AboutUs aboutUs;

    public boolean isError() {
        return error;
    }

    public AboutUs getAboutUs() {
        return aboutUs;
    }
}
