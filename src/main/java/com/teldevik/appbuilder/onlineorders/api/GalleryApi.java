/*
 * Declares the Retrofit call that lists a restaurant's gallery.
 */
package com.teldevik.appbuilder.onlineorders.api;

import com.teldevik.appbuilder.gallery.models.GalleryResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface GalleryApi {

    /**
     * uploadDate is sent as the upload_date query parameter, written out in decimal.
     */
    @GET("/restaurants/{restaurant_id}/gallery")
    void fetchGallery(@Path("restaurant_id") int restaurant_id, @Query("upload_date")long uploadDate,Callback<GalleryResponse> homescreenImagesResponseCallback);

}
