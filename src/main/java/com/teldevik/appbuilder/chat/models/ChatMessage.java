package com.teldevik.appbuilder.chat.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A chat message as it travels on the broker, in JSON: sent by ChatManager.sendMessage and parsed
 * by ChatManager.receiveMessage. type 1 is text, 2 an image; time is in milliseconds.
 */
public class ChatMessage {

    @SerializedName("type")
    @Expose
    private int type;
    @SerializedName("user_id")
    @Expose
    private int userId;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("user_phone")
    @Expose
    private String userPhone;
    @SerializedName("time")
    @Expose
    private long time;

    public ChatMessage(int type, int userId, String message, String userName, String userPhone, long time) {
        this.type = type;
        this.userId = userId;
        this.message = message;
        this.userName = userName;
        this.userPhone = userPhone;
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
