/*
 * Wraps a GalleryApi Retrofit proxy, built once per instance by ServiceGenerator from the given
 * Context, and forwards gallery requests to it; results come back later through the caller's
 * Callback.
 */
package com.teldevik.appbuilder.gallery.services;

import android.content.Context;

import com.teldevik.appbuilder.gallery.models.GalleryResponse;
import com.teldevik.appbuilder.onlineorders.api.GalleryApi;
import com.teldevik.appbuilder.onlineorders.generators.ServiceGenerator;

import retrofit.Callback;

public class GalleryService {

    private GalleryApi galleryApi = null;

    public GalleryService(Context context) {
        galleryApi = ServiceGenerator.createService(GalleryApi.class, context);
    }

    /**
     * Returns at once; restaurant_id and uploadDate go straight to the proxy, and the response or
     * RetrofitError reaches galleryResponseCallback later.
     */
    public synchronized void fetchGallery(int restaurant_id,long uploadDate,
                                          Callback<GalleryResponse> galleryResponseCallback) {
        galleryApi.fetchGallery(restaurant_id, uploadDate, galleryResponseCallback);
    }
}
