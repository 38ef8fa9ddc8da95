package com.teldevik.appbuilder.onlineorders.menu.cart.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Posted by OrderManager once the server has processed a paid order.
 */
public class ProcessOrderResponse {

    @SerializedName("error")
    @Expose
    private boolean error;
    @SerializedName("message")
    @Expose
    private String message;

    public ProcessOrderResponse() {
    }

    /** Carries the processed order's reply: an error flag and the server's message. */
    public ProcessOrderResponse(CartResponse processOrderResponse) {
        error = processOrderResponse.isError();
        message = processOrderResponse.getMessage();
    }

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
