/*
 * Started service that gets one fused location fix, broadcasts it, then stops itself.
 * onStartCommand builds a request and a fresh GoogleApiClient and connects; onConnected asks for
 * updates and arms a timeout. The first onLocationChanged cancels the timeout, broadcasts latitude
 * and longitude as text, disconnects and stops. If the timeout fires or the connection fails, an
 * error label goes out in the same extra instead. Each start cancels the previous timeout and
 * disconnects the previous client, so only the newest request stays live.
 */
package com.teldevik.appbuilder.onlineorders.splash.services;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;

import in.i63.timetotiffin.R;

public class AppLocationProvider extends Service implements   LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private final String TAG = getClass().getSimpleName();

    /**
     * Accuracy requirements
     */
    private static final int MIN_DISTANCE_REQUIRED_TO_GET_LOCATION = 100;

    /**
     * Duration Requirements
     */
    private static final long MIN_MILLIS_REQUIRED_TO_GET_LOCATION = 3000;
    /**
     * Used both as the request's expiration and as the delay of the fallback timeout, so a request
     * that yields no fix within 10000 ms ends with an error broadcast.
     */
    private static final long EXP_MILLIS_REQUIRED_TO_GET_LOCATION = 10000;

    private LocationRequest locationRequest = null;
    private GoogleApiClient mLocationClient;
    /**
     * Created in the constructor, so it is bound to the looper of the thread that builds the
     * service, and the timeout runs on that thread.
     */
    private Handler expiredTimeHandler;
    private Runnable expiredRunnable;


    public AppLocationProvider() {
        expiredTimeHandler = new Handler();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Updates come at most every 3000 ms and only after 100 m of movement, but the first fix
        // ends the service anyway.
        locationRequest = LocationRequest.create()
                .setSmallestDisplacement(MIN_DISTANCE_REQUIRED_TO_GET_LOCATION)
                .setInterval(MIN_MILLIS_REQUIRED_TO_GET_LOCATION)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setExpirationDuration(EXP_MILLIS_REQUIRED_TO_GET_LOCATION);

        // Ends any earlier request before replacing its client and timeout
        if (expiredRunnable != null) {
            expiredTimeHandler.removeCallbacks(expiredRunnable);
        }
        stopGPSLocationUpdates();

        // Reports a failure if no location arrives before the expiration time
        expiredRunnable = new Runnable() {
            @Override
            public void run() {
                onConnectionFailed(null);
            }
        };
        mLocationClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        startGPSLocationUpdates();
        return super.onStartCommand(intent, flags, startId);

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    public void startGPSLocationUpdates() {
        try {
            // Connects only an idle client; a call while it is connected or connecting does
            // nothing, and any exception is printed, not thrown.
            if (mLocationClient != null && !mLocationClient.isConnected() && !mLocationClient.isConnecting()) {
                mLocationClient.connect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only on a connected client; a client that is still connecting is left alone.
     */
    public void stopGPSLocationUpdates() {
        MyLogger.d(TAG, "stopGPSLocationUpdates");
        if (mLocationClient != null) {
            MyLogger.d(TAG, "stopGPSLocationUpdates client disconnect");
            if (mLocationClient.isConnected()) {
                try {
                    removeLocationUpdates();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        stopGPSLocationUpdates();
        // Removing the pending timeout keeps it from broadcasting an error after the service is
        // gone.
        if (expiredTimeHandler != null)
            expiredTimeHandler.removeCallbacks(expiredRunnable);

        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Cancelling the timeout first keeps it from broadcasting an error after a fix has been
        // delivered.
        if(expiredTimeHandler != null){
            expiredTimeHandler.removeCallbacks(expiredRunnable);
        }
        handleNewLocation(location);
        stopGPSLocationUpdates();
        this.stopSelf();
    }


    private void handleNewLocation(Location location) {
        try {
            // For latitude 12.97, longitude 77.59 and a comma resource of ",", latLng is
            // "12.97,77.59".
            String latLng = location.getLatitude() + getString(R.string.comma) + location.getLongitude();
            Intent intent = new Intent(getString(R.string.action_param_location));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // setPackage limits delivery to receivers inside this app.
            intent.setPackage(getPackageName());

            intent.putExtra(getString(R.string.param_last_location), latLng);
            sendBroadcast(intent);

            MyLogger.d(TAG, "onLocationChanged latLng=" + latLng);
            MyLogger.d(TAG, "onLocationChanged time=" + location.getTime());

        } catch (Exception e) {
            String message = e.getMessage();
            MyLogger.e(TAG, message);
            e.printStackTrace();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        MyLogger.i(TAG, "client connection failed");

        Intent intent = new Intent(getString(R.string.action_param_location));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The error label takes the place of the lat,lng text in the same extra; that is how
        // receivers can tell a failure from a fix.
        intent.putExtra(getString(R.string.param_last_location), getString(R.string.label_error));
        sendBroadcast(intent);
        stopGPSLocationUpdates();
        this.stopSelf();
    }

    private void removeLocationUpdates() {
        if (mLocationClient != null) {
            if (mLocationClient.isConnected()) {
                // Unregistering the callbacks before disconnecting keeps an old client from
                // calling back into the service after a newer one has replaced it.
                mLocationClient.unregisterConnectionCallbacks(this);
                mLocationClient.unregisterConnectionFailedListener(this);
                mLocationClient.disconnect();
            }
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        MyLogger.i(TAG, "connected");
        try {
            //noinspection MissingPermission
            LocationServices.FusedLocationApi.requestLocationUpdates(mLocationClient, locationRequest, this);
            // The timeout is armed only after requestLocationUpdates returns; if that call throws,
            // the exception is printed and no timeout is posted.
            expiredTimeHandler.postDelayed(expiredRunnable, EXP_MILLIS_REQUIRED_TO_GET_LOCATION);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onConnectionSuspended(int cause) {
        MyLogger.i(TAG, "onConnectionSuspended");

    }
}
