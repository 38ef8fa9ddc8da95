package com.teldevik.appbuilder.onlineorders.splash.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One homescreen image: its id and the image URL (key "images").
 */
public class Homescreen {

    @SerializedName("homescreen_id")
    @Expose
    private int homescreenId;
    @SerializedName("images")
    @Expose
    private String images;

    public int getHomescreenId() {
        return homescreenId;
    }

    public String getImages() {
        return images;
    }
}
