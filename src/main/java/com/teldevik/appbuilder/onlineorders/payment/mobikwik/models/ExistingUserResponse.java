/*
 * Gson-mapped response holding eight string fields that Gson fills by their serialized names. It
 * only carries values: nothing here parses the codes, compares the checksum or converts the flag
 * and range to numbers. Every getter and setter reads or writes one field directly, so a field
 * absent from the JSON stays null.
 */
package com.teldevik.appbuilder.onlineorders.payment.mobikwik.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExistingUserResponse {

    /**
     * Kept as a String, so codes are compared as text, not as numbers.
     */
    @SerializedName("messagecode")
    @Expose
    private String messagecode;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * A string key of the same type that MobikwikErrors.getResponseMessage takes, so it can be
     * passed there unchanged.
     */
    @SerializedName("statuscode")
    @Expose
    private String statuscode;
    @SerializedName("statusdescription")
    @Expose
    private String statusdescription;
    /**
     * Stored exactly as received; this class neither computes nor checks it.
     */
    @SerializedName("checksum")
    @Expose
    private String checksum;
    @SerializedName("emailaddress")
    @Expose
    private String emailaddress;
    /**
     * Held as raw text; no numeric bounds are parsed from it here.
     */
    @SerializedName("range")
    @Expose
    private String range;

    /**
     * Its field is declared further down, which Java allows for instance fields used inside
     * methods.
     */
    public String getNonzeroflag() {
        return nonzeroflag;
    }

    public void setNonzeroflag(String nonzeroflag) {
        this.nonzeroflag = nonzeroflag;
    }

    /**
     * Declared after its accessors, but Gson maps it the same way as the fields above because it
     * uses the same annotations.
     */
    @SerializedName("nonzeroflag")
    @Expose
    private String nonzeroflag;

    /**
     * 
     * @return
     *     The messagecode
     */
    public String getMessagecode() {
        return messagecode;
    }

    /**
     * 
     * @param messagecode
     *     The messagecode
     */
    public void setMessagecode(String messagecode) {
        this.messagecode = messagecode;
    }

    /**
     * 
     * @return
     *     The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * 
     * @param status
     *     The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 
     * @return
     *     The statuscode
     */
    public String getStatuscode() {
        return statuscode;
    }

    /**
     * 
     * @param statuscode
     *     The statuscode
     */
    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

    /**
     * 
     * @return
     *     The statusdescription
     */
    public String getStatusdescription() {
        return statusdescription;
    }

    /**
     * 
     * @param statusdescription
     *     The statusdescription
     */
    public void setStatusdescription(String statusdescription) {
        this.statusdescription = statusdescription;
    }

    /**
     * 
     * @return
     *     The checksum
     */
    public String getChecksum() {
        return checksum;
    }

    /**
     * 
     * @param checksum
     *     The checksum
     */
    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    /**
     * 
     * @return
     *     The emailaddress
     */
    public String getEmailaddress() {
        return emailaddress;
    }

    /**
     * 
     * @param emailaddress
     *     The emailaddress
     */
    public void setEmailaddress(String emailaddress) {
        this.emailaddress = emailaddress;
    }

    /**
     * 
     * @return
     *     The range
     */
    public String getRange() {
        return range;
    }

    /**
     * 
     * @param range
     *     The range
     */
    public void setRange(String range) {
        this.range = range;
    }

}
