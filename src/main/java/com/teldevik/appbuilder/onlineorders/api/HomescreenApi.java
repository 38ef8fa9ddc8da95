/*
 * Declares two asynchronous Retrofit GET calls keyed by restaurant id: home-screen images and
 * about-us information.
 */
package com.teldevik.appbuilder.onlineorders.api;

import com.teldevik.appbuilder.onlineorders.menu.models.AboutUsResponse;
import com.teldevik.appbuilder.onlineorders.splash.models.HomescreenImagesResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public interface HomescreenApi {

    @GET("/restaurants/{id}/homescreen/images")
    void getHomescreenImages(@Path("id") int id, Callback<HomescreenImagesResponse> homescreenImagesResponseCallback);

    /**
     * The AboutUsResponse type returned here is also the event type that AboutUsFragment listens
     * for on the EventBus.
     */
    @GET("/restaurants/{id}/aboutus")
    void getRestaurantInformation(@Path("id") int id, Callback<AboutUsResponse> aboutUsResponse);
}
