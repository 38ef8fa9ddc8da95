package com.teldevik.appbuilder.onlineorders.commonutils;

/**
 * Bus event telling subscribers that a step finished, by type code (for example 2 when the
 * automatic location has been resolved, 4 when a wallet debit has started).
 */
public class ResponseTypes {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
