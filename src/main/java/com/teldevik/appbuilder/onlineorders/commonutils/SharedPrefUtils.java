/*
 * Reads and writes the app's settings and session values in one private SharedPreferences file
 * named after the library's app_name string. Each instance fetches the preferences and one editor
 * when it is constructed. Every setter puts its value through that editor and commits it
 * synchronously, while getters read the file directly with a per-key default. Most string getters
 * default to null, number getters to 0 and isShowTaxes to false; the service URLs have fixed
 * defaults and getLogoUrl defaults to an empty string. Because getters always read the
 * preferences, separate instances see each other's committed writes.
 */
package com.teldevik.appbuilder.onlineorders.commonutils;

import android.content.Context;
import android.content.SharedPreferences;

import com.citrus.library.R;
import com.teldevik.appbuilder.onlineorders.generators.ServiceGenerator;

public class SharedPrefUtils{

    /**
     * MODE_PRIVATE limits access to the file to this app.
     */
    private static final int MODE = Context.MODE_PRIVATE;
    private SharedPreferences sharedPreferences;
    /**
     * Created once in the constructor and reused by every setter. Each commit writes every put
     * made through it so far.
     */
    private SharedPreferences.Editor editor;

    private String userName;
    private String userEmail;
    private String userPhone;
    private Long deliverAddressId;
    private String mobikwikToken;

    /**
     * Both fields come from the same named file, so a value committed by a setter is visible to
     * this instance's getters as soon as the setter returns.
     */
    public SharedPrefUtils(Context activity){
        this.sharedPreferences = getPreferences(activity);
        this.editor = getEditor(activity);
    }

    /**
     * @return true if both user phone and user name are present and not blank
     */
    public boolean hasSufficientDataForUser() {
        // Each getter call reads the file again, and the null checks run before trim.
        // Whitespace-only values fail: a name of three spaces trims to empty, so the result is
        // false.
        return getUserPhone()!=null && getUserName()!=null && !getUserPhone().trim().isEmpty() && !getUserName().trim().isEmpty();
    }

    public SharedPreferences getPreferences(Context activity){
        // The file name comes from the library's app_name resource. Changing that string points
        // every instance at a different, empty file.
        String name = activity.getResources().getString(R.string.app_name);
        return activity.getSharedPreferences(name, MODE);
    }

    public void clearSharedPreferenceFile(Context activity){
        // Uses a fresh editor with apply, so the clear is written asynchronously. It removes every
        // key, including the stored service URLs, which then fall back to their defaults.
        getEditor(activity).clear().apply();
    }

    public SharedPreferences.Editor getEditor(Context activity){
        return getPreferences(activity).edit();
    }

    public String getUserName(){
        // Null when never stored. DrawerUtil shows this name on its login button when it is
        // non-empty.
        return sharedPreferences.getString("userName", null);
    }

    public void setUserName(String name){
        editor.putString("userName",name);
        editor.commit();
    }

    public String getUserEmail(){
        return sharedPreferences.getString("userEmail", null);
    }

    public void setUserEmail(String email){
        editor.putString("userEmail",email);
        editor.commit();
    }

    public String getUserPhone(){
        return sharedPreferences.getString("userPhone", null);
    }

    public void setUserPhone(String phone){
        editor.putString("userPhone",phone);
        editor.commit();
    }

    public int getUserId(){
        // Returns 0 when no id has been stored, so an unset id cannot be told apart from a stored
        // 0.
        return sharedPreferences.getInt("userId", 0);
    }

    public void setUserId(int phone){
        editor.putInt("userId",phone);
        // The id is logged before the commit runs.
        MyLogger.e("user id saved", "" + phone);
        editor.commit();
    }

    public Long getDeliverAddressId(){
        // getLong returns a primitive that is boxed here, so the result is 0 when unset and never
        // null.
        return sharedPreferences.getLong("deliverAddressId",0);
    }

    public void setDeliverAddressId(Long phone){
        // putLong takes a primitive, so a null argument is unboxed and throws
        // NullPointerException.
        editor.putLong("deliverAddressId",phone);
        editor.commit();
    }

    public String getMobikwikUserEmail(){
        return sharedPreferences.getString("mobikwikUserEmail", null);
    }

    public void setMobikwikUserEmail(String userEmail){
        editor.putString("mobikwikUserEmail",userEmail);
        editor.commit();
    }

    public String getMobikwikUserPhone(){
        return sharedPreferences.getString("mobikwikUserPhone", null);
    }

    public void setMobikwikUserPhone(String userPhone){
        editor.putString("mobikwikUserPhone",userPhone);
        editor.commit();
    }

    public String getMobikwikToken(){
        return sharedPreferences.getString("mobikwikToken", null);
    }

    public void setMobikwikToken(String mobikwikToken){
        editor.putString("mobikwikToken",mobikwikToken);
        editor.commit();
    }

    public String getMobikwikBalance(){
        return sharedPreferences.getString("mobikwikBalance", null);
    }

    public void setMobikwikBalance(String mobikwikBalance){
        editor.putString("mobikwikBalance",mobikwikBalance);
        editor.commit();
    }

    public void clearMobikwikBalance(){
        // Deletes the key rather than storing a value, so getMobikwikBalance returns null again.
        editor.remove("mobikwikBalance");
        editor.commit();
    }

    public void saveCopyCoupon(String coupon) {
        editor.putString("coupon",coupon);
        editor.commit();
    }

    public void clearCopiedCoupon() {
        // After removal getCopiedCoupon returns null until saveCopyCoupon stores a coupon again.
        editor.remove("coupon");
        editor.commit();
    }

    public String getCopiedCoupon(){
        return sharedPreferences.getString("coupon", null);
    }

    public String getRestaurantImage(){
        return sharedPreferences.getString("restaurantImage", null);
    }

    public void setRestaurantImage(String image){
        editor.putString("restaurantImage",image);
        editor.commit();
    }

    public String getRestaurantDescription(){
        return sharedPreferences.getString("restaurantDescription", null);
    }

    public void setRestaurantDescription(String description){
        editor.putString("restaurantDescription",description);
        editor.commit();
    }

    public String getNotificationId(){
        return sharedPreferences.getString("gcmId", null);
    }

    public void setNotificationId(String gcmId){
        editor.putString("gcmId",gcmId);
        editor.commit();
    }

    public void clearNotificationId(){
        // getNotificationId returns null after this until a new id is set.
        editor.remove("gcmId");
        editor.commit();
    }

    public void setMobikwikStatus(int status){
        editor.putInt("mobikwik", status);
        editor.commit();
    }

    public void clearPaymentStatus() {
        // Removes only the two keys read by getMobikwikStatus and getCitrusStatus, in a single
        // commit. The cod, razorPay and payserv flags keep their values.
        editor.remove("mobikwik");
        editor.remove("citrus");
        editor.commit();
    }

    /**
     * Each status flag reads 0 when it was never set or has been removed.
     */
    public int getMobikwikStatus(){
        return sharedPreferences.getInt("mobikwik",0);
    }

    public void setCitrusStatus(int status){
        editor.putInt("citrus", status);
        editor.commit();
    }

    public int getCitrusStatus(){
        return sharedPreferences.getInt("citrus",0);
    }

    public void setCodStatus(int status){
        editor.putInt("cod", status);
        editor.commit();
    }

    public int getCodStatus(){
        return sharedPreferences.getInt("cod",0);
    }

    public void setRazorPayStatus(int status){
        editor.putInt("razorPay", status);
        editor.commit();
    }

    public int getRazorPayStatus(){
        return sharedPreferences.getInt("razorPay",0);
    }

    public void setPayservStatus(int status){
        editor.putInt("payserv", status);
        editor.commit();
    }

    public int getPayservStatus(){
        return sharedPreferences.getInt("payserv",0);
    }

    /**
     * The payment keys and ids from here on are plain strings, each stored under its own key and
     * null when unset.
     */
    public void setRazorPayKey(String key){
        editor.putString("razorPayKey", key);
        editor.commit();
    }

    public String getRazorPayKey(){
        return sharedPreferences.getString("razorPayKey",null);
    }

    public void setMobikwikKey(String key){
        editor.putString("mobikwikKey", key);
        editor.commit();
    }

    public String getMobikwikKey(){
        return sharedPreferences.getString("mobikwikKey",null);
    }

    public void setMobikwikTokenKey(String key){
        editor.putString("mobikwikTokenKey", key);
        editor.commit();
    }

    public String getMobikwikTokenKey(){
        return sharedPreferences.getString("mobikwikTokenKey",null);
    }

    public void setCitrusBillUrl(String key){
        editor.putString("citrusBillUrl", key);
        editor.commit();
    }

    public String getCitrusBillUrl(){
        return sharedPreferences.getString("citrusBillUrl",null);
    }

    public void setCitrusSigninId(String key){
        // Stored under the citrusSignin key, which differs from the method name; getCitrusSigninId
        // reads the same key.
        editor.putString("citrusSignin", key);
        editor.commit();
    }

    public String getCitrusSigninId(){
        return sharedPreferences.getString("citrusSignin",null);
    }

    public void setCitrusSigninSecret(String key){
        editor.putString("citrusSigninSecret", key);
        editor.commit();
    }

    public String getCitrusSigninSecret(){
        return sharedPreferences.getString("citrusSigninSecret",null);
    }

    public void setCitrusSignupId(String key){
        editor.putString("citrusSignup", key);
        editor.commit();
    }

    public String getCitrusSignupId(){
        return sharedPreferences.getString("citrusSignup",null);
    }

    public void setCitrusSignupSecret(String key){
        editor.putString("citrusSignupSecret", key);
        editor.commit();
    }

    public String getCitrusSignupSecret(){
        return sharedPreferences.getString("citrusSignupSecret",null);
    }

    public void setCitrusVanity(String key){
        editor.putString("citrusVanity", key);
        editor.commit();
    }

    public String getCitrusVanity(){
        return sharedPreferences.getString("citrusVanity",null);
    }

    public void setBaseUrl(String key){
        editor.putString("baseUrl", key);
        editor.commit();
    }
    public String getBaseUrl(){
        // A stored value overrides ServiceGenerator.BASE_URL until it is removed, for example by
        // clearSharedPreferenceFile.
        return sharedPreferences.getString("baseUrl",ServiceGenerator.BASE_URL);
    }

    public void setCrmUrl(String key){
        editor.putString("crmUrl", key);
        editor.commit();
    }
    public String getCrmUrl(){
        // Behaves like getBaseUrl, falling back to ServiceGenerator.CRM_BASE_URL when nothing is
        // stored.
        return sharedPreferences.getString("crmUrl",ServiceGenerator.CRM_BASE_URL);
    }

    public void setTrUrl(String key){
        editor.putString("trUrl", key);
        editor.commit();
    }

    public String getTrUrl(){
        // Falls back to a fixed URL literal when no value has been stored.
        return sharedPreferences.getString("trUrl","http://tablereservation.appbuilder.example/cmsapis/public");
    }

    public void setChatBrokerUrl(String key){
        editor.putString("chatBrokerUrl", key);
        editor.commit();
    }

    public String getChatBrokerUrl(){
        // The chat's MQTT broker; falls back to one on this machine until another is stored.
        return sharedPreferences.getString("chatBrokerUrl","tcp://localhost:1883");
    }

    public void setShowTaxes(boolean key){
        editor.putBoolean("showTaxes", key);
        editor.commit();
    }
    public boolean isShowTaxes(){
        // False when never set.
        return sharedPreferences.getBoolean("showTaxes",false);
    }

    public void setModules(String key){
        editor.putString("modules", key);
        editor.commit();
    }

    public void setPaymentVendors(String paymentVendors) {
        editor.putString("paymentVendors", paymentVendors);
        editor.commit();
    }

    public String getModules(){
        return sharedPreferences.getString("modules",null);
    }

    /**
     * Reads the key written by setPaymentVendors. setModules and getModules use a separate key.
     */
    public String getVendors() { return  sharedPreferences.getString("paymentVendors",null); }

    /**
     * Unlike most string getters here, this returns an empty string rather than null when no logo
     * is stored.
     */
    public String getLogoUrl() { return  sharedPreferences.getString("logo",""); }

    public void setLogoUrl(String url){
        editor.putString("logo", url);
        editor.commit();
    }
}
