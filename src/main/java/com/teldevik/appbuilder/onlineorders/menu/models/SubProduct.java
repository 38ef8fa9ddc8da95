/*
 * Holds a product nested inside Product.products, with the same JSON keys and field types as
 * Product so both levels parse alike. The difference is the nested products list, which is typed
 * as plain Object, so any deeper entries are not turned into SubProduct instances. Accessors only
 * get and set fields with no checks.
 */
package com.teldevik.appbuilder.onlineorders.menu.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubProduct implements Serializable {
    @SerializedName("product_name")
    @Expose
    private String productName;
    @SerializedName("product_type")
    @Expose
    private String productType;
    @SerializedName("product_image")
    @Expose
    private String productImage;
    @SerializedName("product_price_location_id")
    @Expose
    private String productPriceLocationId;
    @SerializedName("product_description")
    @Expose
    private String productDescription;
    @SerializedName("product_price_id")
    @Expose
    private String productPriceId;
    @SerializedName("product_location_status")
    @Expose
    private String productLocationStatus;
    @SerializedName("product_location_tax_type")
    @Expose
    private int productLocationTaxType;
    /**
     * A JSON number such as 12.50 is stored as the double 12.5, so trailing zeros have to be
     * restored by formatting on display.
     */
    @SerializedName("product_price")
    @Expose
    private double productPrice;
    @SerializedName("product_base_price_status")
    @Expose
    private String productBasePriceStatus;
    /**
     * Addon category ids as strings, as in Product; empty when the key is absent.
     */
    @SerializedName("product_addon_category_ids")
    @Expose
    private List<String> productAddonCategoryIds = new ArrayList<String>();
    /**
     * Without SerializedName the key is the field name "products". With element type Object, Gson
     * builds generic values for each entry, such as maps for JSON objects, lists for arrays,
     * doubles for numbers and strings for text, so callers read nested entries by key rather than
     * through typed getters.
     */
    @Expose
    private List<Object> products = new ArrayList<Object>();
    /**
     * Same int flag as in Product, held apart from the taxes list below.
     */
    @SerializedName("tax_exemption_flag")
    @Expose
    private int taxExemptionFlag;
    /**
     * Also lacks SerializedName, but the key "taxes" equals the field name, so it parses the same
     * way as Product's annotated field; empty when missing.
     */
    @Expose
    private List<Taxis> taxes = new ArrayList<>();

    /**
     * @return The productName
     */
    public String getProductName() {
        return productName;
    }

    /**
     * @param productName The product_name
     */
    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * @return The productType
     */
    public String getProductType() {
        return productType;
    }

    /**
     * @param productType The product_type
     */
    public void setProductType(String productType) {
        this.productType = productType;
    }

    /**
     * @return The productImage
     */
    public String getProductImage() {
        return productImage;
    }

    /**
     * @param productImage The product_image
     */
    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    /**
     * @return The productPriceLocationId
     */
    public String getProductPriceLocationId() {
        return productPriceLocationId;
    }

    /**
     * @param productPriceLocationId The product_price_location_id
     */
    public void setProductPriceLocationId(String productPriceLocationId) {
        this.productPriceLocationId = productPriceLocationId;
    }

    /**
     * @return The productDescription
     */
    public String getProductDescription() {
        return productDescription;
    }

    /**
     * @param productDescription The product_description
     */
    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    /**
     * @return The productPriceId
     */
    public String getProductPriceId() {
        return productPriceId;
    }

    /**
     * @param productPriceId The product_price_id
     */
    public void setProductPriceId(String productPriceId) {
        this.productPriceId = productPriceId;
    }

    /**
     * @return The productLocationStatus
     */
    public String getProductLocationStatus() {
        return productLocationStatus;
    }

    /**
     * @param productLocationStatus The product_location_status
     */
    public void setProductLocationStatus(String productLocationStatus) {
        this.productLocationStatus = productLocationStatus;
    }

    /**
     * @return The productLocationTaxType
     */
    public int getProductLocationTaxType() {
        // Returns the raw int code; this class attaches no meaning to its values.
        return productLocationTaxType;
    }

    /**
     * @param productLocationTaxType The product_location_tax_type
     */
    public void setProductLocationTaxType(int productLocationTaxType) {
        this.productLocationTaxType = productLocationTaxType;
    }

    /**
     * @return The productPrice
     */
    public double getProductPrice() {
        return productPrice;
    }

    /**
     * @param productPrice The product_price
     */
    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    /**
     * @return The productBasePriceStatus
     */
    public String getProductBasePriceStatus() {
        return productBasePriceStatus;
    }

    /**
     * @param productBasePriceStatus The product_base_price_status
     */
    public void setProductBasePriceStatus(String productBasePriceStatus) {
        this.productBasePriceStatus = productBasePriceStatus;
    }

    /**
     * @return The productAddonCategoryIds
     */
    public List<String> getProductAddonCategoryIds() {
        return productAddonCategoryIds;
    }

    /**
     * @param productAddonCategoryIds The product_addon_category_ids
     */
    public void setProductAddonCategoryIds(List<String> productAddonCategoryIds) {
        this.productAddonCategoryIds = productAddonCategoryIds;
    }

    /**
     * Elements are untyped; each needs a cast or map lookup before use, e.g. a nested object comes
     * back as a Map keyed by JSON name.
     */
    public List<Object> getProducts() {
        return products;
    }

    /**
     * Replaces the list reference; any Object elements are accepted, with no type check.
     */
    public void setProducts(List<Object> products) {
        this.products = products;
    }

    /**
     * @return The Taxes of the Product
     */
    public List<Taxis> getTaxes() {
        // Returns the live list, so edits through it change this sub-product's taxes.
        return taxes;
    }

    /**
     * @param taxes The taxes
     */
    public void setTaxes(List<Taxis> taxes) {
        this.taxes = taxes;
    }

    /**
     * Returned unchanged; whether a nonzero value exempts the product is decided by callers.
     */
    public int getTaxExemptionFlag() {
        return taxExemptionFlag;
    }

    public void setTaxExemptionFlag(int taxExemptionFlag) {
        this.taxExemptionFlag = taxExemptionFlag;
    }
}
