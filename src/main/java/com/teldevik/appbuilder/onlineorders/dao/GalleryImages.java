/*
 * Plain data holder for one gallery image row: seven fields, set through the full constructor or
 * the setters and returned unchanged by the getters, with no session or relation logic.
 */
package com.teldevik.appbuilder.onlineorders.dao;

/**
 * Entity mapped to table "galleryImages".
 * Rows of one GalleryLocation share its galleryId.
 */
public class GalleryImages {

    /**
     * This is a boxed Long, so unlike galleryId it can hold null.
     */
    private Long imageId;
    private String imageDescription;
    /**
     * The upload date is kept as text, not as a parsed time, so its format is whatever the caller
     * passed in.
     */
    private String imageUploadDate;
    private String imageName;
    private String imageThumbnailUrl;
    private String imageUrl;
    /**
     * This is a primitive long: it can never be null and stays 0 when the empty constructor is
     * used.
     */
    private long galleryId;

    /**
     * Leaves every field at its default: null for imageId and the four strings, 0 for galleryId.
     */
    public GalleryImages() {
    }

    public GalleryImages(Long imageId, String imageDescription, String imageUploadDate, String imageName, String imageThumbnailUrl, String imageUrl, long galleryId) {
        this.imageId = imageId;
        this.imageDescription = imageDescription;
        this.imageUploadDate = imageUploadDate;
        this.imageName = imageName;
        this.imageThumbnailUrl = imageThumbnailUrl;
        this.imageUrl = imageUrl;
        this.galleryId = galleryId;
    }

    public Long getImageId() {
        return imageId;
    }

    public void setImageId(Long imageId) {
        this.imageId = imageId;
    }

    public String getImageDescription() {
        return imageDescription;
    }

    public void setImageDescription(String imageDescription) {
        this.imageDescription = imageDescription;
    }

    public String getImageUploadDate() {
        return imageUploadDate;
    }

    public void setImageUploadDate(String imageUploadDate) {
        this.imageUploadDate = imageUploadDate;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImageThumbnailUrl() {
        return imageThumbnailUrl;
    }

    public void setImageThumbnailUrl(String imageThumbnailUrl) {
        this.imageThumbnailUrl = imageThumbnailUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getGalleryId() {
        return galleryId;
    }

    public void setGalleryId(long galleryId) {
        this.galleryId = galleryId;
    }

}
