package com.teldevik.appbuilder.tablereservation.data.model;

/**
 * Reply of GET .../outlets/{outlet_id}/offers: the offers valid at the date and time asked. An
 * array, because the list adapter takes it through addAll(T...).
 */
public class Offers {

    private Offer[] offers;

    public Offer[] getOffers() {
        return offers;
    }

    public static class Offer {

        private long offer_id;
        private String offer_name;
        private String offer_text;

        public long getOffer_id() {
            return offer_id;
        }

        public String getOffer_name() {
            return offer_name;
        }

        public String getOffer_text() {
            return offer_text;
        }
    }
}
