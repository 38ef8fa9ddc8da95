/*
 * Stand-in for Razorpay's checkout, a billing service that no package registry serves. It takes
 * no payment: it hands the activity's onPaymentError a decline, unless a test sets paid, and then
 * its onPaymentSuccess a payment id.
 */
package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {
    /** Set only by tests: the payments then go through. */
    public static boolean paid;

    public void setPublicKey(String key) {
    }

    public void open(final Activity activity, JSONObject options) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (paid) activity.getClass().getMethod("onPaymentSuccess", String.class).invoke(activity, "pay_" + System.currentTimeMillis());
                    else activity.getClass().getMethod("onPaymentError", int.class, String.class).invoke(activity, 0, "Payment declined");
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
