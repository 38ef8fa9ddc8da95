/* Stand-in for the Citrus payment SDK (a billing service no registry serves). */
package com.citrus.sdk.payment;

import com.citrus.sdk.classes.Month;
import com.citrus.sdk.classes.Year;

public class CreditCardOption extends CardOption {
    public CreditCardOption(String holder, String number, String cvv, Month month, Year year) {
        super(holder, number, cvv, month, year);
    }
}
