/*
 * Gson fills the private fields straight from the JSON by their exact names, so renaming a field
 * changes which key it reads; the class offers getters only and no way to set values.
 */
package com.teldevik.appbuilder.tablereservation.data.model;

/**
 * An outlet that takes table reservations, one entry of TROutlets. Field names are the JSON keys.
 */
public class TROutlet {

    /**
     * The ids are primitives and read as 0 when their key is missing, while the strings stay null.
     */
    private long location_id;
    private long cloud_site_id;
    private long location_city_id;
    private String city;
    private String location_name;
    private String address;
    private String mobile;

    public long getLocation_id() {
        return location_id;
    }

    public long getCloud_site_id() {
        return cloud_site_id;
    }

    public long getLocation_city_id() {
        return location_city_id;
    }

    public String getCity() {
        return city;
    }

    public String getLocation_name() {
        return location_name;
    }

    public String getAddress() {
        return address;
    }

    public String getMobile() {
        return mobile;
    }
}
