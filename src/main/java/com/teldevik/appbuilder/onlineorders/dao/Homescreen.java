/*
 * Holds one homescreen row: a nullable Long id and two text fields, filled through the full
 * constructor or the setters and returned unchanged by the getters.
 */
package com.teldevik.appbuilder.onlineorders.dao;

/**
 * Entity mapped to table "homescreen".
 */
public class Homescreen {

    /**
     * This is a boxed Long, so it can hold null; the empty constructor leaves it null.
     */
    private Long homescreenId;
    private String homescreenUrl;
    private String homescreenSavedLocation;

    /**
     * All three fields start null here and are filled in later through the setters.
     */
    public Homescreen() {
    }

    public Homescreen(Long homescreenId, String homescreenUrl, String homescreenSavedLocation) {
        this.homescreenId = homescreenId;
        this.homescreenUrl = homescreenUrl;
        this.homescreenSavedLocation = homescreenSavedLocation;
    }

    public Long getHomescreenId() {
        return homescreenId;
    }

    public void setHomescreenId(Long homescreenId) {
        this.homescreenId = homescreenId;
    }

    public String getHomescreenUrl() {
        return homescreenUrl;
    }

    public void setHomescreenUrl(String homescreenUrl) {
        this.homescreenUrl = homescreenUrl;
    }

    public String getHomescreenSavedLocation() {
        return homescreenSavedLocation;
    }

    public void setHomescreenSavedLocation(String homescreenSavedLocation) {
        this.homescreenSavedLocation = homescreenSavedLocation;
    }

}
