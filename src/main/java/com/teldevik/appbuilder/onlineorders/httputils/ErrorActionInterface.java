/*
 * Callbacks for the cancel, retry and second button of an error prompt.
 */
package com.teldevik.appbuilder.onlineorders.httputils;

public interface ErrorActionInterface {
    void performCancelAction();

    void performRetryAction();

    void performSecondButtonAction();
}
