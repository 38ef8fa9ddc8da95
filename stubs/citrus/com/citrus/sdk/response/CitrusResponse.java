/* Stand-in for the Citrus payment SDK (a billing service no registry serves). */
package com.citrus.sdk.response;

public class CitrusResponse {
    private String message;

    public String getMessage() {
        return message;
    }
}
