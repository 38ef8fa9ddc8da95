/*
 * Maps GalleryImages objects to rows of the "galleryImages" table, which has no primary key, so
 * the key type is Void. bindValues writes an entity's fields into a statement by column position,
 * and the two readEntity methods read them back from a cursor starting at a given offset. The same
 * column order links the Properties list, the CREATE TABLE text, the bind indexes and the cursor
 * offsets. It also keeps one lazily built query that GalleryLocation uses to load all images of
 * one gallery.
 */
package com.teldevik.appbuilder.onlineorders.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * DAO for table "galleryImages".
*/
public class GalleryImagesDao extends AbstractDao<GalleryImages, Void> {

    public static final String TABLENAME = "galleryImages";

    /**
     * Properties of entity GalleryImages.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 6 follow the column order of createTable, match bind index ordinal+1 in
         * bindValues, and match offset+ordinal in readEntity, so a reordered column must change in
         * all four places.
         */
        public final static Property ImageId = new Property(0, Long.class, "imageId", false, "IMAGE_ID");
        public final static Property ImageDescription = new Property(1, String.class, "imageDescription", false, "IMAGE_DESCRIPTION");
        public final static Property ImageUploadDate = new Property(2, String.class, "imageUploadDate", false, "IMAGE_UPLOAD_DATE");
        public final static Property ImageName = new Property(3, String.class, "imageName", false, "IMAGE_NAME");
        public final static Property ImageThumbnailUrl = new Property(4, String.class, "imageThumbnailUrl", false, "IMAGE_THUMBNAIL_URL");
        public final static Property ImageUrl = new Property(5, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property GalleryId = new Property(6, long.class, "galleryId", false, "GALLERY_ID");
    }

    /**
     * Built at most once and kept for the DAO's life, while each call works on a per-thread copy.
     */
    private Query<GalleryImages> galleryLocation_GalleryImagesListQuery;

    public GalleryImagesDao(DaoConfig config) {
        super(config);
    }
    
    public GalleryImagesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IMAGE_ID is UNIQUE but not a key, and SQLite lets several rows hold NULL there, while
        // the upload date, image URL and gallery id are required.
        db.execSQL("CREATE TABLE " + constraint + "\"galleryImages\" (" +
                "\"IMAGE_ID\" INTEGER UNIQUE ," + // 0: imageId
                "\"IMAGE_DESCRIPTION\" TEXT," + // 1: imageDescription
                "\"IMAGE_UPLOAD_DATE\" TEXT NOT NULL ," + // 2: imageUploadDate
                "\"IMAGE_NAME\" TEXT," + // 3: imageName
                "\"IMAGE_THUMBNAIL_URL\" TEXT," + // 4: imageThumbnailUrl
                "\"IMAGE_URL\" TEXT NOT NULL ," + // 5: imageUrl
                "\"GALLERY_ID\" INTEGER NOT NULL );"); // 6: galleryId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"galleryImages\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, GalleryImages entity) {
        // Optional fields that are null are skipped below, so clearing the reused statement first
        // leaves their columns NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long imageId = entity.getImageId();
        if (imageId != null) {
            stmt.bindLong(1, imageId);
        }
 
        String imageDescription = entity.getImageDescription();
        if (imageDescription != null) {
            stmt.bindString(2, imageDescription);
        }
        // There is no null check here because the column is NOT NULL, and Android's bindString
        // rejects a null value, so the upload date and image URL must both be set.
        stmt.bindString(3, entity.getImageUploadDate());
 
        String imageName = entity.getImageName();
        if (imageName != null) {
            stmt.bindString(4, imageName);
        }
 
        String imageThumbnailUrl = entity.getImageThumbnailUrl();
        if (imageThumbnailUrl != null) {
            stmt.bindString(5, imageThumbnailUrl);
        }
        stmt.bindString(6, entity.getImageUrl());
        // galleryId is a primitive, so it is always bound, and 0 is stored when it was never set.
        stmt.bindLong(7, entity.getGalleryId());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Rows have no key, so there is nothing to read.
        return null;
    }    

    @Override
    public GalleryImages readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal, so with offset 0 imageId is column 0 and
        // galleryId is column 6. Nullable columns are tested with isNull first because getLong and
        // getString cannot tell a NULL apart from a value.
        GalleryImages entity = new GalleryImages(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // imageId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // imageDescription
            cursor.getString(offset + 2), // imageUploadDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imageName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imageThumbnailUrl
            cursor.getString(offset + 5), // imageUrl
            cursor.getLong(offset + 6) // galleryId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GalleryImages entity, int offset) {
        // Refills an existing object in place, using the same offsets and null handling as the
        // constructor path above.
        entity.setImageId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImageDescription(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImageUploadDate(cursor.getString(offset + 2));
        entity.setImageName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImageThumbnailUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImageUrl(cursor.getString(offset + 5));
        entity.setGalleryId(cursor.getLong(offset + 6));
     }
    
    @Override
    protected Void updateKeyAfterInsert(GalleryImages entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * With no key column, no entity of this type can be identified by a key.
     */
    @Override
    public Void getKey(GalleryImages entity) {
        return null;
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "galleryImagesList" to-many relationship of GalleryLocation. */
    public List<GalleryImages> _queryGalleryLocation_GalleryImagesList(long galleryId) {
        // The lock makes sure only one thread builds the shared query and stores it in the field.
        synchronized (this) {
            if (galleryLocation_GalleryImagesListQuery == null) {
                QueryBuilder<GalleryImages> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0, which each call fills in below.
                queryBuilder.where(Properties.GalleryId.eq(null));
                galleryLocation_GalleryImagesListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a copy owned by this thread, so setting the parameter does not
        // disturb other threads running the same query.
        Query<GalleryImages> query = galleryLocation_GalleryImagesListQuery.forCurrentThread();
        query.setParameter(0, galleryId);
        // Each call runs a fresh query; galleryId 5 returns every row with GALLERY_ID 5, or an
        // empty list when there are none.
        return query.list();
    }

}
