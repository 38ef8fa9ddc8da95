/*
 * Holds one add-on option as read from JSON by Gson: each field is filled from the snake_case key
 * named in its SerializedName annotation, and the getters and setters only read and replace those
 * values. Instances sit in the addons list of AddonsCategory. Apart from the id, every value is
 * kept as the raw string from the payload, so prices, order, limits and status reach callers
 * unparsed and any arithmetic or comparison happens outside this class.
 */
package com.teldevik.appbuilder.onlineorders.menu.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable so the object can be written with standard Java serialization; its fields are an
 * int and Strings, so no nested type has to support it.
 */
public class Addon implements Serializable {
    /* {
            "product_addon_id": 120,
            "product_addon_name": "BBQ Mayo",
            "product_addon_description": "",
            "product_addon_price": "100.00",
            "product_addon_order": "",
            "product_addon_status": "y",
            "product_addon_max": "MAX",
            "product_addon_min": "Y"
        }*/
    @SerializedName("product_addon_id")
    @Expose
    private int productAddonId;
    @SerializedName("product_addon_name")
    @Expose
    private String productAddonName;
    @SerializedName("product_addon_description")
    @Expose
    private String productAddonDescription;
    /**
     * Price stays text, e.g. "100.00"; a caller adding it to a double product price must parse it
     * first, and an empty or missing value needs handling before parsing.
     */
    @SerializedName("product_addon_price")
    @Expose
    private String productAddonPrice;
    @SerializedName("product_addon_order")
    @Expose
    private String productAddonOrder;
    /**
     * Status is a flag string; the sample shows lower-case "y", so an exact comparison with "Y"
     * would not match it.
     */
    @SerializedName("product_addon_status")
    @Expose
    private String productAddonStatus;
    /**
     * Max and min are strings too, and the sample holds words ("MAX", "Y") rather than numbers, so
     * they cannot be assumed to parse as integers.
     */
    @SerializedName("product_addon_max")
    @Expose
    private String productAddonMax;
    @SerializedName("product_addon_min")
    @Expose
    private String productAddonMin;
    /**
     * The image key is absent from the sample above; when a payload omits it, Gson leaves this
     * field null.
     */
    @SerializedName("product_addon_image")
    @Expose
    private String productAddonImage;

    /**
     * @return The productAddonId
     */
    public int getProductAddonId() {
        return productAddonId;
    }

    /**
     * @param productAddonId
     * The product_addon_id
     */
    public void setProductAddonId(int productAddonId) {
        this.productAddonId = productAddonId;
    }

    /**
     * @return The productAddonName
     */
    public String getProductAddonName() {
        return productAddonName;
    }

    /**
     * @param productAddonName
     * The product_addon_name
     */
    public void setProductAddonName(String productAddonName) {
        this.productAddonName = productAddonName;
    }

    /**
     * @return The productAddonDescription
     */
    public String getProductAddonDescription() {
        return productAddonDescription;
    }

    /**
     * @param productAddonDescription
     * The product_addon_description
     */
    public void setProductAddonDescription(String productAddonDescription) {
        this.productAddonDescription = productAddonDescription;
    }

    /**
     * @return The productAddonPrice
     */
    public String getProductAddonPrice() {
        return productAddonPrice;
    }

    /**
     * @param productAddonPrice
     * The product_addon_price
     */
    public void setProductAddonPrice(String productAddonPrice) {
        this.productAddonPrice = productAddonPrice;
    }

    /**
     * @return The productAddonOrder
     */
    public String getProductAddonOrder() {
        return productAddonOrder;
    }

    /**
     * @param productAddonOrder
     * The product_addon_order
     */
    public void setProductAddonOrder(String productAddonOrder) {
        this.productAddonOrder = productAddonOrder;
    }

    /**
     * @return The productAddonStatus
     */
    public String getProductAddonStatus() {
        return productAddonStatus;
    }

    /**
     * @param productAddonStatus
     * The product_addon_status
     */
    public void setProductAddonStatus(String productAddonStatus) {
        this.productAddonStatus = productAddonStatus;
    }

    /**
     * @return The productAddonMax
     */
    public String getProductAddonMax() {
        return productAddonMax;
    }

    /**
     * @param productAddonMax
     * The product_addon_max
     */
    public void setProductAddonMax(String productAddonMax) {
        this.productAddonMax = productAddonMax;
    }

    /**
     * @return The productAddonMin
     */
    public String getProductAddonMin() {
        return productAddonMin;
    }

    /**
     * @param productAddonMin
     * The product_addon_min
     */
    public void setProductAddonMin(String productAddonMin) {
        this.productAddonMin = productAddonMin;
    }

    /**
     * @return The productAddonImage
     */
    public String getProductAddonImage() {
        return productAddonImage;
    }

    /**
     * @param productAddonImage
     * The product_addon_image
     */
    public void setProductAddonImage(String productAddonImage) {
        this.productAddonImage = productAddonImage;
    }

}
