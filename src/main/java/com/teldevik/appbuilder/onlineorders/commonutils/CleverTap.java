/*
 * Wraps the CleverTap analytics SDK. The constructor obtains the SDK instance once and stores it
 * in a static field shared by every CleverTap object. Each method builds a HashMap of properties
 * and pushes it as a named event or a profile update. Callers construct an object before calling
 * the send methods, since every push goes through that static field; if the SDK cannot be
 * obtained, the field stays null.
 */
package com.teldevik.appbuilder.onlineorders.commonutils;

import android.content.Context;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;
import com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied;
import com.clevertap.android.sdk.exceptions.InvalidEventNameException;
import com.teldevik.appbuilder.onlineorders.menu.cart.models.Item;
import com.teldevik.appbuilder.onlineorders.menu.models.Addon;
import com.teldevik.appbuilder.onlineorders.menu.models.Product;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CleverTap {
    private Context context;
    /**
     * Static, so the first successful lookup is reused by all later instances and constructors.
     */
    static CleverTapAPI ct;
    private static final String GCM_PROJECT_ID ="GCM_PROJECT_ID";

    public CleverTap(Context context){
        this.context=context;
        ct=getInstance(context);
    }

    /**
     * Returns the cached instance when present. Otherwise it asks CleverTapAPI.getInstance; on
     * either caught exception it prints the trace and returns null, so the next call tries again.
     */
    public CleverTapAPI getInstance(Context context){
        if(ct!=null){
            return ct;
        }
        try {
            ct = CleverTapAPI.getInstance(context);
            MyLogger.e("Clever Tap","Initialized");
        } catch (CleverTapMetaDataNotFoundException e) {
            // thrown if you haven't specified your CleverTap Account ID or Token in your AndroidManifest.xml
            e.printStackTrace();
        } catch (CleverTapPermissionsNotSatisfied e) {
            // thrown if you haven't requested the required permissions in your AndroidManifest.xml
            e.printStackTrace();
        }
        return ct;
    }

    /**
     * Sends the location text as the only property.
     */
    public void sendAutoLocationFailed(String location) {
        HashMap<String, Object> eventProperties = new HashMap<String, Object>();
        eventProperties.put("location", location);
        ct.event.push("Auto Location Failed", eventProperties);
    }

    public void sendSearchEvent(String search) {
        HashMap<String, Object> eventProperties = new HashMap<String, Object>();
        eventProperties.put("keyword", search);
        ct.event.push("Searched", eventProperties);
    }


    /**
     * The string concatenation turns a null failReason into the text null instead of a null value.
     */
    public void sendOfferEvent(String offerName,String status,String failReason) {
        HashMap<String, Object> eventProperties = new HashMap<String, Object>();
        eventProperties.put("Offer name", offerName);
        eventProperties.put("Offer Status", status);
        eventProperties.put("Failure Reason", ""+failReason);
        ct.event.push("Offer Applied", eventProperties);
    }

    /**
     * Quantity is always sent as 1, giving one event per product added.
     */
    public void sendAddProductEvent(Product product) {
        HashMap<String, Object> eventProperties = new HashMap<String, Object>();
        eventProperties.put("Item name", product.getProductName());
        eventProperties.put("Item id", product.getProductPriceLocationId());
        eventProperties.put("Amount", product.getProductPrice());
        eventProperties.put("Quantity", 1);
        ct.event.push("Added To Cart", eventProperties);
    }

    public void sendAddAddonEvent(Addon addon) {
        HashMap<String, Object> eventProperties = new HashMap<String, Object>();
        eventProperties.put("Item name", addon.getProductAddonName());
        eventProperties.put("Item id", addon.getProductAddonId());
        eventProperties.put("Amount", addon.getProductAddonPrice());
        eventProperties.put("Quantity", 1);
        ct.event.push("Addon Added", eventProperties);
    }

    /**
     * Sets only the Identity property, to the phone number.
     */
    public void setUserProfile(String phone) {

        HashMap<String, Object> profileUpdate = new HashMap<String, Object>();
        profileUpdate.put("Identity", phone);
        ct.profile.push(profileUpdate);
    }

    /**
     * The first argument goes under the Email key and the phone under Identity.
     */
    public void setUserProfile(String name,String phone) {

        HashMap<String, Object> profileUpdate = new HashMap<String, Object>();
        profileUpdate.put("Identity", phone);
        profileUpdate.put("Email", name);
        ct.profile.push(profileUpdate);
    }


    /**
     * Sends one Charged event with the order totals plus one property map per item; the currency
     * is the fixed text Rupee.
     */
    public void recordChargeEvent(List<Item> itemList,String amount,String modeOfPayment,String paymentId) {

        // Charge Details
        HashMap<String, Object> chargeDetails = new HashMap<String, Object>();
        chargeDetails.put("Amount", amount); // Total sale amount
        chargeDetails.put("Currency", "Rupee"); // Currency for sale
        chargeDetails.put("Payment Mode", modeOfPayment); // Method of payment, eg. Visa
        chargeDetails.put("Charged ID", paymentId); // Transaction id

        // Charge items
        ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
        for(int i=0;i<itemList.size();i++) {
            Item item =itemList.get(i);
            HashMap<String, Object> item1 = new HashMap<String, Object>();
            item1.put("Item Name", item.getProductName()); // Name of the purchased item
            item1.put("Quantity", item.getQuantity()); // Number purchased
            item1.put("Item Price", item.getProductPrice()); // Per item price
            // The line total is price times quantity; for example, price 120 and quantity 3 give
            // 360.
            item1.put("Total",item.getProductPrice()*item.getQuantity());
            item1.put("id",item.getProductPriceLocationId());
            items.add(item1);
        }
        try {
            // Only this push is wrapped in a try; an InvalidEventNameException is swallowed and
            // the charge is not recorded.
            ct.event.push("Charged", chargeDetails, items);
        }
        catch (InvalidEventNameException e){

        }
    }

    /**
     * The order id and failure reason are passed through unchanged, nulls included.
     */
    public void sendPaymentFailedEvent(String orderId,String paymentMethod,String failReason) {

        HashMap<String, Object> eventProperties = new HashMap<String, Object>();
        eventProperties.put("OrderId", orderId);
        eventProperties.put("Payment Mode", paymentMethod);
        eventProperties.put("Failure Reason", failReason);
        ct.event.push("Payment Failed", eventProperties);
    }

    /**
     * Failure and success of placing an order are separate events, each carrying the raw response
     * text.
     */
    public void onPlaceOrderFailed(String response) {

        HashMap<String, Object> eventProperties = new HashMap<String, Object>();
        eventProperties.put("Response", response);
        ct.event.push("Place Order Failed", eventProperties);
    }

    public void onPlaceOrderSuccess(String response) {

        HashMap<String, Object> eventProperties = new HashMap<String, Object>();
        eventProperties.put("Response", response);
        ct.event.push("Place Order Success", eventProperties);
    }

    /**
     * Login Status is stored as a boolean, and the other two properties as strings.
     */
    public void sendLoginEvent(String mobile,boolean status,String message) {

        HashMap<String, Object> eventProperties = new HashMap<String, Object>();
        eventProperties.put("mobile", mobile);
        eventProperties.put("Login Status", status);
        eventProperties.put("Response", message);
        ct.event.push("Login", eventProperties);
    }

    /**
     * The module id is sent as a string here, unlike the int ids in AppConfiguration.
     */
    public void sendClickedEvent(String id, String name) {

        HashMap<String, Object> eventProperties = new HashMap<String, Object>();
        eventProperties.put("Module Id", id);
        eventProperties.put("Module Name", name);
        ct.event.push("Clicked", eventProperties);
    }

    /**
     * Guests go under Qty as an int, while time and amount go under Date and Amount as the given
     * strings.
     */
    public void sendTableReservedEvent(int guests, String time, String moenyPaid, String mobile) {

        HashMap<String, Object> eventProperties = new HashMap<String, Object>();
        eventProperties.put("Qty", guests);
        eventProperties.put("Date", time);
        eventProperties.put("Amount", moenyPaid);
        eventProperties.put("Mobile", mobile);
        ct.event.push("Table Reserved", eventProperties);
    }



}
