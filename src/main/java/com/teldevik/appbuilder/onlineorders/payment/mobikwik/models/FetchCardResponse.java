/*
 * Gson fills statuscode and carddata straight from the reply. cardDetails stays null until
 * setCardDetails is called.
 */
package com.teldevik.appbuilder.onlineorders.payment.mobikwik.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST /storedcarddata. carddata is JSON text; MobikwikManager parses it and sets
 * cardDetails.
 */
public class FetchCardResponse {

    @SerializedName("statuscode")
    @Expose
    private String statuscode;
    @SerializedName("carddata")
    @Expose
    private String carddata;
    /**
     * Unlike the two fields above, this one has no annotations. Callers must check it for null
     * before reading its cards.
     */
    private Carddata cardDetails;

    public String getStatuscode() {
        return statuscode;
    }

    public String getCarddata() {
        return carddata;
    }

    public Carddata getCardDetails() {
        return cardDetails;
    }

    public void setCardDetails(Carddata cardDetails) {
        this.cardDetails = cardDetails;
    }
}
