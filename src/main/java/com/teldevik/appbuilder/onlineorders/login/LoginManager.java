/*
 * Sends login, one-time-password, address, user, notification-token and configuration requests
 * through LoginService, and reports each reply on the default EventBus. The request methods build
 * a request object, often stamped with the restaurant_id integer resource, the user id saved in
 * SharedPrefUtils or the device id. Each hands the request to LoginService along with a callback
 * held in a field. Those callbacks post the response object on success; most failures post an
 * ErrorTypes whose type number tells which call failed, or 1 when the device has no connection.
 * Configuration replies are copied into SharedPrefUtils and the application object, and their
 * configuration block is saved as JSON that getModulesConfiguration parses back later.
 */
package com.teldevik.appbuilder.onlineorders.login;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.teldevik.appbuilder.onlineorders.app.MyApplication;
import com.teldevik.appbuilder.onlineorders.commonutils.ErrorTypes;
import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;
import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.commonutils.Utils;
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
import com.teldevik.appbuilder.onlineorders.login.services.LoginService;
import com.teldevik.appbuilder.onlineorders.models.AppConfiguration;
import com.teldevik.appbuilder.onlineorders.models.Configurations;
import com.teldevik.appbuilder.onlineorders.models.Module;

import de.greenrobot.event.EventBus;

import in.i63.timetotiffin.R;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * One instance per process, reached through getInstance; callers never get return values and must
 * subscribe on the default EventBus for the response and ErrorTypes objects posted by the
 * callbacks.
 */
public class LoginManager {

    private Context context;
    private EventBus eventBus;
    private LoginService loginService;
    private static LoginManager _instance;
    /**
     * Holds the token from the latest sendNotificationId call; the notification callback reads it
     * when a reply arrives, so with two sends in flight the later token is the one saved for
     * either success.
     */
    String gcmId;

    private LoginManager(Context context) {
        this.context = context;
        // getInstance assigns the same object to _instance again right after this constructor
        // returns.
        _instance = this;
        this.gcmId = null;
        // The default bus is process-wide, so any component registered on EventBus.getDefault()
        // receives what this class posts.
        eventBus = EventBus.getDefault();
        loginService = new LoginService(context);
    }

    /**
     * The application Context from the first call is kept for the life of the process. Contexts passed on
     * later calls are ignored.
     */
    public static LoginManager getInstance(Context context) {
        if (_instance == null) {
            _instance = new LoginManager(context.getApplicationContext());
        }
        return _instance;
    }

    public void login(String mobile) {
        LoginRequest loginRequest = new LoginRequest();
        // The site id comes from an integer resource built into the app, not from user input or
        // stored preferences.
        loginRequest.setCloudSiteId(context.getResources().getInteger(R.integer.restaurant_id));
        loginRequest.setMobile(mobile);
        loginService.login(loginRequest, loginResponseCallback);
    }

    /**
     * Every callback field is one shared object reused by every call of its method, so overlapping
     * calls post replies that subscribers can only tell apart by their content.
     */
    private Callback<LoginResponse> loginResponseCallback = new Callback<LoginResponse>() {
        @Override
        public void success(LoginResponse loginResponse, Response response) {
            eventBus.post(loginResponse);
            MyLogger.e("response", "posted");
        }

        @Override
        public void failure(RetrofitError error) {
            MyLogger.e("response", "failed");
            ErrorTypes errorTypes = new ErrorTypes();
            // Connectivity is checked when the failure arrives, not when the request was sent:
            // offline at that moment posts type 1, otherwise type 9.
            if (!Utils.isConnectedToInternet(context)) {
                errorTypes.setType(1);
                errorTypes.setError(error);
                eventBus.post(errorTypes);
            } else {
                errorTypes.setType(9);
                errorTypes.setError(error);
                eventBus.post(errorTypes);
            }
        }
    };


    public void generateOtp(String mobile) {
        OtpRequest otpRequest = new OtpRequest();
        otpRequest.setCloudSiteId(context.getResources().getInteger(R.integer.restaurant_id));
        otpRequest.setMobile(mobile);
        // The user id is read from preferences on every call, so whichever id was saved last is
        // the one sent.
        otpRequest.setUserId(new SharedPrefUtils(context).getUserId());
        loginService.generateOtp(otpRequest, otpResponseCallback);
    }

    private Callback<OtpResponse> otpResponseCallback = new Callback<OtpResponse>() {
        @Override
        public void success(OtpResponse otpResponse, Response response) {
            // The toast shows only when isError() is false, but the response is posted in both
            // cases, so subscribers must check isError() themselves.
            if (!otpResponse.isError())
                Toast.makeText(context, "Sms sent successfully", Toast.LENGTH_SHORT).show();
            eventBus.post(otpResponse);
        }

        // A failed OTP request posts 1 when offline, else 10.
        @Override
        public void failure(RetrofitError error) {
            ErrorTypes errorTypes = new ErrorTypes();
            errorTypes.setType(Utils.isConnectedToInternet(context) ? 10 : 1);
            errorTypes.setError(error);
            eventBus.post(errorTypes);
        }
    };

    public void verifyOtp(String mobile, String otp) {
        VerifyOtpRequest verifyOtpRequest = new VerifyOtpRequest();
        // The request carries the saved user id, the site id, the code and the device id; the
        // mobile argument is not put into it.
        verifyOtpRequest.setUserId(new SharedPrefUtils(context).getUserId());
        verifyOtpRequest.setCloudSiteId(context.getResources().getInteger(R.integer.restaurant_id));
        verifyOtpRequest.setOtp(otp);
        verifyOtpRequest.setDeviceId(Utils.getAndroidDeviceId(context));
        loginService.verifyOtp(verifyOtpRequest, verifyOtpResponseCallback);
    }

    private Callback<VerifyOtpResponse> verifyOtpResponseCallback = new Callback<VerifyOtpResponse>() {
        @Override
        public void success(VerifyOtpResponse verifyOtpResponse, Response response) {
            eventBus.post(verifyOtpResponse);
        }

        @Override
        public void failure(RetrofitError error) {
            ErrorTypes errorTypes = new ErrorTypes();
            if (!Utils.isConnectedToInternet(context)) {
                errorTypes.setType(1);
                errorTypes.setError(error);
                eventBus.post(errorTypes);
            } else {
                errorTypes.setType(11);
                errorTypes.setError(error);
                eventBus.post(errorTypes);
            }
        }
    };

    /**
     * The caller supplies the whole request; no site, user or device id is added here.
     */
    public void addAddress(AddressRequest addressRequest) {
        loginService.addAddress(addressRequest, addressResponseCallback);
    }

    private Callback<AddressResponse> addressResponseCallback = new Callback<AddressResponse>() {
        @Override
        public void success(AddressResponse addressResponse, Response response) {
            eventBus.post(addressResponse);
        }

        @Override
        public void failure(RetrofitError error) {
            // Address failures post 12 whatever the connection state, with no separate offline
            // type.
            ErrorTypes errorTypes = new ErrorTypes();
            errorTypes.setType(12);
            errorTypes.setError(error);
            eventBus.post(errorTypes);
        }
    };

    public void editAddress(Long addressId, AddressRequest addressRequest) {
        loginService.editAddress(addressId, addressRequest, editAddressResponseCallback);
    }

    private Callback<EditAddressResponse> editAddressResponseCallback = new Callback<EditAddressResponse>() {
        @Override
        public void success(EditAddressResponse addressResponse, Response response) {
            eventBus.post(addressResponse);
        }

        @Override
        public void failure(RetrofitError error) {
            ErrorTypes errorTypes = new ErrorTypes();
            // Edit failures post 13 whatever the connection state.
            errorTypes.setType(13);
            errorTypes.setError(error);
            eventBus.post(errorTypes);
        }
    };


    public void sendNotificationId(String token) {
        NotificationRequest notificationRequest = new NotificationRequest();
        notificationRequest.setToken(token);
        notificationRequest.setDeviceId(Utils.getAndroidDeviceId(context));
        notificationRequest.setPlatform("android");
        // Stored before the call so the success callback can persist the same token once the
        // server accepts it.
        this.gcmId = token;
        loginService.sendNotificationId(context.getResources().getInteger(R.integer.restaurant_id), notificationRequest, notificationResponseCallback);
    }

    private Callback<NotificationResponse> notificationResponseCallback = new Callback<NotificationResponse>() {
        @Override
        public void success(NotificationResponse notificationResponse, Response response) {
            // Only a successful reply saves the token; the failure handler saves and posts
            // nothing, so the stored notification id keeps its previous value.
            new SharedPrefUtils(context).setNotificationId(gcmId);
        }

        @Override
        public void failure(RetrofitError error) {

        }
    };

    public void fetchConfiguration(int restaurantId, int locationId) {
        // getPackageInfo for the app's own package name normally succeeds; if it throws, pInfo
        // stays null and the version falls back to "1.0".
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = "1.0";
        if (pInfo != null) {
            version = pInfo.versionName;
        }
        // The version name goes with the request so the server can judge whether this build needs
        // updating.
        loginService.fetchConfiguration(restaurantId, locationId, version, appConfigurationCallback);
    }

    private Callback<AppConfiguration> appConfigurationCallback = new Callback<AppConfiguration>() {
        @Override
        public void success(AppConfiguration appConfiguration, Response response) {
            // When isError() is true the reply is only logged, so nothing is stored or posted and
            // subscribers hear nothing.
            if (!appConfiguration.isError()) {
                MyLogger.e("configuration response", "success");
                // Each payment, URL, tax and logo setting is copied into preferences before
                // anything is posted, so code that reads them afterward sees the new values.
                SharedPrefUtils prefUtils = new SharedPrefUtils(context);
                prefUtils.setMobikwikStatus(appConfiguration.getConfigurations().getMobikwikStatus());
                prefUtils.setMobikwikKey(appConfiguration.getConfigurations().getMobikwikKey());
                prefUtils.setMobikwikTokenKey(appConfiguration.getConfigurations().getMobikwikTokenKey());

                prefUtils.setCitrusStatus(appConfiguration.getConfigurations().getCitrusStatus());
                prefUtils.setCitrusBillUrl(appConfiguration.getConfigurations().getCitrusBillUrl());
                prefUtils.setCitrusSigninId(appConfiguration.getConfigurations().getCitrusSigninId());
                prefUtils.setCitrusSigninSecret(appConfiguration.getConfigurations().getCitrusSigninSecret());
                prefUtils.setCitrusSignupId(appConfiguration.getConfigurations().getCitrusSignupId());
                prefUtils.setCitrusSignupSecret(appConfiguration.getConfigurations().getCitrusSignupSecret());
                prefUtils.setCitrusVanity(appConfiguration.getConfigurations().getCitrusVanity());

                prefUtils.setCodStatus(appConfiguration.getConfigurations().getCodStatus());
                prefUtils.setPayservStatus(appConfiguration.getConfigurations().getPayservStatus());
                prefUtils.setRazorPayStatus(appConfiguration.getConfigurations().getRazorpayStatus());
                prefUtils.setRazorPayKey(appConfiguration.getConfigurations().getRazorpayKey());
                prefUtils.setBaseUrl(appConfiguration.getConfigurations().getBaseUrl());
                prefUtils.setCrmUrl(appConfiguration.getConfigurations().getCrmBaseUrl());
                prefUtils.setTrUrl(appConfiguration.getConfigurations().getTrBaseUrl());
                prefUtils.setShowTaxes(appConfiguration.getConfigurations().isShowTaxPercentage());
                prefUtils.setLogoUrl(appConfiguration.getConfigurations().getAppLogo());
                // The cast requires the app's Application class to be MyApplication; the payment
                // vendor list lives there in memory, not in preferences.
                MyApplication application = (MyApplication) context.getApplicationContext();
                application.setPaymentVendors(appConfiguration.getConfigurations().getPaymentVendor());

                // On this path only the type 33 event is posted, with a null error; the
                // configuration object itself is never posted.
                if (appConfiguration.getConfigurations().getForceUpdate() == 1) {

                    ErrorTypes errorTypes = new ErrorTypes();
                    errorTypes.setType(33);
                    errorTypes.setError(null);
                    eventBus.post(errorTypes);
                }
            } else {
                MyLogger.e("configuration response", "not success");
            }
        }

        @Override
        public void failure(RetrofitError error) {
            // Failures here are only logged; nothing is posted, unlike the force-update variant
            // below.
            MyLogger.e("configuration response", "failure");
        }
    };

    public void fetchForceUpdateConfiguration(int restaurantId) {
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = "1.0";
        if (pInfo != null) {
            version = pInfo.versionName;
        }
        // Same endpoint as fetchConfiguration, but with location 0 and a callback that also stores
        // modules and posts the configuration.
        loginService.fetchConfiguration(restaurantId, 0, version, forceUpdateAppConfigurationCallback);
    }

    private Callback<AppConfiguration> forceUpdateAppConfigurationCallback = new Callback<AppConfiguration>() {
        @Override
        public void success(AppConfiguration appConfiguration, Response response) {
            if (!appConfiguration.isError()) {
                MyLogger.e("configuration response", "success");
                // The module JSON is saved before the update checks, so getModulesConfiguration
                // can read it even when an update event is posted.
                handleModulesConfiguration(appConfiguration);

                // The two update events never both fire: getForceUpdate() equal to 1 posts 33;
                // otherwise isIsLatest() false posts 34; otherwise neither. For example force 0
                // with isIsLatest() false posts only 34.
                if (appConfiguration.getConfigurations().getForceUpdate() == 1) {

                    ErrorTypes errorTypes = new ErrorTypes();
                    errorTypes.setType(33);
                    errorTypes.setError(null);
                    eventBus.post(errorTypes);

                } else {
                    if (!appConfiguration.getConfigurations().isIsLatest()) {
                        ErrorTypes errorTypes = new ErrorTypes();
                        errorTypes.setType(34);
                        errorTypes.setError(null);
                        eventBus.post(errorTypes);
                    }
                }
                // URLs, tax display, payment and logo settings are written here; the URL and tax
                // setters run a second time further down with the same values.
                SharedPrefUtils prefUtils = new SharedPrefUtils(context);
                prefUtils.setBaseUrl(appConfiguration.getConfigurations().getBaseUrl());
                prefUtils.setCrmUrl(appConfiguration.getConfigurations().getCrmBaseUrl());
                prefUtils.setTrUrl(appConfiguration.getConfigurations().getTrBaseUrl());
                prefUtils.setShowTaxes(appConfiguration.getConfigurations().isShowTaxPercentage());
                prefUtils.setMobikwikStatus(appConfiguration.getConfigurations().getMobikwikStatus());
                prefUtils.setMobikwikKey(appConfiguration.getConfigurations().getMobikwikKey());
                prefUtils.setMobikwikTokenKey(appConfiguration.getConfigurations().getMobikwikTokenKey());
                prefUtils.setCitrusStatus(appConfiguration.getConfigurations().getCitrusStatus());
                prefUtils.setCitrusBillUrl(appConfiguration.getConfigurations().getCitrusBillUrl());
                prefUtils.setCitrusSigninId(appConfiguration.getConfigurations().getCitrusSigninId());
                prefUtils.setCitrusSigninSecret(appConfiguration.getConfigurations().getCitrusSigninSecret());
                prefUtils.setCitrusSignupId(appConfiguration.getConfigurations().getCitrusSignupId());
                prefUtils.setCitrusSignupSecret(appConfiguration.getConfigurations().getCitrusSignupSecret());
                prefUtils.setCitrusVanity(appConfiguration.getConfigurations().getCitrusVanity());
                prefUtils.setCodStatus(appConfiguration.getConfigurations().getCodStatus());
                prefUtils.setRazorPayStatus(appConfiguration.getConfigurations().getRazorpayStatus());
                prefUtils.setPayservStatus(appConfiguration.getConfigurations().getPayservStatus());
                prefUtils.setRazorPayKey(appConfiguration.getConfigurations().getRazorpayKey());
                prefUtils.setBaseUrl(appConfiguration.getConfigurations().getBaseUrl());
                prefUtils.setCrmUrl(appConfiguration.getConfigurations().getCrmBaseUrl());
                prefUtils.setTrUrl(appConfiguration.getConfigurations().getTrBaseUrl());
                prefUtils.setShowTaxes(appConfiguration.getConfigurations().isShowTaxPercentage());
                prefUtils.setLogoUrl(appConfiguration.getConfigurations().getAppLogo());
                // Posted after all preferences are written, so a subscriber sees the stored
                // values; if 33 or 34 was posted it arrives before this event.
                eventBus.post(appConfiguration);
            } else {
                MyLogger.e("configuration response", "not success");
            }
        }

        // Posts 1 when offline, else 38, so a start that waits for the configuration can offer a
        // retry.
        @Override
        public void failure(RetrofitError error) {
            MyLogger.e("configuration response", "failure");
            ErrorTypes errorTypes = new ErrorTypes();
            errorTypes.setType(Utils.isConnectedToInternet(context) ? 38 : 1);
            errorTypes.setError(error);
            eventBus.post(errorTypes);
        }
    };

    /**
     * Only the names and email go in the request body; the user id is passed to the service
     * separately.
     */
    public void updateUser(Long userId, String firstName, String lastName, String userEmail) {
        UserRequest userRequest = new UserRequest();
        userRequest.setFirstName(firstName);
        userRequest.setLastName(lastName);
        userRequest.setUserEmail(userEmail);
        loginService.updateUser(userId, userRequest, userResponseCallback);
    }

    private Callback<UserResponse> userResponseCallback = new Callback<UserResponse>() {
        @Override
        public void success(UserResponse addressResponse, Response response) {
            eventBus.post(addressResponse);
        }

        @Override
        public void failure(RetrofitError error) {
            ErrorTypes errorTypes = new ErrorTypes();
            // Update failures post 35 whatever the connection state.
            errorTypes.setType(35);
            errorTypes.setError(error);
            eventBus.post(errorTypes);
        }
    };

    public void handleModulesConfiguration(AppConfiguration appConfiguration) {
        Gson gson = new Gson();
        // The entire object returned by getConfigurations() is serialized, not just its module
        // list; getModulesConfiguration parses it back as Configurations and takes the modules
        // from it.
        String moduleStatus = gson.toJson(appConfiguration.getConfigurations());
        SharedPrefUtils prefUtils = new SharedPrefUtils(context);
        prefUtils.setModules(moduleStatus);
    }

    public List<com.teldevik.appbuilder.onlineorders.commonutils.AppConfiguration.Configuration> getModulesConfiguration() {
        List<com.teldevik.appbuilder.onlineorders.commonutils.AppConfiguration.Configuration> configurations;
        SharedPrefUtils prefUtils = new SharedPrefUtils(context);
        // Returns null, not an empty list, when nothing has been saved yet, that is before
        // handleModulesConfiguration has run at least once; callers must check for null.
        if (prefUtils.getModules() == null) {
            return null;
        }
        Gson gson = new Gson();
        // getModules() is read twice from preferences; both reads return the same string unless
        // another thread writes in between.
        Configurations appConfigurations = gson.fromJson(prefUtils.getModules(), Configurations.class);
        List<Module> modules = appConfigurations.getModules();
        configurations = new ArrayList<>();
        for (int i = 0; i < modules.size(); i++) {
            Module module = modules.get(i);
            // The second argument is the module's index in the stored list, so order follows the
            // server's list: with modules A then B, A gets 0 and B gets 1.
            com.teldevik.appbuilder.onlineorders.commonutils.AppConfiguration.Configuration configuration = new com.teldevik.appbuilder.onlineorders.commonutils.AppConfiguration.Configuration(module.getModuleId(), i, module.getModuleName(), module.getStatus());
            configurations.add(configuration);
        }
        return configurations;
    }

}
