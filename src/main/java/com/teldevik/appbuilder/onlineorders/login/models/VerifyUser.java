/*
 * Gson fills the profile fields and the address list from the user object in the verify reply, and
 * callers read them back through getters only.
 */
package com.teldevik.appbuilder.onlineorders.login.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The verified user's profile and the addresses saved on the server.
 */
public class VerifyUser {

    @SerializedName("user_id")
    @Expose
    private int userId;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    /**
     * The list starts empty, and Gson builds this object through its no-argument constructor. So
     * when the reply has no address key, getAddress returns an empty list rather than null.
     */
    @SerializedName("address")
    @Expose
    private List<VerifyAddress> address = new ArrayList<VerifyAddress>();

    public int getUserId() {
        return userId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public List<VerifyAddress> getAddress() {
        return address;
    }
}
