/* Stand-in for the Citrus payment SDK (a billing service no registry serves): the payer. */
package com.citrus.sdk;

public class CitrusUser {
    public CitrusUser(String email, String mobile) {
    }
}
