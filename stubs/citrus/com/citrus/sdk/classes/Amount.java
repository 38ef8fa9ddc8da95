/* Stand-in for the Citrus payment SDK (a billing service no registry serves). */
package com.citrus.sdk.classes;

public class Amount {
    private final String value;

    public Amount(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
