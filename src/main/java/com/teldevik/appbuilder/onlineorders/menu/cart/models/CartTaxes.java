/*
 * Holds one tax line, as Gson maps it, with status, amount, value, value type and label, and gives
 * it value equality with a matching hash code.
 */
package com.teldevik.appbuilder.onlineorders.menu.cart.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CartTaxes implements Serializable {

    @Expose
    @SerializedName("tax_status")
    private int taxStatus;
    /**
     * Stored as given; unlike Cart's amounts, setTaxAmount does not round.
     */
    @Expose
    @SerializedName("tax_amount")
    private double taxAmount;
    @Expose
    @SerializedName("tax_value")
    private double taxValue;
    @Expose
    @SerializedName("tax_value_type")
    private String taxValueType;
    @Expose
    @SerializedName("tax_label")
    private String taxLabel;


    /**
     * @return The taxLabel
     */

    public String getTaxLabel() {
        return taxLabel;
    }


    public void setTaxLabel(String taxLabel) {
        this.taxLabel = taxLabel;
    }

    /**
     * @return The taxValueType
     */

    public String getTaxValueType() {
        return taxValueType;
    }


    public void setTaxValueType(String taxValueType) {
        this.taxValueType = taxValueType;
    }

    /**
     * @return The taxValue
     */

    public double getTaxValue() {
        return taxValue;
    }


    public void setTaxValue(double taxValue) {
        this.taxValue = taxValue;
    }

    /**
     * @return The taxAmount
     */

    public double getTaxAmount() {
        return taxAmount;
    }


    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }


    public int getTaxStatus() {
        return taxStatus;
    }


    public void setTaxStatus(int taxStatus) {
        this.taxStatus = taxStatus;
    }

    /**
     * Two tax lines are equal when every mapped field is, so Item.equals and Cart.equals compare
     * parsed taxes by value.
     */
    @Override
    public boolean equals(Object o) {
        // instanceof is false for null and for other classes, so equals(null) returns false
        // instead of throwing.
        if (!(o instanceof CartTaxes)) {
            return false;
        }
        CartTaxes taxes = (CartTaxes) o;
        // Amounts use == with no rounding, so 0.1 + 0.2 and 0.3 count as different; labels and
        // value types compare null-safely.
        return (taxStatus == taxes.taxStatus) && (taxAmount == taxes.taxAmount) && (taxValue == taxes.taxValue)
                && (taxValueType == null ? taxes.taxValueType == null : taxValueType.equals(taxes.taxValueType))
                && (taxLabel == null ? taxes.taxLabel == null : taxLabel.equals(taxes.taxLabel));
    }

    @Override
    public int hashCode() {
        // Uses the label, or the status when the label is null; equal lines share both, so the
        // contract holds, and lines differing only in numbers share a bucket.
        return taxLabel == null ? taxStatus : taxLabel.hashCode();
    }

}
