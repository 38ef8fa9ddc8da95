package com.teldevik.appbuilder.tablereservation.data.model;

/**
 * A city the outlets are grouped by; built by OutletsManager, not read from JSON. toString gives
 * the name, which the city filter's ArrayAdapter shows.
 */
public class OutletCity {

    private String name;
    private long cityId;

    public OutletCity(String name, long cityId) {
        this.name = name;
        this.cityId = cityId;
    }

    public String getName() {
        return name;
    }

    public long getCityId() {
        return cityId;
    }

    @Override
    public String toString() {
        return name;
    }
}
