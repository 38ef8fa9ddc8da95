/*
 * Declares asynchronous Retrofit calls for one-time-password generation and verification, login,
 * adding and editing addresses, and registering for push notifications with a restaurant. Each
 * method delivers its typed response, or a RetrofitError, to its Callback.
 */
package com.teldevik.appbuilder.onlineorders.api;

import com.teldevik.appbuilder.onlineorders.login.models.AddressRequest;
import com.teldevik.appbuilder.onlineorders.login.models.AddressResponse;
import com.teldevik.appbuilder.onlineorders.login.models.LoginRequest;
import com.teldevik.appbuilder.onlineorders.login.models.LoginResponse;
import com.teldevik.appbuilder.onlineorders.login.models.NotificationRequest;
import com.teldevik.appbuilder.onlineorders.login.models.NotificationResponse;
import com.teldevik.appbuilder.onlineorders.login.models.OtpRequest;
import com.teldevik.appbuilder.onlineorders.login.models.OtpResponse;
import com.teldevik.appbuilder.onlineorders.login.models.VerifyOtpRequest;
import com.teldevik.appbuilder.onlineorders.login.models.VerifyOtpResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;

public interface LoginApi {

    @POST("/otp/generate")
    void generateOtp(@Body OtpRequest otpRequest, Callback<OtpResponse> otpResponse);

    @POST("/otp/verify")
    void verifyOtp(@Body VerifyOtpRequest verifyOtpRequest, Callback<VerifyOtpResponse> verifyOtpResponse);

    @POST("/user/login")
    void login(@Body LoginRequest loginRequest, Callback<LoginResponse> loginResponse);

    /**
     * These address paths have no /crm/public prefix, unlike AddressApi, so they reach different
     * endpoints on the same base URL.
     */
    @POST("/user/address/add")
    void addAddress(@Body AddressRequest addressRequest, Callback<AddressResponse> addressResponse);

    /**
     * This editAddress returns an AddressResponse, while AddressApi's returns an
     * EditAddressResponse.
     */
    @PUT("/user/address/{id}")
    void editAddress(@Path("id") Long id,@Body AddressRequest addressRequest, Callback<AddressResponse> addressResponse);


    /**
     * restaurantId fills the {id} segment, and the NotificationRequest is sent as the body.
     */
    @POST("/restaurants/{id}/push/register")
    void sendNotificationId(@Path("id") int restaurantId,@Body NotificationRequest request,Callback<NotificationResponse> response);

}
