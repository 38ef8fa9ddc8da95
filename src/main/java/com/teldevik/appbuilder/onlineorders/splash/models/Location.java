/*
 * Gson-mapped city holding an id, a name and its areas. The setters let code build or change a
 * city outside parsing.
 */
package com.teldevik.appbuilder.onlineorders.splash.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One city of the restaurant with its delivery areas, as listed by GET
 * /restaurant_id/{id}/locations.
 */
public class Location {

    @SerializedName("city_id")
    @Expose
    private int cityId;
    @SerializedName("city_name")
    @Expose
    private String cityName;
    /**
     * Starts as an empty list, so a city parsed without an areas key still gives a list; setAreas
     * can replace it with anything, null included.
     */
    @SerializedName("areas")
    @Expose
    private List<Area> areas = new ArrayList<Area>();

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public List<Area> getAreas() {
        return areas;
    }

    public void setAreas(List<Area> areas) {
        this.areas = areas;
    }
}
