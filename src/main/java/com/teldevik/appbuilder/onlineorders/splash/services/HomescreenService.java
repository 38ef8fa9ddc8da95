/*
 * Wraps the homescreen API built by ServiceGenerator in two calls keyed by restaurant id, one for
 * homescreen images and one for restaurant information. Results arrive through the given Retrofit
 * callbacks, not as return values.
 */
package com.teldevik.appbuilder.onlineorders.splash.services;

import android.content.Context;

import com.teldevik.appbuilder.onlineorders.api.HomescreenApi;
import com.teldevik.appbuilder.onlineorders.generators.ServiceGenerator;
import com.teldevik.appbuilder.onlineorders.menu.models.AboutUsResponse;
import com.teldevik.appbuilder.onlineorders.splash.models.HomescreenImagesResponse;

import retrofit.Callback;

/**
 * com.teldevik.appbuilder.onlineorders.splash.services - Service class to call the homescreen and restaurant information apis.
 * <p/>
 */
public class HomescreenService {

    HomescreenApi homescreenApi = null;


    public HomescreenService(Context context) {
        homescreenApi = ServiceGenerator.createService(HomescreenApi.class, context);
    }

    /**
     * The lock covers only issuing the call; the callback runs later, outside it.
     */
    public synchronized void fetchHomescreenImages(int restaurantId, Callback<HomescreenImagesResponse> homescreenImagesResponseCallback) {
        homescreenApi.getHomescreenImages(restaurantId, homescreenImagesResponseCallback);
    }

    public synchronized void fetchRestaurantInfo(int restaurantId, Callback<AboutUsResponse> aboutUsResponseCallback) {
        homescreenApi.getRestaurantInformation(restaurantId, aboutUsResponseCallback);
    }


}
