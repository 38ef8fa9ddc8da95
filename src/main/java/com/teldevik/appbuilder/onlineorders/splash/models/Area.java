/*
 * Holds one locality as Gson reads it from the JSON keys locality_name, location_id and
 * locality_id; Serializable, so it can be stored in a Bundle or Intent extra.
 */
package com.teldevik.appbuilder.onlineorders.splash.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * com.teldevik.appbuilder.onlineorders.splash.models - POJO for Area.
 * <p/>
 */
public class Area implements Serializable {

    @SerializedName("locality_name")
    @Expose
    private String localityName;
    @SerializedName("location_id")
    @Expose
    private int locationId;
    @SerializedName("locality_id")
    @Expose
    private int localityId;


    public String getLocalityName() {
        return localityName;
    }

    public void setLocalityName(String localityName) {
        this.localityName = localityName;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public int getLocalityId() {
        return localityId;
    }

    public void setLocalityId(int localityId) {
        this.localityId = localityId;
    }

    /**
     * Returns only the locality name, so a list adapter that renders items through toString, such
     * as ArrayAdapter, shows the name; it is null when the JSON lacked that key.
     */
    @Override
    public String toString() {
        return localityName;
    }
}
