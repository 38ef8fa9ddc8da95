/*
 * Write-only request body: callers fill it through the setters, and Gson serializes the annotated
 * fields under their snake_case keys, with no getters to read them back. The amount travels as
 * text. The cloud site and location ids are ints, so an unset one is sent as 0. Unset strings stay
 * null, and Gson leaves null fields out by default.
 */
package com.teldevik.appbuilder.onlineorders.payment.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /validate/Payments: the order, how and how much was paid, and the transaction id.
 */
public class ValidatePaymentRequest {

    @SerializedName("order_id")
    @Expose
    private String orderId;
    @SerializedName("payment_mode")
    @Expose
    private String paymentMode;
    @SerializedName("txn_id")
    @Expose
    private String txnId;
    @SerializedName("total_amount")
    @Expose
    private String totalAmount;
    @SerializedName("cloud_site_id")
    @Expose
    private int cloudSiteId;
    @SerializedName("location_id")
    @Expose
    private int locationId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setTxnId(String txnId) {
        this.txnId = txnId;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setCloudSiteId(int cloudSiteId) {
        this.cloudSiteId = cloudSiteId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }
}
