/* Stand-in for the Citrus payment SDK (a billing service no registry serves). */
package com.citrus.sdk.classes;

public class Amount {
    public Amount(String value) {
    }
}
