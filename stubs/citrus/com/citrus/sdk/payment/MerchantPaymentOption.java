/* Stand-in for the Citrus payment SDK (a billing service no registry serves): the ways the merchant takes. */
package com.citrus.sdk.payment;

import java.util.List;

public class MerchantPaymentOption {
    private final List<NetbankingOption> netbankingOptionList;

    public MerchantPaymentOption(List<NetbankingOption> netbankingOptionList) {
        this.netbankingOptionList = netbankingOptionList;
    }

    public List<NetbankingOption> getNetbankingOptionList() {
        return netbankingOptionList;
    }
}
