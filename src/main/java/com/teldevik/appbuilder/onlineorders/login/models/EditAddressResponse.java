/*
 * Gson fills the error flag and message from the reply to an address edit; the class has no
 * setters, so only Gson gives these fields their values.
 */
package com.teldevik.appbuilder.onlineorders.login.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of PUT /crm/public/user/address/{id}.
 */
public class EditAddressResponse {

    @SerializedName("error")
    @Expose
    private boolean error;
    @SerializedName("message")
    @Expose
    private String message;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
