/*
 * Holds one timeline row with a nullable Long key and four text fields, all set through the full
 * constructor or the setters and returned unchanged.
 */
package com.teldevik.appbuilder.onlineorders.dao;

/**
 * Entity mapped to table "timeline".
 */
public class Timeline {

    /**
     * This is boxed so it can be null; the empty constructor leaves it and every text field null.
     */
    private Long timelineId;
    private String title;
    private String description;
    private String timelineUrl;
    /**
     * Stored as text rather than a date type, so no format is checked here.
     */
    private String timelineUploadDate;

    public Timeline() {
    }

    public Timeline(Long timelineId, String title, String description, String timelineUrl, String timelineUploadDate) {
        this.timelineId = timelineId;
        this.title = title;
        this.description = description;
        this.timelineUrl = timelineUrl;
        this.timelineUploadDate = timelineUploadDate;
    }

    public Long getTimelineId() {
        return timelineId;
    }

    public void setTimelineId(Long timelineId) {
        this.timelineId = timelineId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTimelineUrl() {
        return timelineUrl;
    }

    public void setTimelineUrl(String timelineUrl) {
        this.timelineUrl = timelineUrl;
    }

    public String getTimelineUploadDate() {
        return timelineUploadDate;
    }

    public void setTimelineUploadDate(String timelineUploadDate) {
        this.timelineUploadDate = timelineUploadDate;
    }

}
