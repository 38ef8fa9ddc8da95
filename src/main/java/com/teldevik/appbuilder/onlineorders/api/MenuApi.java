/*
 * Declares the Retrofit call that fetches the menu for one restaurant location.
 */
package com.teldevik.appbuilder.onlineorders.api;

import com.teldevik.appbuilder.onlineorders.menu.models.Menus;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public interface MenuApi {

    /**
     * The Java parameter location_id fills the {outlet_id} path segment.
     */
    @GET("/restaurants/{restaurant_id}/locations/{outlet_id}/menu")
    void fetchMenu(@Path("restaurant_id") int restaurant_id, @Path("outlet_id") int location_id, Callback<Menus> menuCallback);
}
