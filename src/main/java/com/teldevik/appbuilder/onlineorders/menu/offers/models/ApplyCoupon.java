package com.teldevik.appbuilder.onlineorders.menu.offers.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teldevik.appbuilder.onlineorders.menu.cart.models.Cart;

public class ApplyCoupon {
    /**
     * Int fields left unset are sent as 0, and the boolean as false.
     */
    @SerializedName("cloudsite_id")
    @Expose
    private int cloudsiteId;
    @SerializedName("location_id")
    @Expose
    private int locationId;
    @SerializedName("locality_id")
    @Expose
    private int localityId;
    @SerializedName("user_type")
    @Expose
    private int userType;
    @SerializedName("user_valid")
    @Expose
    private int userValid;
    /**
     * Sent as text here, while ApplyCouponResponse reads the same key as an int.
     */
    @SerializedName("user_mob")
    @Expose
    private String userMob;
    @SerializedName("payment_validation")
    @Expose
    private int paymentValidation;
    /**
     * Under Gson's default settings, null strings and a null cart are left out of the JSON.
     */
    @SerializedName("coupon_message")
    @Expose
    private String couponMessage;
    @SerializedName("coupon_status")
    @Expose
    private boolean couponStatus;
    /**
     * The whole cart goes into the body, so all of its fields are serialized too.
     */
    @SerializedName("cart")
    @Expose
    private Cart cart;

    /**
     * @return The cloudsiteId
     */
    public int getCloudsiteId() {
        return cloudsiteId;
    }

    /**
     * @param cloudsiteId The cloudsite_id
     */
    public void setCloudsiteId(int cloudsiteId) {
        this.cloudsiteId = cloudsiteId;
    }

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
     * @return The localityId
     */
    public int getLocalityId() {
        return localityId;
    }

    /**
     * @param localityId The locality_id
     */
    public void setLocalityId(int localityId) {
        this.localityId = localityId;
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
     * @return The userMob
     */
    public String getUserMob() {
        return userMob;
    }

    /**
     * @param userMob The user_mob
     */
    public void setUserMob(String userMob) {
        this.userMob = userMob;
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
}
