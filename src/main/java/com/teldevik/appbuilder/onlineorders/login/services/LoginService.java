/*
 * Puts three Retrofit API proxies behind one object that screens use for login, OTP, address,
 * notification, app configuration and user update calls. The constructor builds the proxies from
 * ServiceGenerator with the given Context: the address and user update calls go through the proxy
 * from createCrmService, and the rest go through proxies from createService. Each method passes
 * its arguments and callback straight to one API call, so results arrive later through the
 * Retrofit Callback and nothing is checked or stored here.
 */
package com.teldevik.appbuilder.onlineorders.login.services;

import android.content.Context;

import com.teldevik.appbuilder.onlineorders.api.AddressApi;
import com.teldevik.appbuilder.onlineorders.api.ConfigurationApi;
import com.teldevik.appbuilder.onlineorders.api.LoginApi;
import com.teldevik.appbuilder.onlineorders.generators.ServiceGenerator;
import com.teldevik.appbuilder.onlineorders.login.models.AddressRequest;
import com.teldevik.appbuilder.onlineorders.login.models.AddressResponse;
import com.teldevik.appbuilder.onlineorders.login.models.EditAddressResponse;
import com.teldevik.appbuilder.onlineorders.login.models.LoginRequest;
import com.teldevik.appbuilder.onlineorders.login.models.LoginResponse;
import com.teldevik.appbuilder.onlineorders.login.models.NotificationRequest;
import com.teldevik.appbuilder.onlineorders.login.models.NotificationResponse;
import com.teldevik.appbuilder.onlineorders.login.models.OtpRequest;
import com.teldevik.appbuilder.onlineorders.login.models.OtpResponse;
import com.teldevik.appbuilder.onlineorders.login.models.UserRequest;
import com.teldevik.appbuilder.onlineorders.login.models.UserResponse;
import com.teldevik.appbuilder.onlineorders.login.models.VerifyOtpRequest;
import com.teldevik.appbuilder.onlineorders.login.models.VerifyOtpResponse;
import com.teldevik.appbuilder.onlineorders.models.AppConfiguration;

import retrofit.Callback;

public class LoginService {

    private LoginApi loginApi;
    private AddressApi addressApi;
    private ConfigurationApi configurationApi;


    /**
     * Builds all three proxies at once, so every new LoginService repeats this work; the Context
     * is used only as an argument to ServiceGenerator.
     */
    public LoginService(Context context) {
        this.loginApi = ServiceGenerator.createService(LoginApi.class, context);
        this.addressApi = ServiceGenerator.createCrmService(AddressApi.class,context);
        this.configurationApi = ServiceGenerator.createService(ConfigurationApi.class,context);
    }

    public void login(LoginRequest loginRequest, Callback<LoginResponse> loginResponseCallback) {
        loginApi.login(loginRequest, loginResponseCallback);
    }

    public void generateOtp(OtpRequest otpRequest, Callback<OtpResponse> otpResponseCallback) {
        loginApi.generateOtp(otpRequest, otpResponseCallback);
    }

    public void verifyOtp(VerifyOtpRequest verifyOtpRequest, Callback<VerifyOtpResponse> verifyOtpResponseCallback) {
        loginApi.verifyOtp(verifyOtpRequest, verifyOtpResponseCallback);
    }

    /**
     * Uses addressApi, the proxy built by createCrmService, not loginApi.
     */
    public void addAddress(AddressRequest addressRequest, Callback<AddressResponse> addressResponseCallback) {
        addressApi.addAddress(addressRequest, addressResponseCallback);
    }

    /**
     * Sends the id and the body through the same AddressApi proxy as addAddress, but the reply is
     * parsed as EditAddressResponse.
     */
    public void editAddress(Long addressId, AddressRequest addressRequest, Callback<EditAddressResponse> addressResponseCallback) {
        addressApi.editAddress(addressId,addressRequest, addressResponseCallback);
    }

    /**
     * cloudSiteId goes to the API as its own argument, apart from the request body.
     */
    public void sendNotificationId(int cloudSiteId, NotificationRequest notificationRequest, Callback<NotificationResponse> notificationResponseCallback) {
        loginApi.sendNotificationId(cloudSiteId, notificationRequest, notificationResponseCallback);
    }


    /**
     * The three values go to the configuration API unchanged, and the parsed AppConfiguration
     * comes back through the callback.
     */
    public void fetchConfiguration(int cloudSiteId, int appBuilderId,String appBuilderVersion, Callback<AppConfiguration> appConfigurationCallback) {
        configurationApi.fetchConfiguration(cloudSiteId,appBuilderId,appBuilderVersion,appConfigurationCallback);
    }

    /**
     * Goes through addressApi, the proxy built by createCrmService, and not through loginApi.
     */
    public void updateUser(Long  customerId,UserRequest userRequest,Callback<UserResponse> userResponseCallback) {
        addressApi.updateUser(customerId,userRequest, userResponseCallback);
    }

}
