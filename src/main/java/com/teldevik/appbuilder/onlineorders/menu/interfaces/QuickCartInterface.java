/*
 * Declares one callback, setVisibility, through which an implementer is told by a boolean to show
 * or hide something.
 */
package com.teldevik.appbuilder.onlineorders.menu.interfaces;

public interface QuickCartInterface {

    public void setVisibility(boolean value);

}
