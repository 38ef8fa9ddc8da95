/* Stand-in for the Citrus payment SDK (a billing service no registry serves): a card's expiry year. */
package com.citrus.sdk.classes;

public class Year {
    private Year() {
    }

    public static Year getYear(String year) {
        return new Year();
    }
}
