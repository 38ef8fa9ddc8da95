package com.teldevik.appbuilder.onlineorders.payment.mobikwik.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved cards, parsed from the JSON text that FetchCardResponse carries in carddata.
 */
public class Carddata {

    @SerializedName("cards")
    @Expose
    private List<Card> cards = new ArrayList<Card>();

    public List<Card> getCards() {
        return cards;
    }
}
