/*
 * Pairs an integer outcome code with the RetrofitError that came with it, so a call's result can
 * be passed along as one object. The codes run from 1 to 37 without gaps or repeats. By their
 * names, some report success outcomes rather than failures. A new instance has type 0, which
 * matches no code, and a null error until the setters are called.
 */
package com.teldevik.appbuilder.onlineorders.commonutils;

import retrofit.RetrofitError;

public class ErrorTypes {

    /**
     * Codes are plain ints compared by value. A new code needs an unused number, because reusing
     * one makes two outcomes indistinguishable.
     */
    public static final int INTERNET = 1;
    public static final int AUTOMATIC_LOCATION = 2;
    public static final int MANUAL_LOCATION = 3;
    public static final int RANDOM_LOCATION_ERROR = 4;
    public static final int MENU_ERROR = 5;
    public static final int OFFER_ERROR = 6;
    public static final int COUPON_ERROR = 7;
    public static final int ORDER_ERROR = 8;
    public static final int LOGIN_ERROR = 9;
    public static final int OTP_ERROR = 10;
    public static final int VERIFY_USER_ERROR = 11;
    public static final int ADD_ADDRESS_ERROR = 12;
    public static final int EDIT_ADDRESS_ERROR = 13;
    public static final int PROCESS_ORDER_ERROR = 14;
    public static final int HOMESCREEN_IMAGE_ERROR = 15;
    public static final int ABOUT_US_ERROR = 16;
    public static final int VALIDATE_PAYMENT_ERROR = 17;
    public static final int MOBIKWIK_LOGIN_SUCCESSFUL = 18;
    public static final int MOBIKWIK_LOGIN_FAILED = 19;
    public static final int MOBIKWIK_OTP_SUCCESSFUL = 20;
    public static final int MOBIKWIK_OTP_FAILED = 21;
    public static final int MOBIKWIK_TOKEN_SUCCESSFUL = 22;
    public static final int MOBIKWIK_TOKEN_FAILED = 23;
    public static final int MOBIKWIK_CREATE_WALLET_SUCCESSFUL = 24;
    public static final int MOBIKWIK_CREATE_WALLET_FAILED = 25;
    public static final int MOBIKWIK_CHECK_BALANCE_SUCCESSFUL = 26;
    public static final int MOBIKWIK_CHECK_BALANCE_FAILED = 27;
    public static final int MOBIKWIK_DEBIT_SUCCESSFUL = 28;
    public static final int MOBIKWIK_DEBIT_FAILED = 29;
    public static final int MOBIKWIK_FETCH_CARDS_FAILED = 30;
    public static final int MOBIKWIK_FETCH_BANKS_FAILED = 31;
    public static final int MOBIKWIK_TOKEN_REGENERATE_FAILED = 32;
    public static final int FORCE_UPDATE  = 33;
    public static final int LATEST_VESION_ERROR = 34;
    public static final int UPDATE_USER_ERROR = 35;
    public static final int SEND_PAYMENT_FAILURE_EMAIL = 36;
    public static final int PAYMENT_FAIL = 37;

    /**
     * Returns the stored code unchecked. setType accepts any int, including values outside 1 to
     * 37.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private int type;

    public RetrofitError getError() {
        return error;
    }

    public void setError(RetrofitError error) {
        this.error = error;
    }

    private RetrofitError error;


}
