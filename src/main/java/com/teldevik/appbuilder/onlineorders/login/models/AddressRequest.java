package com.teldevik.appbuilder.onlineorders.login.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddressRequest {

    /**
     * Free-text address line. The location and city fields below are sent as separate keys.
     */
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("landmark")
    @Expose
    private String landmark;
    @SerializedName("user_address_location")
    @Expose
    private String userAddressLocation;
    @SerializedName("user_address_city")
    @Expose
    private String userAddressCity;
    /**
     * Primitive int, so a site id that was never set is sent as 0 rather than left out.
     */
    @SerializedName("cloud_site_id")
    @Expose
    private int cloudSiteId;
    /**
     * Also a primitive int: an unset user id is sent as 0.
     */
    @SerializedName("user_id")
    @Expose
    private int userId;

    /**
     * @return The address
     */

    public String getAddress() {
        return address;
    }

    /**
     * @param address The address
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * @return The landmark
     */
    public String getLandmark() {
        return landmark;
    }

    /**
     * @param landmark The landmark
     */
    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    /**
     * @return The userAddressLocation
     */
    public String getUserAddressLocation() {
        return userAddressLocation;
    }

    /**
     * @param userAddressLocation The user_address_location
     */
    public void setUserAddressLocation(String userAddressLocation) {
        this.userAddressLocation = userAddressLocation;
    }

    /**
     * @return The userAddressCity
     */
    public String getUserAddressCity() {
        return userAddressCity;
    }

    /**
     * @param userAddressCity The user_address_city
     */
    public void setUserAddressCity(String userAddressCity) {
        this.userAddressCity = userAddressCity;
    }

    /**
     * @return The cloudSiteId
     */
    public int getCloudSiteId() {
        return cloudSiteId;
    }

    /**
     * @param cloudSiteId The cloud_site_id
     */
    public void setCloudSiteId(int cloudSiteId) {
        this.cloudSiteId = cloudSiteId;
    }

    /**
     * @return The userId
     */
    public int getUserId() {
        return userId;
    }

    /**
     * @param userId The user_id
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }


}
