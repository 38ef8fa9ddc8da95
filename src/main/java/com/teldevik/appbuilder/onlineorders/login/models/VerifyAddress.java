/*
 * Gson reads each saved address from the verify reply through these getters, and VerifyUser holds
 * them in its address list.
 */
package com.teldevik.appbuilder.onlineorders.login.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A saved address: address1 is the address line, address2 the landmark.
 */
public class VerifyAddress {

    /**
     * The id is a primitive long, so an address whose JSON has no id reads as 0.
     */
    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("address1")
    @Expose
    private String address1;
    @SerializedName("address2")
    @Expose
    private String address2;
    @SerializedName("area")
    @Expose
    private String area;
    @SerializedName("city")
    @Expose
    private String city;

    public long getId() {
        return id;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }
}
