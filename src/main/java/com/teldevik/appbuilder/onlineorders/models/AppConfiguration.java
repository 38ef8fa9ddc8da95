package com.teldevik.appbuilder.onlineorders.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the configuration API.
 */
public class AppConfiguration {

    @SerializedName("error")
    @Expose
    private boolean error;
    @SerializedName("configurations")
    @Expose
    private Configurations configurations;

    public boolean isError() {
        return error;
    }

    public Configurations getConfigurations() {
        return configurations;
    }
}
