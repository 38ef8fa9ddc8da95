/* Stand-in for the Citrus payment SDK (a billing service no registry serves): a bank to pay from. */
package com.citrus.sdk.payment;

public class NetbankingOption extends PaymentOption {
    private final String bankName;

    public NetbankingOption(String bankName) {
        this.bankName = bankName;
    }

    public String getBankName() {
        return bankName;
    }
}
