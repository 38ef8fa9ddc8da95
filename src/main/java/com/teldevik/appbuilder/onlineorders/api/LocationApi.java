/*
 * Declares Retrofit calls that list a restaurant's locations, either filtered by coordinates or
 * unfiltered.
 */
package com.teldevik.appbuilder.onlineorders.api;

import com.teldevik.appbuilder.onlineorders.splash.models.LocationList;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface LocationApi {

    /**
     * Both methods use the same path; this one adds lat and lon as string query parameters.
     */
    @GET("/restaurant_id/{id}/locations")
    void fetchLocationsByLatLong(@Path("id") long restaurant_id, @Query("lat") String lat, @Query("lon") String lon, Callback<LocationList> locationListResponse);

    /**
     * This version sends no coordinates.
     */
    @GET("/restaurant_id/{id}/locations")
    void fetchLocations(@Path("id") long restaurant_id, Callback<LocationList> locationListResponse);

}
