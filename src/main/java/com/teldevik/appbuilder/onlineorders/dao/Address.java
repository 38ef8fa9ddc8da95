/*
 * Holds one row of the "address" table as a plain object that AddressDao reads and writes. The
 * constructor's parameter order matches the table's column order, which AddressDao.readEntity
 * relies on.
 */
package com.teldevik.appbuilder.onlineorders.dao;

/**
 * Entity mapped to table "address".
 */
public class Address {

    /**
     * Row key, null until the entity is inserted; AddressDao then sets it from SQLite's new row
     * id.
     */
    private Long id;
    /**
     * Kept apart from the row key in its own ADDRESS_ID column, and may be null.
     */
    private Long addressId;
    private String address;
    private String landmark;
    private String area;
    private String city;

    /**
     * The no-argument constructor lets the DAO create an entity and fill it through the setters.
     */
    public Address() {
    }

    public Address(Long id, Long addressId, String address, String landmark, String area, String city) {
        this.id = id;
        this.addressId = addressId;
        this.address = address;
        this.landmark = landmark;
        this.area = area;
        this.city = city;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAddressId() {
        return addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

}
