/* Stand-in for the Citrus payment SDK (a billing service no registry serves): a refused request. */
package com.citrus.sdk.classes;

public class CitrusException extends Exception {
    public CitrusException(String message) {
        super(message);
    }
}
