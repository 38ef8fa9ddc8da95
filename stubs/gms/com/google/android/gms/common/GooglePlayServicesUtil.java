/* Stand-in for Google Play services location (a device service), which no registry serves. */
package com.google.android.gms.common;

import android.content.Context;

/**
 * The stand-in location service (GoogleApiClient) runs on Android's own LocationManager, so it is
 * always there.
 */
public class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
