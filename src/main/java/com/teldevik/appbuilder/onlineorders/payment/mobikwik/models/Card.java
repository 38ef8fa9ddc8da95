package com.teldevik.appbuilder.onlineorders.payment.mobikwik.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A card saved in the wallet, one entry of Carddata. Serializable because
 * MobikwikSavedCardCvvFragment receives it in its arguments.
 */
public class Card implements Serializable {

    @SerializedName("cardId")
    @Expose
    private String cardId;
    @SerializedName("cardType")
    @Expose
    private String cardType;
    @SerializedName("cardHolderName")
    @Expose
    private String cardHolderName;
    @SerializedName("formattedCardNum")
    @Expose
    private String formattedCardNum;

    public String getCardId() {
        return cardId;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public String getFormattedCardNum() {
        return formattedCardNum;
    }
}
