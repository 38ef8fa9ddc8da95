/* Stand-in for Google Play services location (a device service), which no registry serves. */
package com.google.android.gms.common;

/** The status codes the app checks. */
public class ConnectionResult {

    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
    public static final int SERVICE_DISABLED = 3;
}
