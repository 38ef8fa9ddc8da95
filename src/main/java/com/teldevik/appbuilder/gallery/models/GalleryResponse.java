package com.teldevik.appbuilder.gallery.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of GET /restaurants/{restaurant_id}/gallery: the galleries with their images. With
 * has_location_dependent_images 1 every gallery is kept; otherwise only the first.
 */
public class GalleryResponse {

    @SerializedName("has_location_dependent_images")
    @Expose
    private int hasLocationDependentImages;
    @SerializedName("gallery")
    @Expose
    private List<Gallery> gallery = new ArrayList<Gallery>();

    public int getHasLocationDependentImages() {
        return hasLocationDependentImages;
    }

    public List<Gallery> getGallery() {
        return gallery;
    }
}
