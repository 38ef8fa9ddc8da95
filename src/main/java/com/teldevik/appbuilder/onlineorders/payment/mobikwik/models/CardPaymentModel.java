/*
 * Holds the details of one new-card wallet top-up as plain mutable fields, filled through setters
 * and read back through getters. Nothing is checked or converted, so each value is kept exactly as
 * given. Because the class is Serializable, every field travels with the object as plain text,
 * including the card number, expiry and cvv.
 */
package com.teldevik.appbuilder.onlineorders.payment.mobikwik.models;

import java.io.Serializable;

/**
 * A new-card top-up handed to the top-up web view as an Intent extra; not sent as JSON.
 */
public class CardPaymentModel implements Serializable {

    private String cell;
    private String amount;
    private String orderid;
    /**
     * Card number, expiry month and year, and cvv are all kept as text, so leading zeros such as a
     * month of "04" survive. No format or length is checked here.
     */
    private String ccnumber;
    private String expmonth;
    private String expyear;
    private String cvv;
    private String mid;
    private String merchantname;
    /**
     * paymenttype has a setter but no getter, so code holding this object cannot read it back
     * through this class.
     */
    private String paymenttype;
    /**
     * saveCard stays false until setSaveCard(true) is called.
     */
    private boolean saveCard;

    public String getCell() {
        return cell;
    }

    public void setCell(String cell) {
        this.cell = cell;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getCcnumber() {
        return ccnumber;
    }

    public void setCcnumber(String ccnumber) {
        this.ccnumber = ccnumber;
    }

    public String getExpmonth() {
        return expmonth;
    }

    public void setExpmonth(String expmonth) {
        this.expmonth = expmonth;
    }

    public String getExpyear() {
        return expyear;
    }

    public void setExpyear(String expyear) {
        this.expyear = expyear;
    }

    public String getCvv() {
        return cvv;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMerchantname() {
        return merchantname;
    }

    public void setMerchantname(String merchantname) {
        this.merchantname = merchantname;
    }

    public void setPaymenttype(String paymenttype) {
        this.paymenttype = paymenttype;
    }

    public boolean isSaveCard() {
        return saveCard;
    }

    public void setSaveCard(boolean saveCard) {
        this.saveCard = saveCard;
    }
}
