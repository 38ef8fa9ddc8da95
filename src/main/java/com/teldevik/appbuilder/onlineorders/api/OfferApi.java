/*
 * Declares Retrofit calls that list offers for a restaurant location and validate a coupon code.
 */
package com.teldevik.appbuilder.onlineorders.api;

import com.teldevik.appbuilder.onlineorders.menu.offers.models.ApplyCoupon;
import com.teldevik.appbuilder.onlineorders.menu.offers.models.ApplyCouponResponse;
import com.teldevik.appbuilder.onlineorders.menu.offers.models.Offers;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface OfferApi {

    /**
     * The {location_id} value appears in the path after outlet_id.
     */
    @GET("/restaurant_id/{restaurant_id}/outlet_id/{location_id}/offers")
    void fetchOffers(@Path("restaurant_id") int restaurant_id, @Path("location_id") int location_id, Callback<Offers> offersCallback);

    /**
     * coupon_code is placed in the path, so Retrofit URL-encodes it as one segment. The
     * ApplyCoupon object is sent as the body.
     */
    @POST("/restaurant_id/{restaurant_id}/offers/validate/{coupon_code}")
    void applyCoupon(@Path("restaurant_id") int restaurant_id, @Path("coupon_code") String coupon_code, @Body ApplyCoupon applyCouponRequest, Callback<ApplyCouponResponse> applyCouponResponse);

}
