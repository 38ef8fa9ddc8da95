/* Stand-in for the Citrus payment SDK (a billing service no registry serves). */
package com.citrus.sdk.payment;

import com.citrus.sdk.CitrusUser;
import com.citrus.sdk.classes.Amount;
import com.citrus.sdk.classes.CitrusException;

public class PaymentType {
    /** A payment through the gateway, billed by the merchant's bill URL. */
    public static class PGPayment {
        public PGPayment(Amount amount, String billUrl, PaymentOption option, CitrusUser user) throws CitrusException {
            if (billUrl == null) throw new CitrusException("No bill URL");
        }
    }
}
