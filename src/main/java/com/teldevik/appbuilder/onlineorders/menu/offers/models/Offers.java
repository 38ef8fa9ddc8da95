package com.teldevik.appbuilder.onlineorders.menu.offers.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of GET /restaurant_id/{restaurant_id}/outlet_id/{location_id}/offers. Serializable because
 * OffersFragment keeps it in its saved state.
 */
public class Offers implements Serializable {

    @SerializedName("offers")
    @Expose
    private List<Offer> offers = new ArrayList<Offer>();

    public List<Offer> getOffers() {
        return offers;
    }

    public void setOffers(List<Offer> offers) {
        this.offers = offers;
    }
}
