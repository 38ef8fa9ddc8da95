/* Stand-in for the Citrus payment SDK (a billing service no registry serves): a card. */
package com.citrus.sdk.payment;

import com.citrus.sdk.classes.Month;
import com.citrus.sdk.classes.Year;

public abstract class CardOption extends PaymentOption {
    CardOption(String holder, String number, String cvv, Month month, Year year) {
    }
}
