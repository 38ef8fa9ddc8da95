/*
 * Gathers the contact fields, the nested Address and the comment into one object, which Gson
 * writes under the annotated keys; it implements Serializable so it can be passed as one whole
 * object.
 */
package com.teldevik.appbuilder.onlineorders.menu.cart.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The customer part of an order: contact, delivery address and the comment for the restaurant.
 */
public class CustomerDetails implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    /**
     * The address stays null until setAddress is called; getAddress lets a caller read the object
     * back and fill it in place.
     */
    @SerializedName("address")
    @Expose
    private Address address;
    @SerializedName("comment")
    @Expose
    private String comment;

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
