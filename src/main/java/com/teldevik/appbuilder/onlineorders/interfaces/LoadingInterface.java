/*
 * Contract for a screen that can show and hide a loading indicator.
 */
package com.teldevik.appbuilder.onlineorders.interfaces;

public interface LoadingInterface {
    void showLoading();

    void hideLoading();
}
