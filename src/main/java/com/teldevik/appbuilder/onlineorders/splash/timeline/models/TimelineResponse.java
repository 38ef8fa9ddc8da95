package com.teldevik.appbuilder.onlineorders.splash.timeline.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of GET /restaurants/{restaurant_id}/live/timeline: the entries changed since the timestamp
 * sent.
 */
public class TimelineResponse {

    @SerializedName("timeline")
    @Expose
    private List<Timeline> timeline = new ArrayList<Timeline>();

    public List<Timeline> getTimeline() {
        return timeline;
    }
}
