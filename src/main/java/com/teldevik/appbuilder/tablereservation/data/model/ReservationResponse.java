/*
 * Gson fills these classes from the reservation reply by their @SerializedName keys; callers reach
 * the id and reference number through getReservation(), which is null if the reply has no
 * "reservation" object.
 */
package com.teldevik.appbuilder.tablereservation.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST .../tablereservation: the reservation made, with its id and reference number.
 */
public class ReservationResponse {

    @SerializedName("reservation")
    @Expose
    private Reservation reservation;

    public Reservation getReservation() {
        return reservation;
    }

    public static class Reservation {

        /**
         * A primitive, so a reply without "id" leaves it at 0.
         */
        @SerializedName("id")
        @Expose
        private long id;
        @SerializedName("reference_no")
        @Expose
        private String referenceNo;

        public long getId() {
            return id;
        }

        public String getReferenceNo() {
            return referenceNo;
        }
    }
}
