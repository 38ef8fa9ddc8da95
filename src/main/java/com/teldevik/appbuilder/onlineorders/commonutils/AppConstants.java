/*
 * Holds constants shared across the app: seven int codes, ten string keys and one base URL.
 */
package com.teldevik.appbuilder.onlineorders.commonutils;

public class AppConstants {
    /**
     * All seven int values differ from one another.
     */
    public static final int LOGIN=456;
    public static final int PROFILE=567;
    public static final int PAYMENT=678;
    public static final int TABLE_RESERVATION=234;
    public static final int ONLINE_ORDERS=123;
    public static final int CHAT=789;
    public static final int OFFER=8910;
    public static final String BROWSER_CALLBACK="browserCallback";
    public static final String WEBHOOK_CALLBACK="webhookCallback";

    public static final String REQUEST_CODE="requestCode";
    public static final String IS_LOGIN="isLogin";
    public static final String TRANSACTION_ID="transactionId";
    /**
     * The stored key is isPaymentComplete, not the constant's name, so code that reads it must use
     * this constant or that exact string.
     */
    public static final String IS_PAYMENT_COMPLETED="isPaymentComplete";
    public static final String PAYMENT_TYPE="paymentType";
    public static final String PAYMENT_METHOD="paymentMethod";
    public static final String PAYMENT_ID="paymentId";
    public static final String REF_NO="referenceNo";

    public static final String TR_BASE_URL = "http://reservations.example/cmsapis/public";
}
