/*
 * Holds the code and message that Gson reads from the inner object of an error reply, which
 * ErrorResponse carries under its data key.
 */
package com.teldevik.appbuilder.onlineorders.httputils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ErrorDescription {

    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("message")
    @Expose
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
