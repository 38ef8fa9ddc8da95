/*
 * Callers fill the token, device id and platform through the setters before the request is sent.
 * Gson writes each value under the snake_case key that its annotation names. There are no getters,
 * so the object is only ever written out.
 */
package com.teldevik.appbuilder.onlineorders.login.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /restaurants/{id}/push/register: the device's push token.
 */
public class NotificationRequest {

    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("device_id")
    @Expose
    private String deviceId;
    @SerializedName("platform")
    @Expose
    private String platform;

    public void setToken(String token) {
        this.token = token;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
