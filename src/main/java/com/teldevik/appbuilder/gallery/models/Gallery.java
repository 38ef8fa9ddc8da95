/*
 * Holds one gallery, either as Gson reads it from the gallery response or as GalleryManager
 * rebuilds it from a stored location row and its images. Each field maps to a snake_case JSON key
 * through @SerializedName, and the getters and setters only read and write the fields.
 */
package com.teldevik.appbuilder.gallery.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Gallery implements Serializable {
    /**
     * GalleryManager copies this id into the location row and stamps it on every stored image row
     * of this gallery, so it is the key that links the two tables.
     */
    @SerializedName("gallery_id")
    @Expose
    private long galleryId;
    @SerializedName("location_id")
    @Expose
    private long locationId;

    @SerializedName("location_name")
    @Expose
    private String locationName;
    @SerializedName("gallery_name")
    @Expose
    private String galleryName;
    @SerializedName("gallery_thumbnail_image_url")
    @Expose
    private String galleryThumbnailImageUrl;
    /**
     * Display flags arrive as ints. GalleryManager stores them as true only when the value is
     * exactly 1 and hands them back as 1 or 0.
     */
    @SerializedName("display_gallery_images_name")
    @Expose
    private int  displayGalleryImagesName;
    @SerializedName("display_gallery_images_description")
    @Expose
    private int displayGalleryImagesDescription;
    @SerializedName("gallery_description")
    @Expose
    private String galleryDescription;
    /**
     * Starts as an empty list, so a gallery whose JSON lacks gallery_images, or one rebuilt from a
     * location without images, still returns a list. setGalleryImages can replace it with null,
     * which GalleryManager checks for before saving.
     */
    @SerializedName("gallery_images")
    @Expose
    private List<GalleryImage> galleryImages = new ArrayList<GalleryImage>();




    public long getGalleryId() {
        return galleryId;
    }

    public void setGalleryId(long galleryId) {
        this.galleryId = galleryId;
    }

    public long getLocationId() {
        return locationId;
    }

    public void setLocationId(long locationId) {
        this.locationId = locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getGalleryName() {
        return galleryName;
    }

    public void setGalleryName(String galleryName) {
        this.galleryName = galleryName;
    }

    public String getGalleryThumbnailImageUrl() {
        return galleryThumbnailImageUrl;
    }

    public void setGalleryThumbnailImageUrl(String galleryThumbnailImageUrl) {
        this.galleryThumbnailImageUrl = galleryThumbnailImageUrl;
    }
    public int getDisplayGalleryImagesName() {
        return displayGalleryImagesName;
    }

    public void setDisplayGalleryImagesName(int displayGalleryImagesName) {
        this.displayGalleryImagesName = displayGalleryImagesName;
    }

    public  int getDisplayGalleryImagesDescription() {
        return displayGalleryImagesDescription;
    }

    public void setDisplayGalleryImagesDescription(int displayGalleryImagesDescription) {
        this.displayGalleryImagesDescription = displayGalleryImagesDescription;
    }

    public String getGalleryDescription() {
        return galleryDescription;
    }

    public void setGalleryDescription(String galleryDescription) {
        this.galleryDescription = galleryDescription;
    }

    public List<GalleryImage> getGalleryImages() {
        return galleryImages;
    }

    public void setGalleryImages(List<GalleryImage> galleryImages) {
        this.galleryImages = galleryImages;
    }
}
