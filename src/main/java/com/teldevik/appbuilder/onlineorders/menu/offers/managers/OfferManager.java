/*
 * A process-wide manager that starts offer and coupon requests through OfferService and turns
 * their Retrofit callbacks into EventBus posts. Callers get results only by subscribing to the
 * default EventBus for Offers, ApplyCouponResponse or ErrorTypes. A fetched Offers object is first
 * stored on MyApplication and then posted. Failures are posted as ErrorTypes with type 6 for
 * offers and 7 for coupons, so a single subscriber can tell them apart.
 */
package com.teldevik.appbuilder.onlineorders.menu.offers.managers;

import android.content.Context;

import com.teldevik.appbuilder.onlineorders.app.MyApplication;
import com.teldevik.appbuilder.onlineorders.commonutils.ErrorTypes;
import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;
import com.teldevik.appbuilder.onlineorders.menu.offers.models.ApplyCoupon;
import com.teldevik.appbuilder.onlineorders.menu.offers.models.ApplyCouponResponse;
import com.teldevik.appbuilder.onlineorders.menu.offers.models.Offers;
import com.teldevik.appbuilder.onlineorders.menu.offers.services.OfferService;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OfferManager {
    private EventBus eventBus;
    private Context context;
    private OfferService offerService;
    private static OfferManager _instance;

    /**
     * Builds its own OfferService; an instance made here directly does not share state with the
     * one from getInstance.
     */
    public OfferManager(Context context) {
        this.context = context;
        this.eventBus = EventBus.getDefault();
        offerService = new OfferService(context);
    }

    /**
     * The application Context of the first call is kept for the life of the process. Later calls ignore their
     * argument and return the same instance.
     */
    public static OfferManager getInstance(Context context) {
        if (_instance == null) {
            _instance = new OfferManager(context.getApplicationContext());
        }
        return _instance;
    }

    public void fetchOffers(int restaurant_id, int location_id) {
        offerService.fetchOffers(restaurant_id, location_id, offersCallback);
    }

    public void applyCoupon(int restaurant_id, String coupon_code, ApplyCoupon applyCouponReqModel) {
        offerService.applyCoupon(restaurant_id, coupon_code, applyCouponReqModel, applyCouponCallback);
    }

    /**
     * Field initialisers run before the constructor body, but context and eventBus are only read
     * when Retrofit calls back, by which point the constructor has set them.
     */
    private Callback<Offers> offersCallback = new Callback<Offers>() {
        @Override
        public void success(Offers offers, Response response) {
            ((MyApplication) context.getApplicationContext()).setOriginalOffers(offers);
            MyLogger.e("offers", "posted");
            // Posted after the store, so a subscriber that reads the offers back from
            // MyApplication sees this same result.
            eventBus.post(offers);
        }

        @Override
        public void failure(RetrofitError error) {
            ErrorTypes eType = new ErrorTypes();
            // Type 6 marks a failed offer fetch.
            eType.setType(6);
            eType.setError(error);
            eventBus.post(eType);
        }
    };
    private Callback<ApplyCouponResponse> applyCouponCallback = new Callback<ApplyCouponResponse>() {
        @Override
        public void success(ApplyCouponResponse response, Response response2) {
            MyLogger.e("apply coupon", "success");
            eventBus.post(response);
        }

        @Override
        public void failure(RetrofitError error) {
            MyLogger.e("apply coupon", "failed");
            ErrorTypes eType = new ErrorTypes();
            // Type 7 marks a failed coupon application, unlike the 6 used for offers.
            eType.setType(7);
            eType.setError(error);
            eventBus.post(eType);
        }
    };
}
