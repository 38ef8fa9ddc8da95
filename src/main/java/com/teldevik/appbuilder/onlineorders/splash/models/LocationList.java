package com.teldevik.appbuilder.onlineorders.splash.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the locations calls: the cities, each with its areas. Starts with an empty list.
 */
public class LocationList {

    @SerializedName("locations")
    @Expose
    private List<Location> locations = new ArrayList<Location>();

    public List<Location> getLocations() {
        return locations;
    }

    public void setLocations(List<Location> locations) {
        this.locations = locations;
    }
}
