/* Stand-in for the Citrus payment SDK (a billing service no registry serves): a card's expiry month. */
package com.citrus.sdk.classes;

public class Month {
    private Month() {
    }

    public static Month getMonth(String month) {
        return new Month();
    }
}
