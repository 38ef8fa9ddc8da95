/*
 * Declares Retrofit calls for a restaurant's timeline. fetchTimeline sends a GET with the
 * restaurant id in the path and the long timestamp as a query parameter, and delivers a
 * TimelineResponse to its callback.
 */
package com.teldevik.appbuilder.onlineorders.api;

import com.teldevik.appbuilder.onlineorders.splash.timeline.models.TimelineResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface TimelineApi {
    @Multipart
    @POST("/restaurants/{restaurant_id}/timeline/create")
    public void addTimeline();

    @GET("/restaurants/{restaurant_id}/live/timeline")
    void fetchTimeline(@Path("restaurant_id") int restaurantId,@Query("timestamp") long timestamp, retrofit.Callback<TimelineResponse> callback);
}
