package com.teldevik.appbuilder.onlineorders.dao;

/**
 * Entity mapped to table "bank".
 * A net banking option; the table has no primary key.
 */
public class Bank {

    private String bankCode;
    private String bankName;

    public Bank() {
    }

    public Bank(String bankCode, String bankName) {
        this.bankCode = bankCode;
        this.bankName = bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

}
