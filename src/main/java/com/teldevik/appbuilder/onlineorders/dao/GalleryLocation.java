/*
 * Holds one gallery's fields, all nullable, and acts as an active entity once the DAO layer
 * attaches a session through __setDaoSession. While attached it can lazily load its images by
 * galleryId and can delete, update or refresh itself through its own DAO. The session and DAO
 * fields are transient, so a new or deserialized instance is detached, and the relation loader and
 * the three write methods throw DaoException until a session is attached again.
 */
package com.teldevik.appbuilder.onlineorders.dao;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;
import java.util.List;

public class GalleryLocation implements Serializable {

    /**
     * Serves as the key for the image relation; a null value cannot be passed to the query's long
     * parameter.
     */
    private Long galleryId;
    private Long locationId;
    private String galleryDescription;
    private String galleryName;
    private String locationName;
    private String galleryThumbnailUrl;
    private Boolean displayGalleryImagesName;
    private Boolean displayGalleryImagesDescription;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient GalleryLocationDao myDao;

    /**
     * Holds the cached image list, where null means not loaded yet or reset.
     */
    private List<GalleryImages> galleryImagesList;

    public GalleryLocation() {
    }

    public GalleryLocation(Long galleryId) {
        this.galleryId = galleryId;
    }

    public GalleryLocation(Long galleryId, Long locationId, String galleryDescription, String galleryName, String locationName, String galleryThumbnailUrl, Boolean displayGalleryImagesName, Boolean displayGalleryImagesDescription) {
        this.galleryId = galleryId;
        this.locationId = locationId;
        this.galleryDescription = galleryDescription;
        this.galleryName = galleryName;
        this.locationName = locationName;
        this.galleryThumbnailUrl = galleryThumbnailUrl;
        this.displayGalleryImagesName = displayGalleryImagesName;
        this.displayGalleryImagesDescription = displayGalleryImagesDescription;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity, so the DAO reference is cleared as well.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getGalleryLocationDao() : null;
    }

    public Long getGalleryId() {
        return galleryId;
    }

    public void setGalleryId(Long galleryId) {
        this.galleryId = galleryId;
    }

    public Long getLocationId() {
        return locationId;
    }

    public void setLocationId(Long locationId) {
        this.locationId = locationId;
    }

    public String getGalleryDescription() {
        return galleryDescription;
    }

    public void setGalleryDescription(String galleryDescription) {
        this.galleryDescription = galleryDescription;
    }

    public String getGalleryName() {
        return galleryName;
    }

    public void setGalleryName(String galleryName) {
        this.galleryName = galleryName;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getGalleryThumbnailUrl() {
        return galleryThumbnailUrl;
    }

    public void setGalleryThumbnailUrl(String galleryThumbnailUrl) {
        this.galleryThumbnailUrl = galleryThumbnailUrl;
    }

    public Boolean getDisplayGalleryImagesName() {
        return displayGalleryImagesName;
    }

    public void setDisplayGalleryImagesName(Boolean displayGalleryImagesName) {
        this.displayGalleryImagesName = displayGalleryImagesName;
    }

    public Boolean getDisplayGalleryImagesDescription() {
        return displayGalleryImagesDescription;
    }

    public void setDisplayGalleryImagesDescription(Boolean displayGalleryImagesDescription) {
        this.displayGalleryImagesDescription = displayGalleryImagesDescription;
    }

    public List<GalleryImages> getGalleryImagesList() {
        if (galleryImagesList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GalleryImagesDao targetDao = daoSession.getGalleryImagesDao();
            // Unboxing a null galleryId into the long parameter throws NullPointerException here.
            List<GalleryImages> galleryImagesListNew = targetDao._queryGalleryLocation_GalleryImagesList(galleryId);
            synchronized (this) {
                // The query ran outside the lock, so this second check keeps the first stored list
                // and gives every caller the same instance.
                if(galleryImagesList == null) {
                    galleryImagesList = galleryImagesListNew;
                }
            }
        }
        return galleryImagesList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetGalleryImagesList() {
        // Runs under the same lock as the assignment above. It changes nothing in the database, so
        // after images are added or removed this must be called for the next get to see them.
        galleryImagesList = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // The entity is handed to the DAO it was attached with, so a session must have been set
        // first.
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Re-reads this entity's row through its DAO, which replaces any unsaved changes to its
        // fields.
        myDao.refresh(this);
    }

}
