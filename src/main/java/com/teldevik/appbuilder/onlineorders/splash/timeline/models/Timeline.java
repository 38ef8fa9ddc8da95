package com.teldevik.appbuilder.onlineorders.splash.timeline.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One timeline post. updated_at is stored as the row's upload date, and TimelineManager sends the
 * last one back as the timestamp through Long.parseLong, so it holds epoch seconds as text.
 * status false withdraws the post.
 */
public class Timeline {

    @SerializedName("timeline_id")
    @Expose
    private Long timelineId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("status")
    @Expose
    private boolean status;

    public Long getTimelineId() {
        return timelineId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public boolean isStatus() {
        return status;
    }
}
