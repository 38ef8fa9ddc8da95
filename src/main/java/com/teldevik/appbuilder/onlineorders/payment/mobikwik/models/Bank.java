/*
 * Gson-mapped holder for three lists of payment mappings: net-banking entries as strings, and
 * credit-card and debit-card entries as untyped objects. Each field starts as an empty list, so a
 * key missing from the JSON leaves an empty list rather than null.
 */
package com.teldevik.appbuilder.onlineorders.payment.mobikwik.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Bank {

    /**
     * Element type is String, unlike the two card lists, so Gson reads each JSON array item here
     * as text.
     */
    @SerializedName("netBankingMappings")
    @Expose
    private List<String> netBankingMappings = new ArrayList<String>();
    /**
     * Declared as List<Object>, so Gson fills this with whatever shape each JSON item has, such as
     * maps, strings or numbers.
     */
    @SerializedName("creditCardMappings")
    @Expose
    private List<Object> creditCardMappings = new ArrayList<Object>();
    @SerializedName("debitCardMappings")
    @Expose
    private List<Object> debitCardMappings = new ArrayList<Object>();

    /**
     * 
     * @return
     *     The netBankingMappings
     */
    public List<String> getNetBankingMappings() {
        // Returns the live list, not a copy, so edits by the caller change this object.
        return netBankingMappings;
    }

    /**
     * 
     * @param netBankingMappings
     *     The netBankingMappings
     */
    public void setNetBankingMappings(List<String> netBankingMappings) {
        // Replaces the reference; passing null drops the empty-list default.
        this.netBankingMappings = netBankingMappings;
    }

    /**
     * 
     * @return
     *     The creditCardMappings
     */
    public List<Object> getCreditCardMappings() {
        return creditCardMappings;
    }

    /**
     * 
     * @param creditCardMappings
     *     The creditCardMappings
     */
    public void setCreditCardMappings(List<Object> creditCardMappings) {
        this.creditCardMappings = creditCardMappings;
    }

    /**
     * 
     * @return
     *     The debitCardMappings
     */
    public List<Object> getDebitCardMappings() {
        return debitCardMappings;
    }

    /**
     * 
     * @param debitCardMappings
     *     The debitCardMappings
     */
    public void setDebitCardMappings(List<Object> debitCardMappings) {
        this.debitCardMappings = debitCardMappings;
    }

}
