/*
 * Callers fill in the name and email through the setters, and Gson writes each value under the key
 * its annotation names.
 */
package com.teldevik.appbuilder.onlineorders.login.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of PUT /crm/public/user/update/{id}: the user's name and email.
 */
public class UserRequest {

    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    /**
     * The key here is user_email, while VerifyUser reads the email back under the key email.
     */
    @SerializedName("user_email")
    @Expose
    private String userEmail;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }
}
