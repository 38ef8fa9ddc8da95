/*
 * Top-level order body that Gson maps under the keys in each @SerializedName: site and location
 * ids, the Cart, the customer details, four integer user and payment fields, and a coupon message
 * and status. OrderManager.setUpCart fills the site id, location id, customer details and parts of
 * the cart on this object before it is sent.
 */
package com.teldevik.appbuilder.onlineorders.menu.cart.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CartRequest implements Serializable {

    /**
     * Set by setUpCart from an app resource integer, the same for every order from one build.
     */
    @Expose
    @SerializedName("cloudsite_id")
    private int cloudsiteId;
    /**
     * Set by setUpCart to the customer address's location id, so the two agree for a placed order.
     */
    @Expose
    @SerializedName("location_id")
    private int locationId;
    /**
     * Not created here; it and customerDetails must be set before setUpCart, which calls methods
     * on both.
     */
    @Expose
    @SerializedName("cart")
    private Cart cart;
    @Expose
    @SerializedName("customer_details")
    private CustomerDetails customerDetails;
    @Expose
    @SerializedName("user_type")
    private int userType;
    @Expose
    @SerializedName("user_valid")
    private int userValid;
    @Expose
    @SerializedName("user_mob")
    private int userMob;
    @Expose
    @SerializedName("payment_validation")
    private int paymentValidation;
    @Expose
    @SerializedName("coupon_message")
    private String couponMessage;
    @Expose
    @SerializedName("coupon_status")
    private boolean couponStatus;

    public int getCloudsiteId() {
        return cloudsiteId;
    }

    public void setCloudsiteId(int cloudsiteId) {
        this.cloudsiteId = cloudsiteId;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getUserValid() {
        return userValid;
    }

    public void setUserValid(int userValid) {
        this.userValid = userValid;
    }

    public int getUserMob() {
        return userMob;
    }

    public void setUserMob(int userMob) {
        this.userMob = userMob;
    }

    public int getPaymentValidation() {
        return paymentValidation;
    }

    public void setPaymentValidation(int paymentValidation) {
        this.paymentValidation = paymentValidation;
    }

    public String getCouponMessage() {
        return couponMessage;
    }

    public void setCouponMessage(String couponMessage) {
        this.couponMessage = couponMessage;
    }

    public boolean isCouponStatus() {
        return couponStatus;
    }

    /**
     * The parameter is named isValid but sets couponStatus, the value isCouponStatus returns.
     */
    public void setCouponStatus(boolean isValid) {
        this.couponStatus = isValid;
    }

    public Cart getCart() {
        return cart;
    }

    public void setCart(Cart cart) {
        this.cart = cart;
    }

    public CustomerDetails getCustomerDetails() {
        return customerDetails;
    }

    public void setCustomerDetails(CustomerDetails customerDetails) {
        this.customerDetails = customerDetails;
    }

}
