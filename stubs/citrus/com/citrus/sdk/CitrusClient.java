/*
 * Stand-in for the Citrus payment SDK's client, a billing service that no package registry serves.
 * It takes no payment: every payment is declined, unless a test sets paid.
 */
package com.citrus.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.citrus.sdk.classes.CashoutInfo;
import com.citrus.sdk.payment.MerchantPaymentOption;
import com.citrus.sdk.payment.NetbankingOption;
import com.citrus.sdk.payment.PaymentType;
import com.citrus.sdk.response.CitrusError;
import com.citrus.sdk.response.CitrusResponse;
import com.citrus.sdk.response.PaymentResponse;

import java.util.Arrays;

public class CitrusClient {
    /** Set only by tests: the payments then go through. */
    public static boolean paid;
    private static CitrusClient instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static CitrusClient getInstance(Context context) {
        if (instance == null) instance = new CitrusClient();
        return instance;
    }

    public void enableLog(boolean enable) {
    }

    public void init(String signupId, String signupSecret, String signinId, String signinSecret, String vanity, Environment environment) {
    }

    public String getUserEmailId() {
        return null;
    }

    public String getUserMobileNumber() {
        return null;
    }

    public void getMerchantPaymentOptions(final Callback<MerchantPaymentOption> callback) {
        answer(callback, new MerchantPaymentOption(Arrays.asList(new NetbankingOption("State Bank of India"), new NetbankingOption("HDFC Bank"))), null);
    }

    public void pgPayment(PaymentType.PGPayment payment, Callback<TransactionResponse> callback) {
        answer(callback, paid ? new TransactionResponse("Payment received", "CTX" + System.currentTimeMillis()) : null, "Payment declined");
    }

    public void saveCashoutInfo(CashoutInfo info, Callback<CitrusResponse> callback) {
        answer(callback, null, "Cashout is not offered");
    }

    public void cashout(CashoutInfo info, Callback<PaymentResponse> callback) {
        answer(callback, null, "Cashout is not offered");
    }

    private <T> void answer(final Callback<T> callback, final T result, final String error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (result != null) callback.success(result);
                else callback.error(new CitrusError(error));
            }
        });
    }
}
