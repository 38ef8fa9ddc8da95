/* Stand-in for the Citrus payment SDK (a billing service no registry serves): a card's kind. */
package com.citrus.mobile;

public enum CType {
    DEBIT, CREDIT
}
