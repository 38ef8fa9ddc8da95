/*
 * Sends an order and its follow-up requests to the server and reports results through EventBus.
 * placeOrder first has setUpCart fill the CartRequest from saved user data, the app's current area
 * and location and the saved delivery address, then passes it to OrderService. Each request gets a
 * Retrofit callback held in a field: most successes post the response object, and most failures
 * post an ErrorTypes with a numeric type. The reply to a successful placement is kept in this
 * shared instance, and processOrder and sendOrderFailedEmail send its getSuccess() value, so both
 * need a placement to have succeeded first.
 */
package com.teldevik.appbuilder.onlineorders.menu.cart.manager;

import android.content.Context;

import com.teldevik.appbuilder.onlineorders.app.MyApplication;
import com.teldevik.appbuilder.onlineorders.commonutils.ErrorTypes;
import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;
import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.commonutils.Utils;
import com.teldevik.appbuilder.onlineorders.menu.cart.models.Address;
import com.teldevik.appbuilder.onlineorders.menu.cart.models.CartRequest;
import com.teldevik.appbuilder.onlineorders.menu.cart.models.CartResponse;
import com.teldevik.appbuilder.onlineorders.menu.cart.models.PaymentUpdate;
import com.teldevik.appbuilder.onlineorders.menu.cart.models.ProcessOrderResponse;
import com.teldevik.appbuilder.onlineorders.menu.cart.services.OrderService;
import com.teldevik.appbuilder.onlineorders.menu.delivery.manager.AddressManager;
import com.teldevik.appbuilder.onlineorders.models.ApiResponse;
import com.teldevik.appbuilder.onlineorders.payment.models.ValidatePaymentRequest;
import com.teldevik.appbuilder.onlineorders.payment.models.ValidatePaymentResponse;

import de.greenrobot.event.EventBus;

import in.i63.timetotiffin.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OrderManager {
    /**
     * Shared instance, created by the first getInstance call and kept for the life of the process.
     */
    private static OrderManager _instance = null;
    private Context context;
    private OrderService orderService;
    private EventBus eventBus;
    /**
     * Reply from the last successful placement, null until then; processOrder and
     * sendOrderFailedEmail read its getSuccess() value.
     */
    private CartResponse cartResponse = null;
    /**
     * Source of the saved user name, email, phone and delivery address id that setUpCart copies
     * into the request.
     */
    SharedPrefUtils sharedPrefUtils;

    // Constructor.
    public OrderManager(Context context) {
        this.context = context;
        eventBus = EventBus.getDefault();
        orderService = new OrderService(context);
        sharedPrefUtils = new SharedPrefUtils(context);
    }

    /**
     * Only the first call's context counts, and only its application context is kept, so the
     * instance does not hold an activity; later calls ignore the argument.
     */
    public static OrderManager getInstance(Context context) {
        if (_instance == null) {
            _instance = new OrderManager(context.getApplicationContext());
        }

        return _instance;
    }

    /**
     * Completes the request in place, so the caller's object keeps the filled fields, then sends
     * it; the result comes later through cartResponseCallback as an EventBus post, not as a return
     * value.
     */
    public void placeOrder(int restaurantId, CartRequest cartRequest) {

        setUpCart(cartRequest);
        orderService.placeOrder(restaurantId, cartRequest, cartResponseCallback);
    }

    /**
     * Must follow a successful placement, since it passes on the stored reply's getSuccess()
     * value; the reply is posted wrapped in ProcessOrderResponse.
     */
    public void processOrder(int restaurantId) {
        orderService.processOrder(restaurantId, cartResponse.getSuccess(), processOrderResponseCallback);
    }

    /**
     * Overwrites customer name, email and mobile from preferences, replaces the address, and sets
     * site id, location id, payment mode and delivery charge; the request must already hold
     * non-null customer details and cart.
     */
    public void setUpCart(CartRequest cartRequest) {

        MyApplication app = (MyApplication) context.getApplicationContext();
        // Without a current area or location the activity is restarted and System.exit ends the
        // process, so the lines below only run when both are set.
        if(app.getCurrentArea()==null || app.getCurrentLocation() ==null){
            MyLogger.e("order manager setup cart","null");
            Utils.restartActivity(context);
            System.exit(0);
        }

        cartRequest.getCustomerDetails().setName(sharedPrefUtils.getUserName());
        cartRequest.getCustomerDetails().setEmail(sharedPrefUtils.getUserEmail());
        cartRequest.getCustomerDetails().setMobile(sharedPrefUtils.getUserPhone());

        Address address = new Address();
        // The saved delivery address is found by the id kept in preferences and supplies only the
        // street text and landmark.
        com.teldevik.appbuilder.onlineorders.dao.Address currentDeliverAddress = AddressManager.getInstance(context).getCurrentAddress(sharedPrefUtils.getDeliverAddressId());

        // Ids and names for locality and city come from the app's current selection, not from the
        // saved address.
        address.setLocationId(app.getCurrentArea().getLocationId());
        address.setCityId(app.getCurrentLocation().getCityId());
        address.setLocationName(app.getCurrentArea().getLocalityName());
        address.setCity(app.getCurrentLocation().getCityName());
        address.setAddress(currentDeliverAddress.getAddress());
        address.setLandmark(currentDeliverAddress.getLandmark());

        cartRequest.getCustomerDetails().setAddress(address);

        cartRequest.setCloudsiteId(context.getResources().getInteger(R.integer.restaurant_id));
        // Copied from the address set above, so the top-level and customer location ids match
        // after this method.
        cartRequest.setLocationId(cartRequest.getCustomerDetails().getAddress().getLocationId());
        cartRequest.getCart().setPaymentMode("0");
        // Cart.setDeliveryCharge rounds the CartManager value to two decimals, e.g. 30.005 becomes
        // 30.01.
        cartRequest.getCart().setDeliveryCharge(CartManager.getInstance(context).getDeliveryCharges());
        MyLogger.e("my cart is", "" + cartRequest.toString());
    }

    public CartResponse getCartResponse() {
        MyLogger.e("received cart response", String.valueOf(cartResponse == null));
        return cartResponse;
    }

    public void setCartResponse(CartResponse cartResponse) {
        this.cartResponse = cartResponse;
        MyLogger.e("cart response", "set");
    }

    private Callback<CartResponse> cartResponseCallback = new Callback<CartResponse>() {
        @Override
        public void success(CartResponse cartResponse, Response response) {
            // The response is stored before the event is posted, so a subscriber delivered on the
            // posting thread that calls getCartResponse sees this one.
            setCartResponse(cartResponse);
            eventBus.post(cartResponse);
            MyLogger.e("place order", "successful");
        }

        @Override
        public void failure(RetrofitError error) {
            error.printStackTrace();
            ErrorTypes errorTypes = new ErrorTypes();
            // Failure type depends on connectivity when the callback runs: 1 when offline, 8
            // otherwise, with the RetrofitError attached for subscribers.
            if (!Utils.isConnectedToInternet(context)) {
                errorTypes.setType(1);
                errorTypes.setError(error);
                eventBus.post(errorTypes);
            } else {
                errorTypes.setType(8);
                errorTypes.setError(error);
                eventBus.post(errorTypes);
            }
        }
    };

    private Callback<CartResponse> processOrderResponseCallback = new Callback<CartResponse>() {
        @Override
        public void success(CartResponse processOrderResponse, Response response) {
            // Wrapped because EventBus routes by class: a bare CartResponse would also reach the
            // placement subscribers.
            eventBus.post(new ProcessOrderResponse(processOrderResponse));
        }

        @Override
        public void failure(RetrofitError error) {
            error.printStackTrace();
            ErrorTypes errorTypes = new ErrorTypes();
            // Type 14 is posted whether or not the device is online.
            if (!Utils.isConnectedToInternet(context)) {
                errorTypes.setType(14);
                errorTypes.setError(error);
                eventBus.post(errorTypes);
            } else {
                errorTypes.setType(14);
                errorTypes.setError(error);
                eventBus.post(errorTypes);
            }
        }
    };

    public void validatePayment(ValidatePaymentRequest validatePaymentRequest) {
        orderService.validatePayment(validatePaymentRequest, validatePaymentResponseCallback);
    }

    private Callback<ValidatePaymentResponse> validatePaymentResponseCallback = new Callback<ValidatePaymentResponse>() {
        @Override
        public void success(ValidatePaymentResponse validatePaymentResponse, Response response) {
            eventBus.post(validatePaymentResponse);
        }

        @Override
        public void failure(RetrofitError error) {
            // Posts type 17 without a connectivity check.
            ErrorTypes errorTypes = new ErrorTypes();
            errorTypes.setType(17);
            errorTypes.setError(error);
            eventBus.post(errorTypes);
        }
    };

    public void updatePaymentMode(String orderId, String paymentMode) {
        PaymentUpdate paymentUpdate = new PaymentUpdate();
        paymentUpdate.setOrderId(orderId);
        paymentUpdate.setPaymentMode(paymentMode);
        orderService.updatePayment(paymentUpdate, apiResponseCallback);
    }

    private Callback<ApiResponse> apiResponseCallback = new Callback<ApiResponse>() {
        @Override
        public void success(ApiResponse apiResponse, Response response) {

        }

        @Override
        public void failure(RetrofitError error) {

        }
    };

    private Callback<ApiResponse> sendEmailResponseCallback = new Callback<ApiResponse>() {
        @Override
        public void success(ApiResponse apiResponse, Response response) {
            // Success also posts an ErrorTypes, type 37 with no error set, so subscribers tell the
            // outcome by type alone; failure posts 36.
            ErrorTypes errorTypes = new ErrorTypes();
            errorTypes.setType(37);
            eventBus.post(errorTypes);
        }

        @Override
        public void failure(RetrofitError error) {
            ErrorTypes errorTypes = new ErrorTypes();
            errorTypes.setType(36);
            errorTypes.setError(error);
            eventBus.post(errorTypes);
        }
    };

    public void sendOrderFailedEmail(){
        // Like processOrder, reads the stored placement reply, so it needs a successful placement
        // first.
        orderService.sendOrderFailedEmail(cartResponse.getSuccess(), sendEmailResponseCallback);
    }
}
