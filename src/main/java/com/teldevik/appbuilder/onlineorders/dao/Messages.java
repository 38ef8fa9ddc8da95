/*
 * Carries one message row: a nullable Long id, nullable text, and six primitive fields for type,
 * state, the two times and the read and sent flags. Primitives cannot hold null, so with the empty
 * constructor they start at 0 or false. The getters return exactly what was set.
 */
package com.teldevik.appbuilder.onlineorders.dao;

/**
 * Entity mapped to table "messages".
 * isRead and isSent are NOT NULL columns, so a received message that sets neither
 * is stored and read back as false (unread, not sent).
 */
public class Messages {

    /**
     * This is boxed so it can be null, unlike every other numeric field here.
     */
    private Long id;
    private String message;
    /**
     * messageType and messageState are plain ints whose meanings this class does not define; any
     * int value is accepted.
     */
    private int messageType;
    private int messageState;
    /**
     * Both times are raw longs; this class fixes no unit or epoch for them.
     */
    private long sentTime;
    private long receivedTime;
    private boolean isRead;
    private boolean isSent;

    public Messages() {
    }

    public Messages(Long id, String message, int messageType, int messageState, long sentTime, long receivedTime, boolean isRead, boolean isSent) {
        this.id = id;
        this.message = message;
        this.messageType = messageType;
        this.messageState = messageState;
        this.sentTime = sentTime;
        this.receivedTime = receivedTime;
        this.isRead = isRead;
        this.isSent = isSent;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getMessageState() {
        return messageState;
    }

    public void setMessageState(int messageState) {
        this.messageState = messageState;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public boolean getIsSent() {
        return isSent;
    }

    public void setIsSent(boolean isSent) {
        this.isSent = isSent;
    }

}
