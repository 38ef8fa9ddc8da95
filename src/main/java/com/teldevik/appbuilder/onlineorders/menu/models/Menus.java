package com.teldevik.appbuilder.onlineorders.menu.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of GET /restaurants/{restaurant_id}/locations/{outlet_id}/menu: the menu tree, the add-on
 * categories its products refer to, and the outlet's delivery terms, taxes, timings and pre-order
 * days.
 */
public class Menus {

    @SerializedName("error")
    @Expose
    private boolean error;
    @SerializedName("menu")
    @Expose
    private Menu menu;
    @SerializedName("addons")
    @Expose
    private Addons addons;
    @SerializedName("location")
    @Expose
    private Location location;

    public boolean isError() {
        return error;
    }

    public Menu getMenu() {
        return menu;
    }

    public Addons getAddons() {
        return addons;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * The top categories, in the order they are shown as tabs.
     */
    public static class Menu {

        @SerializedName("categories")
        @Expose
        private List<Category> categories = new ArrayList<Category>();

        public List<Category> getCategories() {
            return categories;
        }
    }

    /**
     * The outlet's terms. Money amounts arrive as text and are parsed where they are used.
     */
    public static class Location {

        @SerializedName("delivery_charge")
        @Expose
        private String deliveryCharge;
        @SerializedName("delivery_charge_threshold")
        @Expose
        private String deliveryChargeThreshold;
        @SerializedName("minimum_order_amount")
        @Expose
        private String minimumOrderAmount;
        @SerializedName("delivery_time")
        @Expose
        private String deliveryTime;
        @SerializedName("is_restaurant_open")
        @Expose
        private boolean isRestaurantOpen;
        @SerializedName("only_preorder")
        @Expose
        private boolean onlyPreorder;
        @SerializedName("taxes")
        @Expose
        private List<Taxis> taxes = new ArrayList<Taxis>();
        @SerializedName("restaurant_timings")
        @Expose
        private List<RestaurantTiming> restaurantTimings = new ArrayList<RestaurantTiming>();
        @SerializedName("pre_order")
        @Expose
        private List<PreOrder> preOrder = new ArrayList<PreOrder>();

        public String getDeliveryCharge() {
            return deliveryCharge;
        }

        public String getDeliveryChargeThreshold() {
            return deliveryChargeThreshold;
        }

        public String getMinimumOrderAmount() {
            return minimumOrderAmount;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public boolean isIsRestaurantOpen() {
            return isRestaurantOpen;
        }

        public boolean isOnlyPreorder() {
            return onlyPreorder;
        }

        public List<Taxis> getTaxes() {
            return taxes;
        }

        public List<RestaurantTiming> getRestaurantTimings() {
            return restaurantTimings;
        }

        public List<PreOrder> getPreOrder() {
            return preOrder;
        }
    }

    /**
     * A day open for pre-orders: the date as "yyyy-MM-dd" and its delivery times as "hh:mm a".
     */
    public static class PreOrder {

        @SerializedName("date")
        @Expose
        private String date;
        @SerializedName("working_hours")
        @Expose
        private List<String> workingHours = new ArrayList<String>();

        public String getDate() {
            return date;
        }

        public List<String> getWorkingHours() {
            return workingHours;
        }
    }
}
