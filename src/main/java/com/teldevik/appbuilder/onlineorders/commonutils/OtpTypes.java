/*
 * Two constants; toString defers to Enum, so it returns the name, such as USER.
 */
package com.teldevik.appbuilder.onlineorders.commonutils;

public enum OtpTypes {

    USER, MOBIKWIK;

    @Override
    public String toString() {
        return super.toString();
    }
}
