/*
 * Carries an app configuration payload that Gson fills from JSON. Each field is bound to a
 * snake_case key through @SerializedName and marked @Expose, so Gson reads and writes it when
 * built to honor @Expose. The class adds nothing beyond plain getters and setters: it does no
 * validation, defaulting or range checks, so whatever the JSON holds, including nulls, reaches
 * callers unchanged. The fields cover the app itself (logo, versions, update flags, modules),
 * endpoint base URLs, and per-vendor payment settings (status ints plus IDs and keys).
 */
package com.teldevik.appbuilder.onlineorders.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teldevik.appbuilder.onlineorders.payment.models.PaymentVendor;

import java.util.ArrayList;
import java.util.List;

/**
 * The implicit no-arg constructor lets Gson run the field initializers, so when a key is absent
 * from the JSON, list fields start as empty lists and primitives as 0 or false.
 */
public class Configurations {
    @SerializedName("app_logo")
    @Expose
    private String appLogo;
    /**
     * Two accessor pairs, isIsLatest/setIsLatest and isLatest/setLatest, read and write this one
     * field.
     */
    @SerializedName("is_latest")
    @Expose
    private boolean isLatest;
    /**
     * Starts empty rather than null, but Gson sets it to null when the JSON carries an explicit
     * null, and setVersions can also replace it with null.
     */
    @SerializedName("versions")
    @Expose
    private List<String> versions = new ArrayList<String>();
    /**
     * Kept as an int rather than a boolean, and the class accepts any value here without singling
     * one out.
     */
    @SerializedName("force_update")
    @Expose
    private int forceUpdate;
    /**
     * Like the other status fields, this is a plain int, 0 when the key is missing; nothing in
     * this class interprets its values.
     */
    @SerializedName("cod_status")
    @Expose
    private int codStatus;
    @SerializedName("citrus_vanity")
    @Expose
    private String citrusVanity;
    @SerializedName("crm_base_url")
    @Expose
    private String crmBaseUrl;
    @SerializedName("tr_base_url")
    @Expose
    private String trBaseUrl;
    @SerializedName("citrus_signup_id")
    @Expose
    private String citrusSignupId;
    @SerializedName("citrus_signup_secret")
    @Expose
    private String citrusSignupSecret;
    @SerializedName("citrus_signin_secret")
    @Expose
    private String citrusSigninSecret;
    @SerializedName("citrus_signin_id")
    @Expose
    private String citrusSigninId;
    @SerializedName("base_url")
    @Expose
    private String baseUrl;
    @SerializedName("show_tax_percentage")
    @Expose
    private boolean showTaxPercentage;
    /**
     * Same empty-list default as versions, holding Module elements as Gson builds them from the
     * modules array.
     */
    @SerializedName("modules")
    @Expose
    private List<Module> modules = new ArrayList<Module>();
    @SerializedName("mobikwik_status")
    @Expose
    private int mobikwikStatus;
    @SerializedName("mobikwik_id")
    @Expose
    private String mobikwikId;
    @SerializedName("mobikwik_key")
    @Expose
    private String mobikwikKey;
    @SerializedName("mobikwik_token_key")
    @Expose
    private String mobikwikTokenKey;
    @SerializedName("citrus_status")
    @Expose
    private int citrusStatus;
    @SerializedName("citrus_merchant_key")
    @Expose
    private String citrusMerchantKey;
    @SerializedName("citrus_merchant_id")
    @Expose
    private String citrusMerchantId;
    @SerializedName("citrus_bill_url")
    @Expose
    private String citrusBillUrl;
    @SerializedName("razorpay_status")
    @Expose
    private int razorpayStatus;
    @SerializedName("razorpay_key")
    @Expose
    private String razorpayKey;

    /**
     * Filled from the payment_vendor array. The getter hands out this list object itself, so a
     * caller's changes are seen by every other holder of this instance.
     */
    @SerializedName("payment_vendor")
    @Expose
    private List<PaymentVendor> paymentVendor = new ArrayList<PaymentVendor>();

    /**
     * The JSON key mixes case as payServ_status, and Gson matches keys exactly, so a payload
     * spelling it payserv_status leaves this field at 0.
     */
    @SerializedName("payServ_status")
    @Expose
    private int payservStatus ;

    public List<PaymentVendor> getPaymentVendor() {
        return paymentVendor;
    }

    public void setPaymentVendor(List<PaymentVendor> paymentVendor) {
        this.paymentVendor = paymentVendor;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isIsLatest() {
        return isLatest;
    }

    public void setIsLatest(boolean isLatest) {
        this.isLatest = isLatest;
    }

    public int getMobikwikStatus() {
        return mobikwikStatus;
    }

    public void setMobikwikStatus(int mobikwikStatus) {
        this.mobikwikStatus = mobikwikStatus;
    }

    public String getMobikwikId() {
        return mobikwikId;
    }

    public void setMobikwikId(String mobikwikId) {
        this.mobikwikId = mobikwikId;
    }

    public String getMobikwikKey() {
        return mobikwikKey;
    }

    public void setMobikwikKey(String mobikwikKey) {
        this.mobikwikKey = mobikwikKey;
    }

    public int getCitrusStatus() {
        return citrusStatus;
    }

    public void setCitrusStatus(int citrusStatus) {
        this.citrusStatus = citrusStatus;
    }

    public String getCitrusMerchantKey() {
        return citrusMerchantKey;
    }

    public void setCitrusMerchantKey(String citrusMerchantKey) {
        this.citrusMerchantKey = citrusMerchantKey;
    }

    public String getCitrusMerchantId() {
        return citrusMerchantId;
    }

    public void setCitrusMerchantId(String citrusMerchantId) {
        this.citrusMerchantId = citrusMerchantId;
    }

    public int getCodStatus() {
        return codStatus;
    }

    public void setCodStatus(int codStatus) {
        this.codStatus = codStatus;
    }

    public int getRazorpayStatus() {
        return razorpayStatus;
    }

    public void setRazorpayStatus(int razorpayStatus) {
        this.razorpayStatus = razorpayStatus;
    }

    public List<String> getVersions() {
        return versions;
    }

    /**
     * Replaces the list reference outright; passing null undoes the empty-list default, and
     * getVersions then returns null.
     */
    public void setVersions(List<String> versions) {
        this.versions = versions;
    }

    public String getRazorpayKey() {
        return razorpayKey;
    }

    public void setRazorpayKey(String razorpayKey) {
        this.razorpayKey = razorpayKey;
    }

    public String getCitrusBillUrl() {
        return citrusBillUrl;
    }

    public void setCitrusBillUrl(String citrusBillUrl) {
        this.citrusBillUrl = citrusBillUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getCrmBaseUrl() {
        return crmBaseUrl;
    }

    public void setCrmBaseUrl(String crmBaseUrl) {
        this.crmBaseUrl = crmBaseUrl;
    }

    public String getTrBaseUrl() {
        return trBaseUrl;
    }

    public void setTrBaseUrl(String trBaseUrl) {
        this.trBaseUrl = trBaseUrl;
    }

    public String getCitrusSignupId() {
        return citrusSignupId;
    }

    public void setCitrusSignupId(String citrusSignupId) {
        this.citrusSignupId = citrusSignupId;
    }

    public String getCitrusSignupSecret() {
        return citrusSignupSecret;
    }

    public void setCitrusSignupSecret(String citrusSignupSecret) {
        this.citrusSignupSecret = citrusSignupSecret;
    }

    public String getCitrusSigninSecret() {
        return citrusSigninSecret;
    }

    public void setCitrusSigninSecret(String citrusSigninSecret) {
        this.citrusSigninSecret = citrusSigninSecret;
    }

    public String getCitrusSigninId() {
        return citrusSigninId;
    }

    public void setCitrusSigninId(String citrusSigninId) {
        this.citrusSigninId = citrusSigninId;
    }

    public boolean isShowTaxPercentage() {
        return showTaxPercentage;
    }

    public void setShowTaxPercentage(boolean showTaxPercentage) {
        this.showTaxPercentage = showTaxPercentage;
    }

    public String getCitrusVanity() {
        return citrusVanity;
    }

    public void setCitrusVanity(String citrusVanity) {
        this.citrusVanity = citrusVanity;
    }

    public String getMobikwikTokenKey() {
        return mobikwikTokenKey;
    }

    public void setMobikwikTokenKey(String mobikwikTokenKey) {
        this.mobikwikTokenKey = mobikwikTokenKey;
    }

    public List<Module> getModules() {
        return modules;
    }

    public void setModules(List<Module> modules) {
        this.modules = modules;
    }

    /**
     * Duplicates isIsLatest and setIsLatest; either pair may be used, since both touch the same
     * field.
     */
    public boolean isLatest() {
        return isLatest;
    }

    public void setLatest(boolean latest) {
        isLatest = latest;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    /**
     * Returns 0 when payServ_status was absent from the payload.
     */
    public int getPayservStatus() {
        return payservStatus;
    }

    public void setPayservStatus(int payservStatus) {
        this.payservStatus = payservStatus;
    }
}
