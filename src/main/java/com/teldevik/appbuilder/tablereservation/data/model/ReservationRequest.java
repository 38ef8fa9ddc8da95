/*
 * Collects the reservation through setters across the booking steps, then serializes as one body
 * under the annotated keys. Outlet and outlet settings are nested objects sent with their own
 * fields. Booking date, booking time and last name have setters only, so here they are written but
 * never read back.
 */
package com.teldevik.appbuilder.tablereservation.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The reservation being made, step by step, and the body of POST .../tablereservation.
 * reservation_timestamp is in milliseconds; payment_amount is the cover charge to pay.
 */
public class ReservationRequest {

    /**
     * Null until an outlet is chosen. Gson leaves null fields out by default, so an unset outlet
     * is missing from the body rather than sent as null.
     */
    @SerializedName("outlet")
    @Expose
    private TROutlet outlet;
    @SerializedName("outlet_settings")
    @Expose
    private TROutletSettings outletSettings;
    /**
     * Primitives are always written, so 0 is sent if this was never set.
     */
    @SerializedName("number_of_people")
    @Expose
    private int numberOfPeople;
    /**
     * An int, so no fractional amount can be carried; it is 0 when no charge was set.
     */
    @SerializedName("payment_amount")
    @Expose
    private int paymentAmount;
    /**
     * 0 until set, and then sent as 0.
     */
    @SerializedName("reservation_timestamp")
    @Expose
    private long reservationTimestamp;
    /**
     * Kept as text beside the timestamp; null and left out of the body when not set.
     */
    @SerializedName("booking_date")
    @Expose
    private String bookingDate;
    @SerializedName("booking_time")
    @Expose
    private String bookingTime;
    /**
     * 0 when no offer is chosen, and still sent as 0, while offerName stays null and is left out.
     */
    @SerializedName("offer_id")
    @Expose
    private long offerId;
    @SerializedName("offer_name")
    @Expose
    private String offerName;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("user_email")
    @Expose
    private String userEmail;
    @SerializedName("user_number")
    @Expose
    private String userNumber;
    /**
     * Starts false and is sent as whatever was last set.
     */
    @SerializedName("payment_done")
    @Expose
    private boolean paymentDone;

    public TROutlet getOutlet() {
        return outlet;
    }

    public void setOutlet(TROutlet outlet) {
        this.outlet = outlet;
    }

    public TROutletSettings getOutletSettings() {
        return outletSettings;
    }

    public void setOutletSettings(TROutletSettings outletSettings) {
        this.outletSettings = outletSettings;
    }

    public int getNumberOfPeople() {
        return numberOfPeople;
    }

    public void setNumberOfPeople(int numberOfPeople) {
        this.numberOfPeople = numberOfPeople;
    }

    public int getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(int paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public long getReservationTimestamp() {
        return reservationTimestamp;
    }

    public void setReservationTimestamp(long reservationTimestamp) {
        this.reservationTimestamp = reservationTimestamp;
    }

    /**
     * Write-only here: there is no getter, so only the serialized body carries the value.
     */
    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }

    public void setBookingTime(String bookingTime) {
        this.bookingTime = bookingTime;
    }

    public long getOfferId() {
        return offerId;
    }

    public void setOfferId(long offerId) {
        this.offerId = offerId;
    }

    public String getOfferName() {
        return offerName;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * Write-only like the booking date and time: no getter, so the value is read only through
     * serialization.
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public boolean isPaymentDone() {
        return paymentDone;
    }

    public void setPaymentDone(boolean paymentDone) {
        this.paymentDone = paymentDone;
    }
}
