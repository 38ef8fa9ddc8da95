package com.teldevik.appbuilder.onlineorders.menu.cart.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Order result parsed from the server, and also sent back as the request body by
 * OrderService.processOrder and sendOrderFailedEmail. Primitive fields read as 0 or false when
 * their key is missing, so a missing value looks the same as a real zero or false. Java
 * serialization also needs Cart and CustomerDetails to be Serializable.
 */
public class Success implements Serializable {

    @SerializedName("cloudsite_id")
    @Expose
    private int cloudsiteId;
    @SerializedName("location_id")
    @Expose
    private int locationId;
    @SerializedName("user_id")
    @Expose
    private int userId;
    @SerializedName("new_user")
    @Expose
    private boolean newUser;
    @SerializedName("user_type")
    @Expose
    private int userType;
    @SerializedName("user_valid")
    @Expose
    private int userValid;
    /**
     * Read as a long, so a ten-digit mobile number fits.
     */
    @SerializedName("user_mob")
    @Expose
    private long userMob;
    @SerializedName("payment_validation")
    @Expose
    private int paymentValidation;
    @SerializedName("payment_response")
    @Expose
    private int paymentResponse;
    @SerializedName("coupon_message")
    @Expose
    private String couponMessage;
    @SerializedName("coupon_status")
    @Expose
    private boolean couponStatus;
    /**
     * The order id is a String, while the site, location and user ids are ints.
     */
    @SerializedName("order_id")
    @Expose
    private String orderId;
    /**
     * Kept as a long so values beyond int range parse.
     */
    @SerializedName("order_time")
    @Expose
    private long orderTime;
    @SerializedName("order_ref_no")
    @Expose
    private String orderRefNo;
    /**
     * These nested objects are null when their keys are absent from the JSON.
     */
    @SerializedName("cart")
    @Expose
    private Cart cart;
    @SerializedName("customer_details")
    @Expose
    private CustomerDetails customerDetails;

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
     * @return The userId
     */
    public int getUserId() {
        return userId;
    }

    /**
     * @param userId The user_id
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * @return The newUser
     */
    public boolean isNewUser() {
        return newUser;
    }

    /**
     * @param newUser The new_user
     */
    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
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
    public long getUserMob() {
        return userMob;
    }

    /**
     * @param userMob The user_mob
     */
    public void setUserMob(long userMob) {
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
     * @return The paymentResponse
     */
    public int getPaymentResponse() {
        return paymentResponse;
    }

    /**
     * @param paymentResponse The payment_response
     */
    public void setPaymentResponse(int paymentResponse) {
        this.paymentResponse = paymentResponse;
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
     * @return The orderId
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * @param orderId The order_id
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * @return The orderTime
     */
    public long getOrderTime() {
        return orderTime;
    }

    /**
     * @param orderTime The order_time
     */
    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderRefNo() {
        return orderRefNo;
    }

    public void setOrderRefNo(String orderRefNo) {
        this.orderRefNo = orderRefNo;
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
     * @return The customerDetails
     */
    public CustomerDetails getCustomerDetails() {
        return customerDetails;
    }

    /**
     * @param customerDetails The customer_details
     */
    public void setCustomerDetails(CustomerDetails customerDetails) {
        this.customerDetails = customerDetails;
    }

}
