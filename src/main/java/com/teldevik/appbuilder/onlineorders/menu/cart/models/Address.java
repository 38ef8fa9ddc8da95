/*
 * Holds the delivery address that goes inside CustomerDetails. It implements Serializable because
 * CustomerDetails does, and Java serialization of that object needs every field it holds to be
 * serializable too.
 */
package com.teldevik.appbuilder.onlineorders.menu.cart.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The delivery address sent with an order: the area (location) and city with their ids, and the
 * address text and landmark.
 */
public class Address implements Serializable {

    /**
     * These are primitive ints, so a location or city id that is never set is sent as 0.
     */
    @SerializedName("location_id")
    @Expose
    private int locationId;
    @SerializedName("city_id")
    @Expose
    private int cityId;
    @SerializedName("location_name")
    @Expose
    private String locationName;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("landmark")
    @Expose
    private String landmark;

    /**
     * This is the only getter; the other values are write-only, filled for the order body that
     * Gson writes under the annotated keys.
     */
    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }
}
