/*
 * Holds the details of one net-banking wallet top-up as plain mutable text fields, set and read
 * one by one with no checks or conversion. Besides the order values, it carries the chosen bank, a
 * checksum and the wallet token. Because the class is Serializable, all of these travel with the
 * object, the token included.
 */
package com.teldevik.appbuilder.onlineorders.payment.mobikwik.models;

import java.io.Serializable;

/**
 * A net-banking top-up handed to the top-up web view as an Intent extra; not sent as JSON.
 */
public class NetBankingPaymentModel implements Serializable {

    private String cell;
    private String amount;
    private String orderid;
    private String mid;
    private String merchantname;
    /**
     * bankId can be read back through getBankId, but bankName has a setter and no getter, so it is
     * only stored and never read through this class.
     */
    private String bankId;
    private String bankName;
    /**
     * Nothing here computes or checks checksum or token. Both stay null until their setters are
     * called.
     */
    private String checksum;
    private String paymenttype;
    private String token;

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

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public String getPaymenttype() {
        return paymenttype;
    }

    public void setPaymenttype(String paymenttype) {
        this.paymenttype = paymenttype;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
