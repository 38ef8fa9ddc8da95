/*
 * Holds one tax entry parsed by Gson: a label, a value type string, a numeric value and an int
 * status, with plain accessors. Its equals treats two entries as the same tax when their fields
 * match, ignoring letter case in the label and type.
 */
package com.teldevik.appbuilder.onlineorders.menu.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Taxis implements Serializable {
    @SerializedName("tax_label")
    @Expose
    private String taxLabel;
    @SerializedName("tax_value_type")
    @Expose
    private String taxValueType;
    @SerializedName("tax_value")
    @Expose
    private double taxValue;
    @SerializedName("tax_status")
    @Expose
    private int taxStatus;

    /**
     * @return The taxLabel
     */
    public String getTaxLabel() {
        return taxLabel;
    }

    /**
     * @param taxLabel The tax_label
     */
    public void setTaxLabel(String taxLabel) {
        this.taxLabel = taxLabel;
    }

    /**
     * @return The taxValueType
     */
    public String getTaxValueType() {
        return taxValueType;
    }

    /**
     * @param taxValueType The tax_value_type
     */
    public void setTaxValueType(String taxValueType) {
        this.taxValueType = taxValueType;
    }

    /**
     * @return The taxValue
     */
    public double getTaxValue() {
        return taxValue;
    }

    /**
     * @param taxValue The tax_value
     */
    public void setTaxValue(double taxValue) {
        this.taxValue = taxValue;
    }

    /**
     * @return The taxStatus
     */
    public int getTaxStatus() {
        return taxStatus;
    }

    /**
     * @param taxStatus The tax_status
     */
    public void setTaxStatus(int taxStatus) {
        this.taxStatus = taxStatus;
    }

    @Override
    public boolean equals(Object o) {
        // Starts true and is cleared only when a field comparison differs.
        boolean isEqual = true;
        // Object.equals is identity, so the same instance is equal without checking fields; only
        // other objects reach the field comparison.
        if (!super.equals(o)) {
            Taxis taxObject = (Taxis) o;
            // Label and type compare case-insensitively, value and status exactly: ("GST",
            // "percentage", 5.0, 1) equals ("gst", "PERCENTAGE", 5.0, 1) but not ("GST",
            // "percentage", 5.5, 1).
            if (!taxLabel.equalsIgnoreCase(taxObject.taxLabel) || !taxValueType.equalsIgnoreCase(taxObject.taxValueType) || taxValue != taxObject.taxValue || taxStatus != taxObject.taxStatus) {
                isEqual = false;
            }
        }
        return isEqual;
    }
}
