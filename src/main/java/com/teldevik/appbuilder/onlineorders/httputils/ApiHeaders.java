/*
 * Retrofit request interceptor that adds JSON Accept and Content-Type headers to every outgoing
 * request. When an Application was supplied, it also adds a versionName header holding the
 * installed package's version name, read from the PackageManager.
 */
package com.teldevik.appbuilder.onlineorders.httputils;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;

import retrofit.RequestInterceptor;

public final class ApiHeaders implements RequestInterceptor {

    private static final String ACCEPT = "Accept";
    private static final String ACCEPT_TYPE = "application/json";
    private static final String CONTENT_TYPE = "Content-Type";
    private static final String ACCEPT_CHAR = "Accept-Charset";
    private static final String VERSION_NAME = "versionName";

    private final String TAG = getClass().getSimpleName();
    private Application app;

    public ApiHeaders(Application app) {
        this.app = app;
    }

    @Override
    public void intercept(RequestFacade request) {
        request.addHeader(ACCEPT, ACCEPT_TYPE);
        request.addHeader(CONTENT_TYPE, ACCEPT_TYPE);
        // With a null Application the version lookup is skipped and only the two JSON headers are
        // added.
        if (this.app != null) {
            PackageInfo pInfo = null;
            try {
                // Flags 0 asks for no extra PackageInfo sections, since only versionName is read.
                pInfo = this.app.getPackageManager().getPackageInfo(this.app.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                MyLogger.e(TAG, e.getMessage());
            }
            request.addHeader(VERSION_NAME, pInfo.versionName);
        }
    }
}
