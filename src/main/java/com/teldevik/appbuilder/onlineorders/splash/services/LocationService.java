/*
 * Wraps the locations API built by ServiceGenerator. It fetches a city's location list either by
 * city id alone or by city id plus latitude and longitude passed as strings, and each result
 * arrives in the supplied Retrofit callback.
 */
package com.teldevik.appbuilder.onlineorders.splash.services;

import android.content.Context;

import com.teldevik.appbuilder.onlineorders.api.LocationApi;
import com.teldevik.appbuilder.onlineorders.generators.ServiceGenerator;
import com.teldevik.appbuilder.onlineorders.splash.models.LocationList;

import retrofit.Callback;

/**
 * com.teldevik.appbuilder.onlineorders.splash.services - Class to call Locations api.
 * <p/>
 */
public class LocationService {

    private LocationApi locationApi = null;

    public LocationService(Context context) {
        this.locationApi = locationApi = ServiceGenerator.createService(LocationApi.class, context);
    }

    public synchronized void fetchLocation(int cityId, Callback<LocationList> locationListCallback) {
        this.locationApi.fetchLocations(cityId, locationListCallback);
    }

    /**
     * Latitude and longitude are passed on unchanged as text, so the caller decides their format.
     */
    public synchronized void fetchLocationByLatLong(int cityId, String latitude, String longitude, Callback<LocationList> locationListCallback) {
        this.locationApi.fetchLocationsByLatLong(cityId, latitude, longitude, locationListCallback);
    }

}
