package com.teldevik.appbuilder.onlineorders.login.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST /user/login: the user id that the OTP calls then carry, or an error message.
 */
public class LoginResponse {

    @SerializedName("error")
    @Expose
    private boolean error;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("user")
    @Expose
    private User user;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public User getUser() {
        return user;
    }

    /**
     * The user the phone number belongs to, created on first login.
     */
    public static class User {

        @SerializedName("user_id")
        @Expose
        private int userId;

        public int getUserId() {
            return userId;
        }
    }
}
