/*
 * A thin wrapper around the OfferApi proxy that ServiceGenerator builds for the given Context.
 * Each method hands its arguments and callback to the asynchronous Retrofit call and returns. The
 * callback runs later, so synchronized only serialises the enqueuing of requests, not their
 * completion.
 */
package com.teldevik.appbuilder.onlineorders.menu.offers.services;

import android.content.Context;

import com.teldevik.appbuilder.onlineorders.api.OfferApi;
import com.teldevik.appbuilder.onlineorders.generators.ServiceGenerator;
import com.teldevik.appbuilder.onlineorders.menu.offers.models.ApplyCoupon;
import com.teldevik.appbuilder.onlineorders.menu.offers.models.ApplyCouponResponse;
import com.teldevik.appbuilder.onlineorders.menu.offers.models.Offers;

import retrofit.Callback;

public class OfferService {
    private OfferApi offerApi;

    public OfferService(Context context) {
        offerApi = ServiceGenerator.createService(OfferApi.class, context);
    }

    public synchronized void fetchOffers(int restaurant_id, int location_id, Callback<Offers> offersCallback) {
        offerApi.fetchOffers(restaurant_id, location_id, offersCallback);
    }

    public synchronized void applyCoupon(int restaurant_id, String couponCode, ApplyCoupon applyCoupon, Callback<ApplyCouponResponse> applyCouponCallback) {
        offerApi.applyCoupon(restaurant_id, couponCode, applyCoupon, applyCouponCallback);
    }

}
