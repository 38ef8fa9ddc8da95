/*
 * Holds the details of one top-up made with a card already saved in the wallet. The card is named
 * by cardid rather than by its number, and only the cvv is given again. All fields are plain
 * mutable text with no checks.
 */
package com.teldevik.appbuilder.onlineorders.payment.mobikwik.models;

import java.io.Serializable;

/**
 * A saved-card top-up handed to the top-up web view as an Intent extra; not sent as JSON.
 */
public class SavedCardPaymentModel implements Serializable {

    private String cell;
    private String amount;
    private String orderid;
    private String cvv;
    private String mid;
    private String merchantname;
    /**
     * cardid is text, like Card's cardId, and is stored as given without any check.
     */
    private String cardid;
    /**
     * paymenttype has a setter only, so it cannot be read back through this class.
     */
    private String paymenttype;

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

    public String getCardid() {
        return cardid;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    public void setPaymenttype(String paymenttype) {
        this.paymenttype = paymenttype;
    }
}
