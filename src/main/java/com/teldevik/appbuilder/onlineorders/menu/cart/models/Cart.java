/*
 * Carries an order's cart in the JSON shape the server uses, through Gson: items, tax list, VAT,
 * three additional tax slots each with value, amount, label and denomination, discount, coupon and
 * offer data, delivery charge, totals, round-off and preorder data. Each field is marked @Expose
 * and named by @SerializedName, so a Gson built to require @Expose reads and writes all of them
 * under those keys. Every double setter except setRoundOff rounds to two decimals, half up, before
 * storing. equals compares the money amounts, payment mode, coupon and offer data and both lists,
 * and leaves out the VAT and additional tax values, labels, denominations, preorder data and
 * round-off.
 */
package com.teldevik.appbuilder.onlineorders.menu.cart.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teldevik.appbuilder.onlineorders.menu.models.Taxis;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Cart implements Serializable {

    @Expose
    @SerializedName("vat")
    private double vat;
    /**
     * Starts empty, so a Cart made in code has a list to add to, and equals can call containsAll
     * on it.
     */
    @Expose
    @SerializedName("taxes")
    private List<Taxis> taxes = new ArrayList<Taxis>();
    @Expose
    @SerializedName("sub_total")
    private double subTotal;
    @Expose
    @SerializedName("payment_mode")
    private String paymentMode;
    @Expose
    @SerializedName("is_preorder")
    private boolean isPreorder;
    @Expose
    @SerializedName("preorder_time")
    private long preorderTime;
    @Expose
    @SerializedName("additional_tax_denomination")
    private int additionalTaxDenomination;
    @Expose
    @SerializedName("additional_tax_amount")
    private double additionalTaxAmount;
    @Expose
    @SerializedName("additional_tax_label")
    private String additionalTaxLabel;
    @Expose
    @SerializedName("additional_tax")
    private double additionalTax;
    @Expose
    @SerializedName("additional_tax_3_denomination")
    private int additionalTax3Denomination;
    @Expose
    @SerializedName("additional_tax_3_amount")
    private double additionalTax3Amount;
    @Expose
    @SerializedName("additional_tax_3_label")
    private String additionalTax3Label;
    @Expose
    @SerializedName("additional_tax_3")
    private double additionalTax3;
    @Expose
    @SerializedName("additional_tax_2_denomination")
    private int additionalTax2Denomination;
    @Expose
    @SerializedName("additional_tax_2_amount")
    private double additionalTax2Amount;
    @Expose
    @SerializedName("additional_tax_2_label")
    private String additionalTax2Label;
    @Expose
    @SerializedName("additional_tax_2")
    private double additionalTax2;
    /**
     * Starts empty for the same reason as taxes; equals checks it with containsAll too.
     */
    @Expose
    @SerializedName("items")
    private List<Item> items = new ArrayList<Item>();
    @Expose
    @SerializedName("discount")
    private double discount;
    @Expose
    @SerializedName("coupon_code")
    private String couponCode;
    @Expose
    @SerializedName("applied_coupon_id")
    private int appliedCouponId;
    @Expose
    @SerializedName("applied_offer_id")
    private int appliedOfferId;
    /**
     * Has no accessor in this class; only Gson fills or writes it, and equals compares it.
     */
    @Expose
    @SerializedName("offer_name")
    private String offerName;
    @Expose
    @SerializedName("delivery_charge")
    private double deliveryCharge;
    @Expose
    @SerializedName("total")
    private double total;
    @Expose
    @SerializedName("vat_amount")
    private double vatAmount;
    /**
     * Stored as given: setRoundOff does not round, unlike the other double setters.
     */
    @Expose
    @SerializedName("round_off")
    private double roundOff;

    public double getTotal() {
        return total;
    }

    /**
     * Money setters keep two decimals with half-up rounding from the decimal form of the double,
     * so setTotal(2.675) stores 2.68.
     */
    public void setTotal(double total) {
        this.total = BigDecimal.valueOf(total).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public double getSubTotal() {
        return subTotal;
    }

    /**
     * Rounds like setTotal; any value off two decimals changes, e.g. 10.005 becomes 10.01 and
     * 10.004 becomes 10.0.
     */
    public void setSubTotal(double subTotal) {
        this.subTotal = BigDecimal.valueOf(subTotal).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    /**
     * Stored without checks; setUpCart always sets it to "0" before sending.
     */
    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public boolean isIsPreorder() {
        return isPreorder;
    }

    public void setIsPreorder(boolean isPreorder) {
        this.isPreorder = isPreorder;
    }

    public long getPreorderTime() {
        return preorderTime;
    }

    public void setPreorderTime(long preorderTime) {
        this.preorderTime = preorderTime;
    }

    public double getAdditionalTaxAmount() {
        return additionalTaxAmount;
    }

    /**
     * HALF_UP rounds a half away from zero, so -1.005 becomes -1.01 rather than -1.00.
     */
    public void setAdditionalTaxAmount(double additionalTaxAmount) {
        this.additionalTaxAmount = BigDecimal.valueOf(additionalTaxAmount).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public String getAdditionalTaxLabel() {
        return additionalTaxLabel;
    }

    public void setAdditionalTaxLabel(String additionalTaxLabel) {
        this.additionalTaxLabel = additionalTaxLabel;
    }

    public double getAdditionalTax() {
        return additionalTax;
    }

    /**
     * This value is rounded to two places like the amounts, so 12.345 is stored as 12.35.
     */
    public void setAdditionalTax(double additionalTax) {
        this.additionalTax = BigDecimal.valueOf(additionalTax).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public int getAdditionalTaxDenomination() {
        return additionalTaxDenomination;
    }

    public void setAdditionalTaxDenomination(int additionalTaxDenomination) {
        this.additionalTaxDenomination = additionalTaxDenomination;
    }

    public double getVat() {
        return vat;
    }

    /**
     * BigDecimal.valueOf works from the double's shortest decimal string, so 1.005 rounds to 1.01
     * even though its binary value lies just below 1.005.
     */
    public void setVat(double vat) {
        this.vat = BigDecimal.valueOf(vat).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public double getVatAmount() {
        return vatAmount;
    }

    public void setVatAmount(double vatAmount) {
        this.vatAmount = BigDecimal.valueOf(vatAmount).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public double getAdditionalTax2Amount() {
        return additionalTax2Amount;
    }

    public void setAdditionalTax2Amount(double additionalTax2Amount) {
        this.additionalTax2Amount = BigDecimal.valueOf(additionalTax2Amount).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public String getAdditionalTax2Label() {
        return additionalTax2Label;
    }

    public void setAdditionalTax2Label(String additionalTax2Label) {
        this.additionalTax2Label = additionalTax2Label;
    }

    public double getAdditionalTax2() {
        return additionalTax2;
    }

    public void setAdditionalTax2(double additionalTax2) {
        this.additionalTax2 = BigDecimal.valueOf(additionalTax2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public int getAdditionalTax2Denomination() {
        return additionalTax2Denomination;
    }

    public void setAdditionalTax2Denomination(int additionalTax2Denomination) {
        this.additionalTax2Denomination = additionalTax2Denomination;
    }

    public double getAdditionalTax3Amount() {
        return additionalTax3Amount;
    }

    public void setAdditionalTax3Amount(double additionalTax3Amount) {
        this.additionalTax3Amount = BigDecimal.valueOf(additionalTax3Amount).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public String getAdditionalTax3Label() {
        return additionalTax3Label;
    }

    public void setAdditionalTax3Label(String additionalTax3Label) {
        this.additionalTax3Label = additionalTax3Label;
    }

    public double getAdditionalTax3() {
        return additionalTax3;
    }

    public void setAdditionalTax3(double additionalTax3) {
        this.additionalTax3 = BigDecimal.valueOf(additionalTax3).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public int getAdditionalTax3Denomination() {
        return additionalTax3Denomination;
    }

    public void setAdditionalTax3Denomination(int additionalTax3Denomination) {
        this.additionalTax3Denomination = additionalTax3Denomination;
    }

    public double getDiscount() {
        return discount;
    }

    /**
     * Rounds half up, so 0.005 becomes 0.01 while 0.004 becomes 0.0.
     */
    public void setDiscount(double discount) {
        this.discount = BigDecimal.valueOf(discount).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public int getAppliedCouponId() {
        return appliedCouponId;
    }

    public void setAppliedCouponId(int appliedCouponId) {
        this.appliedCouponId = appliedCouponId;
    }

    public int getAppliedOfferId() {
        return appliedOfferId;
    }

    public void setAppliedOfferId(int appliedOfferId) {
        this.appliedOfferId = appliedOfferId;
    }

    public double getDeliveryCharge() {
        return deliveryCharge;
    }

    /**
     * OrderManager.setUpCart passes the CartManager charge here, so the request carries it
     * rounded.
     */
    public void setDeliveryCharge(double deliveryCharge) {
        this.deliveryCharge = BigDecimal.valueOf(deliveryCharge).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public List<Taxis> getTaxes() {
        return taxes;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show in this cart and
     * in equals.
     */
    public void setTaxes(List<Taxis> taxes) {
        this.taxes = taxes;
    }

    public List<Item> getItems() {
        return items;
    }

    /**
     * Same sharing as setTaxes: the list is stored, not copied.
     */
    public void setItems(List<Item> items) {
        this.items = items;
    }

    public double getRoundOff() {
        return roundOff;
    }

    public void setRoundOff(double roundOff) {
        this.roundOff = roundOff;
    }

    /**
     * Amounts are compared with ==, so values set through the rounding setters match when they
     * round alike, e.g. setTotal(2.675) and setTotal(2.68). Each list check asks only that this
     * cart's list hold every element of the other's, so order and repeats do not count: items [a,
     * a] against [a] passes.
     */
    @Override
    public boolean equals(Object o) {
        Cart cartObj = (Cart) o;
        return (cartObj.additionalTaxAmount == additionalTaxAmount)
                && (cartObj.additionalTax2Amount == additionalTax2Amount)
                && (cartObj.additionalTax3Amount == additionalTax3Amount)
                && (cartObj.vatAmount == vatAmount) && (cartObj.total == total)
                && (cartObj.subTotal == subTotal) && (compareEquals(paymentMode, cartObj.paymentMode))
                && (cartObj.discount == discount) && (cartObj.deliveryCharge == deliveryCharge)
                && (compareEquals(couponCode, cartObj.couponCode)) && (cartObj.appliedCouponId == appliedCouponId)
                && (compareEquals(offerName, cartObj.offerName)) && (cartObj.appliedOfferId == appliedOfferId)
                && (this.taxes.containsAll(cartObj.taxes)) && (this.items.containsAll(cartObj.items));
    }

    /**
     * Null-safe equality: two nulls match, a null against a non-null does not, otherwise the first
     * object's equals decides.
     */
    boolean compareEquals(Object o1, Object o2) {
        return o1 == null ? o2 == null : o1.equals(o2);
    }

}
