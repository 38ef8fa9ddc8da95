/*
 * Holds the app-wide state shared between screens for the life of the process: static flags, the
 * chosen location and area, menu, offers, coupon reply, cart request, a product list, a map of
 * products by price-location id, and payment vendors. onCreate builds an empty cart request and
 * collections, starts the Mint session on a background thread, and opens the chat connection when
 * a user id is stored. The chat part keeps one Paho MQTT client per user, subscribes to the
 * accumulated topic list on every connect, and publishes to the restaurant's topic.
 * resetEverything returns the ordering state to empty objects.
 */
package com.teldevik.appbuilder.onlineorders.app;

import android.app.Application;
import android.content.res.Configuration;

import com.clevertap.android.sdk.ActivityLifecycleCallback;
import com.teldevik.appbuilder.chat.managers.ChatManager;
import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;
import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.menu.cart.models.Cart;
import com.teldevik.appbuilder.onlineorders.menu.cart.models.CartRequest;
import com.teldevik.appbuilder.onlineorders.menu.cart.models.CustomerDetails;
import com.teldevik.appbuilder.onlineorders.menu.models.Menus;
import com.teldevik.appbuilder.onlineorders.menu.models.Product;
import com.teldevik.appbuilder.onlineorders.menu.models.SubProduct;
import com.teldevik.appbuilder.onlineorders.menu.offers.models.ApplyCouponResponse;
import com.teldevik.appbuilder.onlineorders.menu.offers.models.Offers;
import com.teldevik.appbuilder.onlineorders.payment.models.PaymentVendor;
import com.teldevik.appbuilder.onlineorders.splash.models.Area;
import com.teldevik.appbuilder.onlineorders.splash.models.Location;
import com.teldevik.appbuilder.onlineorders.splash.models.LocationList;
import com.teldevik.appbuilder.tablereservation.data.model.ReservationRequest;
import com.teldevik.appbuilder.tablereservation.data.model.ReservationResponse;
import com.splunk.mint.Mint;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import de.greenrobot.event.EventBus;

import in.i63.timetotiffin.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class MyApplication extends Application {

    private MyApplication _instance = null;
    /**
     * These static flags are shared by every reference to the class, and resetEverything sets only
     * the first three of them.
     */
    public static boolean ifPreorderOpen = false;
    public static boolean isCouponApplied = false;
    public static boolean isCartFragment = true;
    public static boolean isOrderPlaced = false;
    public static boolean isOrderPlacing = false;
    public static boolean isActivityRunning = false;

    public LocationList locationList = null;
    public Location currentLocation = null;
    public Area currentArea = null;
    public Menus originalMenu = null;
    public Offers originalOffers = null;
    public ApplyCouponResponse applyCouponResponse = null;
    public CartRequest cartRequest = null;
    List<Product> allProducts = null;
    LinkedHashMap<String, Product> originalProductsMap = null;
    LinkedHashMap<String, Product> allProductsMap = null;


    public static ReservationRequest reservationRequestInContext;
    public static ReservationResponse reservationResponse;

    List<PaymentVendor> paymentVendors;


    /**
     * Every topic ever passed to subscribeChannel, kept without duplicates; nothing here removes
     * entries, so the list outlives a change of chat client.
     */
    List<String> topicList= new ArrayList<>();
    /**
     * Stays null until createKafkaChatClient runs, which onCreate does only when a user id is
     * stored; publish and subscribeChannel both use this field.
     */
    MqttAsyncClient chatClient;

    @Override
    public void onCreate() {
        // Registers the CleverTap activity lifecycle callbacks on this Application before the
        // platform's own onCreate work runs.
        ActivityLifecycleCallback.register(this);
        super.onCreate();
        _instance = this;

        // Starts with empty cart and customer details and empty product collections, so the
        // getters return empty objects rather than null until data arrives.
        cartRequest = new CartRequest();
        cartRequest.setCart(new Cart());
        cartRequest.setCustomerDetails(new CustomerDetails());
        allProducts = new ArrayList<>();
        originalProductsMap = new LinkedHashMap<>();
        allProductsMap = new LinkedHashMap<>();

        // Mint starts on its own thread, so onCreate carries on without waiting for it; the is_dev
        // boolean resource chooses which of the two session keys is passed.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if(getResources().getBoolean(R.bool.is_dev)) {
                    Mint.initAndStartSession(MyApplication.this._instance, "MINT_DEV_API_KEY");
                }
                else{
                    Mint.initAndStartSession(MyApplication.this._instance, "MINT_API_KEY");
                }
            }
        });

        thread.start();


        // When the stored user id is 0, no chat client is made at start, so chatClient stays null.
        if(new SharedPrefUtils(this).getUserId()!=0){
            createKafkaChatClient();
        }

    }

    public MyApplication getInstance() {
        return this._instance;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public LocationList getLocationList() {
        return locationList;
    }

    public void setLocationList(LocationList locationList) {
        this.locationList = locationList;
    }

    public MyApplication get_instance() {
        return _instance;
    }

    public void set_instance(MyApplication _instance) {
        this._instance = _instance;
    }

    public Location getCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentLocation(Location currentLocation) {
        this.currentLocation = currentLocation;
    }

    public Area getCurrentArea() {
        return currentArea;
    }

    public void setCurrentArea(Area currentArea) {
        this.currentArea = currentArea;
    }


    public Menus getOriginalMenu() {
        return originalMenu;
    }

    public void setOriginalMenu(Menus originalMenu) {
        this.originalMenu = originalMenu;
    }

    public Offers getOriginalOffers() {
        return originalOffers;
    }

    public void setOriginalOffers(Offers originalOffers) {
        this.originalOffers = originalOffers;
    }

    /**
     * Rebuilds an empty cart request, with empty cart and customer details, if the field was set
     * to null, so this getter never returns null.
     */
    public CartRequest getCartRequest() {
        if(cartRequest==null){
            cartRequest = new CartRequest();
            cartRequest.setCart(new Cart());
            cartRequest.setCustomerDetails(new CustomerDetails());
        }
        return cartRequest;
    }

    public void setCartRequest(CartRequest cartRequest) {
        this.cartRequest = cartRequest;
    }

    public List<Product> getAllProducts() {
        return allProducts;
    }

    /**
     * Keeps the list as given and adds map entries keyed by getProductPriceLocationId without
     * clearing the map first. A repeated key replaces its earlier product, and keys missing from
     * the new list stay in the map.
     */
    public void setAllProducts(List<Product> allProducts) {
        this.allProducts = allProducts;

        for(int i=0;i<allProducts.size();i++){
            Product product = allProducts.get(i);

            // A product that has sub-products is not mapped itself. For example, one product with
            // two sub-products adds two entries, each keyed by that sub-product's price-location
            // id. A product with no sub-products is mapped as it is.
            if(product.getProducts().size()>0){
                // each variant is flattened into its own product entry
                for(int j=0;j<product.getProducts().size();j++){
                    Product tempProduct = new Product();
                    SubProduct subProduct = product.getProducts().get(j);
                    tempProduct.setProductPrice(subProduct.getProductPrice());
                    tempProduct.setProductName(subProduct.getProductName());
                    tempProduct.setProductAddonCategoryIds(subProduct.getProductAddonCategoryIds());
                    tempProduct.setProductBasePriceStatus(subProduct.getProductBasePriceStatus());
                    tempProduct.setProductImage(subProduct.getProductImage());
                    tempProduct.setProductPriceId(subProduct.getProductPriceId());
                    tempProduct.setProductDescription(subProduct.getProductDescription());
                    tempProduct.setProductPriceLocationId(subProduct.getProductPriceLocationId());
                    tempProduct.setProductType(subProduct.getProductType());
                    tempProduct.setProductLocationStatus(subProduct.getProductLocationStatus());
                    tempProduct.setTaxes(subProduct.getTaxes());


                    allProductsMap.put(tempProduct.getProductPriceLocationId(),tempProduct);
                }
            }
            else{
                allProductsMap.put(product.getProductPriceLocationId(),product);
            }
        }
    }

    public ApplyCouponResponse getApplyCouponResponse() {
        return applyCouponResponse;
    }

    public void setApplyCouponResponse(ApplyCouponResponse applyCouponResponse) {
        this.applyCouponResponse = applyCouponResponse;
    }

    public LinkedHashMap<String, Product> getAllProductsMap() {
        return allProductsMap;
    }

    /**
     * Clears the ordering state, then rebuilds the cart request, product list and map as empty
     * objects. The result matches the state after onCreate, except that isCartFragment ends false
     * rather than true. originalProductsMap, paymentVendors, the order and activity flags, the
     * reservation fields and the chat client are left unchanged.
     */
    public void resetEverything(){
        ifPreorderOpen = false;
        isCouponApplied = false;
        isCartFragment = false;

        locationList = null;
        currentArea = null;
        currentLocation = null;
        originalMenu = null;
        originalOffers = null;
        applyCouponResponse = null;
        cartRequest = null;
        allProducts = null;
        allProductsMap = null;

        cartRequest = new CartRequest();
        cartRequest.setCart(new Cart());
        cartRequest.setCustomerDetails(new CustomerDetails());
        allProducts = new ArrayList<>();
        allProductsMap = new LinkedHashMap<>();

    }

    /**
     * Connects to the chat's MQTT broker (SharedPrefUtils.getChatBrokerUrl) as this user, in a
     * session the broker keeps, so the topics subscribed after login stay subscribed on later
     * starts and messages sent meanwhile arrive on the next connect. An arriving message goes to
     * ChatManager.receiveMessage; a delivered one marks the sent messages as sent.
     */
    public void createKafkaChatClient(){
        SharedPrefUtils sharedPrefUtils = new SharedPrefUtils(this);
        // The id joins the restaurant_id integer resource and the stored user id; for example,
        // restaurant 12 and user 34 give LT_12_34.
        String clientId = "LT_" + getResources().getInteger(R.integer.restaurant_id) + "_" + sharedPrefUtils.getUserId();
        // The user's client exists already (made at start, then called again after a login): a
        // second one with the same id would take its connection from the broker, and back.
        if (chatClient != null && chatClient.getClientId().equals(clientId)) {
            return;
        }
        // A client for another user id is forcibly disconnected and closed first; if that fails,
        // the error is only logged and the field is still replaced below.
        if (chatClient != null) {
            try {
                chatClient.disconnectForcibly();
                chatClient.close();
            } catch (MqttException e) {
                MyLogger.e("chat", "old chat client not closed: " + e);
            }
        }
        try {
            // MemoryPersistence keeps unacknowledged QoS 1 messages only in memory, so they do not
            // survive the end of the process.
            chatClient = new MqttAsyncClient(sharedPrefUtils.getChatBrokerUrl(), clientId, new MemoryPersistence());
            chatClient.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean reconnect, String serverURI) {
                    // Paho calls this on its own thread after the first connect and again after
                    // each automatic reconnect.
                    subscribeChannel(new ArrayList<String>());
                }

                @Override
                public void connectionLost(Throwable cause) {
                    MyLogger.e("chat", "connection lost: " + cause);
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) throws Exception {
                    // The payload is decoded as UTF-8, the same encoding publish uses for outgoing
                    // text.
                    ChatManager.getInstance(MyApplication.this).receiveMessage(new String(message.getPayload(), "UTF-8"));
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                    ChatManager.getInstance(MyApplication.this).changeMessageSentStatus();
                    // An open chat screen redraws its rows' sent icons on this event.
                    EventBus.getDefault().post(token);
                }
            });
            MqttConnectOptions options = new MqttConnectOptions();
            options.setCleanSession(false);
            options.setAutomaticReconnect(true);
            // connect returns before the connection is up, so a subscribeChannel call made right
            // after only stores its topics; connectComplete subscribes them once the connection is
            // made.
            chatClient.connect(options);
        } catch (MqttException e) {
            MyLogger.e("chat", "no chat client: " + e);
        }
    }

    /**
     * Keeps the topics in topicList and, while connected, subscribes to every topic kept; each
     * connect does the same with an empty list.
     */
    public void subscribeChannel(List<String> topics){
        // Adds only topics not already kept; for example, kept [a] plus a call with [a, b] leaves
        // [a, b].
        for (String topic : topics) {
            if (!topicList.contains(topic)) {
                topicList.add(topic);
            }
        }
        try {
            // Each call resubscribes the whole kept list, not just the new topics: with [a, b]
            // kept, both go in one subscribe call with the QoS array {1, 1}.
            if (chatClient != null && chatClient.isConnected() && !topicList.isEmpty()) {
                // At least once (QoS 1): the broker keeps what arrives while the app is away.
                int[] qos = new int[topicList.size()];
                Arrays.fill(qos, 1);
                chatClient.subscribe(topicList.toArray(new String[topicList.size()]), qos);
            }
        } catch (MqttException e) {
            MyLogger.e("chat", "not subscribed: " + e);
        }
    }

    public void unsubscribeChannel(List<String> topics){
    }

    /**
     * Sends the message to the restaurant's topic, "LT/chat/<restaurant id>", at least once. With
     * no connection it is not sent and stays unsent.
     */
    public void publish(String message){
        try {
            // Publishes with QoS 1 and retained set to false, so the broker does not hold the
            // message for later subscribers; for example, restaurant 12 publishes to LT/chat/12. A
            // null chatClient or an encoding error throws inside the try and is only logged.
            chatClient.publish("LT/chat/" + getResources().getInteger(R.integer.restaurant_id), message.getBytes("UTF-8"), 1, false);
        } catch (Exception e) {
            MyLogger.e("chat", "not sent: " + e);
        }
    }

    /**
     * Both accessors work on the static isActivityRunning, so every caller sees one shared value.
     */
    public boolean getActivityState(){
        return isActivityRunning;
    }

    public void setActivityRunning(boolean val){
        isActivityRunning = val;
    }

    public List<PaymentVendor> getPaymentVendors() {
        return paymentVendors;
    }

    public void setPaymentVendors(List<PaymentVendor> paymentVendors) {
        this.paymentVendors = paymentVendors;
    }

}
