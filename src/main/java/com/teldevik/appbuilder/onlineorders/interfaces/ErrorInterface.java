/*
 * Contract for a screen that can show and hide an error state.
 */
package com.teldevik.appbuilder.onlineorders.interfaces;

public interface ErrorInterface {
    void showError();

    void hideError();
}
