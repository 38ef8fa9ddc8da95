/*
 * Gson fills the error flag and the image list. The list starts empty, so a reply without the
 * homescreen key gives an empty list rather than null.
 */
package com.teldevik.appbuilder.onlineorders.splash.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of GET /restaurants/{id}/homescreen/images.
 */
public class HomescreenImagesResponse {

    @SerializedName("error")
    @Expose
    private boolean error;
    @SerializedName("homescreen")
    @Expose
    private List<Homescreen> homescreen = new ArrayList<Homescreen>();

    public boolean isError() {
        return error;
    }

    public List<Homescreen> getHomescreen() {
        return homescreen;
    }
}
