/*
 * Wraps a TimelineApi client that ServiceGenerator builds once in the constructor, and forwards
 * each timeline fetch to it. Results arrive asynchronously through the Retrofit callback the
 * caller passes in.
 */
package com.teldevik.appbuilder.onlineorders.splash.timeline.services;

import android.content.Context;

import com.teldevik.appbuilder.onlineorders.api.TimelineApi;
import com.teldevik.appbuilder.onlineorders.generators.ServiceGenerator;
import com.teldevik.appbuilder.onlineorders.splash.timeline.models.TimelineResponse;

import retrofit.Callback;

public class TimelineService {



    private TimelineApi timelineApi;

    public TimelineService(Context context) {
        timelineApi = ServiceGenerator.createService(TimelineApi.class, context);
    }

    public void fetchTimeline(int restaurant_id, long
            uploadDate, Callback<TimelineResponse> timelineResponseCallback){
        // No request is made here beyond the delegated call, so nothing is cached between calls.
        timelineApi.fetchTimeline(restaurant_id,uploadDate, timelineResponseCallback);
    }
}
