/*
 * Declares Retrofit requests for a restaurant's outlets, one outlet's table-reservation settings,
 * and the outlets with table reservation enabled. Each result arrives through its callback.
 */
package com.teldevik.appbuilder.tablereservation.data.apis;

import com.teldevik.appbuilder.tablereservation.data.model.Outlets;
import com.teldevik.appbuilder.tablereservation.data.model.TROutletSettings;
import com.teldevik.appbuilder.tablereservation.data.model.TROutlets;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public interface OutletsApi {
    /**
     * Unlike the other two requests, this path has no /api/v1 prefix.
     */
    @GET("/restaurants/{restaurant_id}/outlets")
    void getOutlets(@Path("restaurant_id") int restaurant_id, Callback<Outlets> outletsCallback);

    @GET("/api/v1/restaurants/{restaurant_id}/outlets/{outlet_id}/tablereservation/settings")
    void getOutletSettings(@Path("restaurant_id") int restaurant_id,@Path("outlet_id") long outlet_id,Callback<TROutletSettings> troutletSettingsCallback);

    /**
     * Returns only the outlets the server marks as table-reservation enabled.
     */
    @GET("/api/v1/restaurants/{restaurant_id}/trEnabledOutlets")
    void getTROutlets(@Path("restaurant_id") int restaurant_id,Callback<TROutlets> outletSettingsCallback);
}
