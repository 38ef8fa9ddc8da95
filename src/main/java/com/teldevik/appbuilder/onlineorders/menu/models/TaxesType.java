/*
 * Names the two tax value kinds; toString returns the lower-case value, e.g. FLAT prints as
 * "flat".
 */
package com.teldevik.appbuilder.onlineorders.menu.models;

import java.io.Serializable;

public enum TaxesType implements Serializable {
    PERCENTAGE("percentage"),
    FLAT("flat");

    private String value;

    TaxesType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }
}
