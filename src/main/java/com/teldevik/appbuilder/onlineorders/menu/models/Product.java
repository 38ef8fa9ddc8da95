/*
 * Holds one menu product parsed by Gson, with each field filled from the key in its SerializedName
 * annotation. Beside the scalar details it carries three nested lists: addon category ids kept as
 * strings, SubProduct children under the key products, and Taxis entries under taxes. The
 * accessors only read or replace fields and do no checking or conversion, so every rule about
 * price, tax and status lies with callers.
 */
package com.teldevik.appbuilder.onlineorders.menu.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Product implements Serializable {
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
    /**
     * Tax type is an int code here, while each Taxis carries its own value type string; this class
     * gives the number no meaning.
     */
    @SerializedName("product_location_tax_type")
    @Expose
    private int productLocationTaxType;
    /**
     * Price is a double, unlike Addon's string price, so a sum such as 5.50 plus addon "1.25"
     * needs the addon string parsed first: 5.50 + 1.25 = 6.75.
     */
    @SerializedName("product_price")
    @Expose
    private double productPrice;
    @SerializedName("product_base_price_status")
    @Expose
    private String productBasePriceStatus;
    /**
     * Ids are strings while AddonsCategory ids are ints, so matching a product to its categories
     * means converting one side, e.g. "7" to 7.
     */
    @SerializedName("product_addon_category_ids")
    @Expose
    private List<String> productAddonCategoryIds = new ArrayList<String>();
    /**
     * Int flag read from tax_exemption_flag; it is stored beside the taxes list and neither clears
     * nor alters it.
     */
    @SerializedName("tax_exemption_flag")
    @Expose
    private int taxExemptionFlag;
    /**
     * No SerializedName here, so Gson uses the field name "products" as the JSON key; the list
     * starts empty and stays empty when the key is missing.
     */
    @Expose
    private List<SubProduct> products = new ArrayList<SubProduct>();
    /**
     * Each entry is a Taxis; the list initializer means a missing key gives an empty list, not
     * null.
     */
    @SerializedName("taxes")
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
     * Returns the live list, so adding or removing elements through it changes this product.
     */
    public List<SubProduct> getProducts() {
        return products;
    }

    /**
     * Replaces the whole list reference; passing null makes later getProducts calls return null.
     */
    public void setProducts(List<SubProduct> products) {
        this.products = products;
    }

    /**
     * @return The Taxes of the Product
     */
    public List<Taxis> getTaxes() {
        return taxes;
    }

    /**
     * @param taxes The taxes
     */
    public void setTaxes(List<Taxis> taxes) {
        this.taxes = taxes;
    }

    /**
     * Returns the stored flag as is; no value is mapped to a boolean here.
     */
    public int getTaxExemptionFlag() {
        return taxExemptionFlag;
    }

    public void setTaxExemptionFlag(int taxExemptionFlag) {
        this.taxExemptionFlag = taxExemptionFlag;
    }
}
