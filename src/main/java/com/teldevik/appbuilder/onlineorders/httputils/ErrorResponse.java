package com.teldevik.appbuilder.onlineorders.httputils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of an error reply: {"data": {"code": ..., "message": ...}}.
 */
public class ErrorResponse {

    @SerializedName("data")
    @Expose
    private ErrorDescription data;

    public ErrorDescription getData() {
        return data;
    }
}
