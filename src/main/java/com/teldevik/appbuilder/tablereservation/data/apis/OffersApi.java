/*
 * Declares a Retrofit request for the offers of one outlet. The ids fill the path, while date,
 * time and type are sent as query parameters.
 */
package com.teldevik.appbuilder.tablereservation.data.apis;

import com.teldevik.appbuilder.tablereservation.data.model.Offers;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface OffersApi {
    @GET("/api/v1/restaurants/{restaurant_id}/outlets/{outlet_id}/offers")
    void getOffers(@Path("restaurant_id") long restaurant_id, @Path("outlet_id") long outlet_id, @Query("date") String date, @Query("time") String time, @Query("type") String type, Callback<Offers> offersCallback);
}
