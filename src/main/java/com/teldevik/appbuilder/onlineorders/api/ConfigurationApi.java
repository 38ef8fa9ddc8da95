/*
 * Declares the Retrofit call that fetches the AppConfiguration for one restaurant location.
 */
package com.teldevik.appbuilder.onlineorders.api;

import com.teldevik.appbuilder.onlineorders.models.AppConfiguration;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface ConfigurationApi {

    /**
     * Both ids fill path segments, and version is appended as the versionName query parameter.
     */
    @GET("/restaurants/{id}/app/configurations/{location_id}")
    void fetchConfiguration(@Path("id") int restaurant_id, @Path("location_id") int location_id, @Query("versionName") String version, Callback<AppConfiguration> configurationCallback);
}
