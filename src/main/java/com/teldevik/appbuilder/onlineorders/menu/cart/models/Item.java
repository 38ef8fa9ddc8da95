/*
 * A cart line item that Gson maps to and from JSON through the snake_case keys in its
 * @SerializedName annotations, and that is Serializable so it can be passed by Java serialization.
 * It holds the product price id, name, quantity, unit price, line total, offer and tax fields, and
 * a list of CartTaxes. setTotal is the only setter that changes its argument: it rounds to two
 * decimals. The other accessors read or assign one field. equals compares every field, so two
 * items match only when all of them agree.
 */
package com.teldevik.appbuilder.onlineorders.menu.cart.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Item implements Serializable {

    @SerializedName("product_price_id")
    @Expose
    private int productPriceId;
    @SerializedName("product_name")
    @Expose
    private String productName;
    @SerializedName("quantity")
    @Expose
    private int quantity;
    @SerializedName("product_price")
    @Expose
    private double productPrice;
    @SerializedName("total")
    @Expose
    private double total;
    @SerializedName("product_price_location_id")
    @Expose
    private String productPriceLocationId;
    @SerializedName("item_applied_offer_id")
    @Expose
    private int itemAppliedOfferId;
    @SerializedName("item_applied_offer_status")
    @Expose
    private int itemAppliedOfferStatus;
    @SerializedName("item_offer_status")
    @Expose
    private int itemOfferStatus;
    @SerializedName("item_type")
    @Expose
    private int itemType;
    @SerializedName("product_location_container_price")
    @Expose
    private int productLocationContainerPrice;
    @SerializedName("tax_exemption_flag")
    @Expose
    private int taxExemptionFlag;
    @SerializedName("taxes")
    @Expose
    private List<CartTaxes> taxes = new ArrayList<>();
    @SerializedName("product_location_tax_type")
    @Expose
    private int productLocationTaxType;

    /**
     * @return The productPriceId
     */
    public int getProductPriceId() {
        return productPriceId;
    }

    /**
     * @param productPriceId The product_price_id
     */
    public void setProductPriceId(int productPriceId) {
        this.productPriceId = productPriceId;
    }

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
     * @return The quantity
     */
    public int getQuantity() {
        return quantity;
    }

    /**
     * @param quantity The quantity
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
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
     * @return The total
     */
    public double getTotal() {
        return total;
    }

    /**
     * @param total The total
     */
    public void setTotal(double total) {
        // Rounds half-up to two decimals from the decimal form of the double, so 2.675 becomes
        // 2.68. Gson writes fields directly when parsing, so a total read from JSON skips this
        // rounding.
        this.total = BigDecimal.valueOf(total)
                .setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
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
     * @return The itemAppliedOfferId
     */
    public int getItemAppliedOfferId() {
        return itemAppliedOfferId;
    }

    /**
     * @param itemAppliedOfferId The item_applied_offer_id
     */
    public void setItemAppliedOfferId(int itemAppliedOfferId) {
        this.itemAppliedOfferId = itemAppliedOfferId;
    }

    /**
     * @return The itemAppliedOfferStatus
     */
    public int getItemAppliedOfferStatus() {
        return itemAppliedOfferStatus;
    }

    /**
     * @param itemAppliedOfferStatus The item_applied_offer_status
     */
    public void setItemAppliedOfferStatus(int itemAppliedOfferStatus) {
        this.itemAppliedOfferStatus = itemAppliedOfferStatus;
    }

    /**
     * @return The itemOfferStatus
     */
    public int getItemOfferStatus() {
        return itemOfferStatus;
    }

    /**
     * @param itemOfferStatus The item_offer_status
     */
    public void setItemOfferStatus(int itemOfferStatus) {
        this.itemOfferStatus = itemOfferStatus;
    }

    /**
     * @return The itemType
     */
    public int getItemType() {
        return itemType;
    }

    /**
     * @param itemType The item_type
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }


    public int getProductLocationContainerPrice() {
        return productLocationContainerPrice;
    }

    public void setProductLocationContainerPrice(int productLocationContainerPrice) {
        this.productLocationContainerPrice = productLocationContainerPrice;
    }

    public int getTaxExemptionFlag() {
        return taxExemptionFlag;
    }

    public void setTaxExemptionFlag(int taxExemptionFlag) {
        this.taxExemptionFlag = taxExemptionFlag;
    }

    /**
     * Returns the live list rather than a copy, so whatever a caller adds or removes changes this
     * item and the result of equals.
     */
    public List<CartTaxes> getTaxes() {
        return taxes;
    }

    /**
     * Stores the given list reference and replaces the default empty list.
     */
    public void setTaxes(List<CartTaxes> taxes) {
        this.taxes = taxes;
    }

    public int getProductLocationTaxType() {
        return productLocationTaxType;
    }

    public void setProductLocationTaxType(int productLocationTaxType) {
        this.productLocationTaxType = productLocationTaxType;
    }


    /**
     * Compares productName and productPriceLocationId without regard to case, so items named
     * "Paneer" and "PANEER" with equal other fields are equal. The two doubles are compared with
     * exact ==. A total of 2.675 passed through setTotal becomes 2.68 and matches 2.68 read from
     * JSON, but not an unrounded 2.675. taxes uses List.equals, which requires the same CartTaxes
     * in the same order.
     */
    @Override
    public boolean equals(Object o) {

        Item item = (Item) o;

        return ((productPriceId == item.productPriceId)&&
                (productName.equalsIgnoreCase(item.productName)) &&
                (quantity ==  item.quantity) &&
                (productPrice ==  item.productPrice) &&
                (total ==  item.total) &&
                (productPriceLocationId.equalsIgnoreCase( item.productPriceLocationId)) &&
                (itemAppliedOfferId ==item.itemAppliedOfferId) &&
                (itemAppliedOfferStatus == item.itemAppliedOfferStatus) &&
                (itemOfferStatus == item.itemOfferStatus) &&
                (itemType == item.itemType) &&
                (productLocationContainerPrice == item.productLocationContainerPrice) &&
                (taxExemptionFlag == item.taxExemptionFlag) &&
                (productLocationTaxType == item.productLocationTaxType) &&
                taxes.equals(item.taxes)
        );
    }
}
