package com.teldevik.appbuilder.onlineorders.login.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of adding an address: result is the new address's server id.
 */
public class AddressResponse {

    @SerializedName("error")
    @Expose
    private boolean error;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("result")
    @Expose
    private Long result;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public Long getResult() {
        return result;
    }
}
