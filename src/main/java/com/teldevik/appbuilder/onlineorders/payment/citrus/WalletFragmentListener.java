/*
 * Lets a host receive a finished transaction, a chosen payment type in two forms, and cashout
 * details. CitrusPaymentActivity is the implementer shown here, and it acts only on completion and
 * cashout.
 */
package com.teldevik.appbuilder.onlineorders.payment.citrus;

import com.citrus.sdk.TransactionResponse;
import com.citrus.sdk.classes.Amount;
import com.citrus.sdk.classes.CashoutInfo;
import com.teldevik.appbuilder.onlineorders.commonutils.Utils;

public interface WalletFragmentListener {

    void onPaymentComplete(TransactionResponse transactionResponse);

    void onPaymentTypeSelected(Utils.PaymentType method, Amount amount);

    void onPaymentTypeSelected(Utils.DPRequestType method, Amount originalAmount, String pgName, Amount serviceTax);

    void onCashoutSelected(CashoutInfo cashoutInfo);
}
