/* Stand-in for Google Play services location (a device service), which no registry serves. */
package com.google.android.gms.location;

import com.google.android.gms.common.api.GoogleApiClient;

/** The fused provider hands on what Android's own LocationManager reports. */
public class LocationServices {

    public static final Object API = new Object();

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    public static class FusedLocationProviderApi {

        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            client.requestLocationUpdates(request, listener);
        }
    }
}
