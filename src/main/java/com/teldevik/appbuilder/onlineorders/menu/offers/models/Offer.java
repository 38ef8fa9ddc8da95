package com.teldevik.appbuilder.onlineorders.menu.offers.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One offer: its name, coupon code, text and image URL.
 */
public class Offer implements Serializable {

    @SerializedName("offer_name")
    @Expose
    private String offerName;
    @SerializedName("coupon_code")
    @Expose
    private String couponCode;
    @SerializedName("offer_text")
    @Expose
    private String offerText;
    @SerializedName("offer_image")
    @Expose
    private String offerImage;

    public String getOfferName() {
        return offerName;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getOfferText() {
        return offerText;
    }

    public String getOfferImage() {
        return offerImage;
    }
}
