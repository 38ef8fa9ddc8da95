package com.teldevik.appbuilder.onlineorders.menu.cart.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of POST /cloudsite/{restaurant_id}/orders and of process-order: the placed order in
 * success. Serializable because PlacedOrderFragment receives it in its arguments.
 */
public class CartResponse implements Serializable {

    @SerializedName("error")
    @Expose
    private boolean error;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("success")
    @Expose
    private Success success;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public Success getSuccess() {
        return success;
    }
}
