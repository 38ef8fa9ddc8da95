package com.teldevik.appbuilder.onlineorders.menu.offers.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teldevik.appbuilder.onlineorders.menu.cart.models.Cart;

import java.io.Serializable;

/**
 * Parsed by Gson from the coupon reply. Serializable lets it travel in a Bundle or Intent. That
 * works only while Cart and everything it holds are Serializable too.
 */
public class ApplyCouponResponse implements Serializable {

    /**
     * Keys absent from the reply leave the defaults: 0 for ints, false for booleans, null for
     * objects.
     */
    @SerializedName("location_id")
    @Expose
    private int locationId;
    @SerializedName("offer_applicable_on")
    @Expose
    private String offerApplicableOn;
    @SerializedName("user_type")
    @Expose
    private int userType;
    @SerializedName("user_valid")
    @Expose
    private int userValid;
    /**
     * Read as a long, so a ten-digit mobile number fits. A non-numeric value makes Gson reject
     * the whole reply.
     */
    @SerializedName("user_mob")
    @Expose
    private long userMobNo;
    @SerializedName("payment_validation")
    @Expose
    private int paymentValidation;
    @SerializedName("coupon_status")
    @Expose
    private boolean couponStatus;
    @SerializedName("coupon_message")
    @Expose
    private String couponMessage;


    /**
     * Null when the reply carries no cart.
     */
    @SerializedName("cart")
    @Expose
    private Cart cart;

    /**
     * False when the reply omits requires_login.
     */
    @SerializedName("requires_login")
    @Expose
    private boolean requiresLogin;

    /**
     * @return The locationId
     */
    public int getLocationId() {
        return locationId;
    }

    /**
     * @param locationId The location_id
     */
    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    /**
     * @return The offerApplicableOn
     */
    public String getOfferApplicableOn() {
        return offerApplicableOn;
    }

    /**
     * @param offerApplicableOn The offer_applicable_on
     */
    public void setOfferApplicableOn(String offerApplicableOn) {
        this.offerApplicableOn = offerApplicableOn;
    }

    /**
     * @return The userType
     */
    public int getUserType() {
        return userType;
    }

    /**
     * @param userType The user_type
     */
    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * @return The userValid
     */
    public int getUserValid() {
        return userValid;
    }

    /**
     * @param userValid The user_valid
     */
    public void setUserValid(int userValid) {
        this.userValid = userValid;
    }

    /**
     * @return The userMobNo
     */
    public long getUserMobNo() {
        return userMobNo;
    }

    /**
     * @param userMobNo The user_mob
     */
    public void setUserMobNo(long userMobNo) {
        this.userMobNo = userMobNo;
    }

    /**
     * @return The paymentValidation
     */
    public int getPaymentValidation() {
        return paymentValidation;
    }

    /**
     * @param paymentValidation The payment_validation
     */
    public void setPaymentValidation(int paymentValidation) {
        this.paymentValidation = paymentValidation;
    }

    /**
     * @return The couponStatus
     */
    public boolean isCouponStatus() {
        return couponStatus;
    }

    /**
     * @param couponStatus The coupon_status
     */
    public void setCouponStatus(boolean couponStatus) {
        this.couponStatus = couponStatus;
    }

    /**
     * @return The couponMessage
     */
    public String getCouponMessage() {
        return couponMessage;
    }

    /**
     * @param couponMessage The coupon_message
     */
    public void setCouponMessage(String couponMessage) {
        this.couponMessage = couponMessage;
    }

    /**
     * @return The cart
     */
    public Cart getCart() {
        return cart;
    }

    /**
     * @param cart The cart
     */
    public void setCart(Cart cart) {
        this.cart = cart;
    }

    /**
     *
     * @return
     * The requiresLogin
     */
    public boolean isRequiresLogin() {
        return requiresLogin;
    }

    /**
     *
     * @param requiresLogin
     * The requires_login
     */
    public void setRequiresLogin(boolean requiresLogin) {
        this.requiresLogin = requiresLogin;
    }
}
