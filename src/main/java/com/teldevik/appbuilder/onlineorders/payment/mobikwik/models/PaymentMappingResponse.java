package com.teldevik.appbuilder.onlineorders.payment.mobikwik.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of GET /paymentmappings. data is typed as Bank, so Gson builds Bank objects that
 * MobikwikManager can cast; its first entry holds the net-banking codes.
 */
public class PaymentMappingResponse {

    @SerializedName("failure")
    @Expose
    private boolean failure;
    @SerializedName("data")
    @Expose
    private List<Bank> data = new ArrayList<Bank>();

    public boolean isFailure() {
        return failure;
    }

    public List<Bank> getData() {
        return data;
    }
}
