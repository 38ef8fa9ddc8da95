/*
 * Holds one image of a gallery, filled by Gson from the entries under gallery_images and rebuilt
 * by GalleryManager from stored image rows. Fields map to snake_case JSON keys, and the accessors
 * only get and set them.
 */
package com.teldevik.appbuilder.gallery.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GalleryImage {
    /**
     * Stored as the image row's id and copied back unchanged when GalleryManager rebuilds the
     * image.
     */
    @SerializedName("gallery_image_id")
    @Expose
    private long galleryImageId;
    @SerializedName("image_description")
    @Expose
    private String imageDescription;
    /**
     * Saved as the row's image URL; GalleryManager drops any image whose value is null, both when
     * saving and when reading back.
     */
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Neither display flag is copied into the stored image rows, so images rebuilt by
     * GalleryManager always carry 0 here, whatever the response held.
     */
    @SerializedName("display_gallery_images_name")
    @Expose
    private int  displayGalleryImagesName;
    @SerializedName("display_gallery_images_description")
    @Expose
    private int displayGalleryImagesDescription;
    @SerializedName("image_name")
    @Expose
    private String imageName;
    /**
     * Kept as a String, stored and returned unparsed.
     */
    @SerializedName("upload_date")
    @Expose
    private String uploadDate;
    @SerializedName("gallery_thumbnail_image_url")
    @Expose
    private String galleryThumbnailImageUrl;

    public long getGalleryImageId() {
        return galleryImageId;
    }

    public void setGalleryImageId(long galleryImageId) {
        this.galleryImageId = galleryImageId;
    }

    public String getImageDescription() {
        return imageDescription;
    }

    public void setImageDescription(String imageDescription) {
        this.imageDescription = imageDescription;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getDisplayGalleryImagesName() {
        return displayGalleryImagesName;
    }

    public void setDisplayGalleryImagesName(int displayGalleryImagesName) {
        this.displayGalleryImagesName = displayGalleryImagesName;
    }

    public int getDisplayGalleryImagesDescription() {
        return displayGalleryImagesDescription;
    }

    public void setDisplayGalleryImagesDescription(int displayGalleryImagesDescription) {
        this.displayGalleryImagesDescription = displayGalleryImagesDescription;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getUploadDate() {
        return uploadDate;
    }

    public void setUploadDate(String uploadDate) {
        this.uploadDate = uploadDate;
    }

    public String getGalleryThumbnailImageUrl() {
        return galleryThumbnailImageUrl;
    }

    public void setGalleryThumbnailImageUrl(String galleryThumbnailImageUrl) {
        this.galleryThumbnailImageUrl = galleryThumbnailImageUrl;
    }
}
