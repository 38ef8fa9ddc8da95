package com.teldevik.appbuilder.onlineorders.interfaces;

/**
 * Callbacks for OTP login: incoming code, resend by phone, and the outcome.
 */
public interface OtpInterface {
    void handleOtp(String otp);

    void resend(String phone);

    //result is whether the user is authenticated or not
    void sendResult(boolean result);
}
