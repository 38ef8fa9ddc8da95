package com.teldevik.appbuilder.onlineorders.menu.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Model class for RestaurantTiming response.
 * Times arrive in seconds; the getters return milliseconds.
 */
public class RestaurantTiming implements Serializable {

    /**
     * There is no SerializedName, so the JSON key is "day", the field name.
     */
    @Expose
    private String day;
    @SerializedName("open_time")
    @Expose
    private long openTime;
    @SerializedName("close_time")
    @Expose
    private long closeTime;

    /**
     * @return day
     */
    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    /**
     * @return openTime in milliseconds
     */
    public long getOpenTime() {
        // Stored in seconds and returned in milliseconds: 36000 stored gives 36000000. Setters
        // take seconds, so passing a getter result back to a setter multiplies it by 1000 again.
        return openTime * 1000;
    }

    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }

    /**
     * @return closeTime in milliseconds
     */
    public long getCloseTime() {
        return closeTime * 1000;
    }

    public void setCloseTime(long closeTime) {
        this.closeTime = closeTime;
    }

}
