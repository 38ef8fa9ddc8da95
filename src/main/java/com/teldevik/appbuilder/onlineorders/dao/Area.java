/*
 * A serializable value object for one area row, holding a nullable id and location id, a locality
 * name, and numeric locality and city ids. DaoSession registers it as the entity handled by
 * AreaDao, which stores and loads its fields.
 */
package com.teldevik.appbuilder.onlineorders.dao;

import java.io.Serializable;

public class Area implements Serializable {

    private Long id;
    private String localityName;
    private Long locationId;
    /**
     * localityId and cityId are primitive longs, so the no-argument and id-only constructors leave
     * them at 0, while id and locationId stay null.
     */
    private long localityId;
    private long cityId;

    public Area() {
    }

    public Area(Long id) {
        this.id = id;
    }

    /**
     * Sets every field in one step, as a reader building the object from a full row would need.
     */
    public Area(Long id, String localityName, Long locationId, long localityId, long cityId) {
        this.id = id;
        this.localityName = localityName;
        this.locationId = locationId;
        this.localityId = localityId;
        this.cityId = cityId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLocalityName() {
        return localityName;
    }

    public void setLocalityName(String localityName) {
        this.localityName = localityName;
    }

    public Long getLocationId() {
        return locationId;
    }

    public void setLocationId(Long locationId) {
        this.locationId = locationId;
    }

    public long getLocalityId() {
        return localityId;
    }

    public void setLocalityId(long localityId) {
        this.localityId = localityId;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

}
