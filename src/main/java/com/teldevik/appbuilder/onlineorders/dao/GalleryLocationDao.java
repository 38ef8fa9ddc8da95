/*
 * Persists GalleryLocation objects in the "galleryLocation" table through greenDAO. createTable
 * and dropTable manage the schema, bindValues copies the eight fields into statement parameters 1
 * to 8, and the readEntity pair maps columns offset+0 to offset+7 back. The nullable Boolean flags
 * are stored as INTEGER 1 or 0 and read back as true when nonzero, while SQL NULL stays null.
 * galleryId is the key and is filled in after insert, and each entity the DAO attaches receives
 * the session this DAO holds.
 */
package com.teldevik.appbuilder.onlineorders.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "galleryLocation".
*/
public class GalleryLocationDao extends AbstractDao<GalleryLocation, Long> {

    public static final String TABLENAME = "galleryLocation";

    /**
     * Properties of entity GalleryLocation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Indices 0 to 7 must line up with the createTable column order, the bind indices minus
         * one, and the readEntity offsets. Adding a column means changing all four together.
         */
        public final static Property GalleryId = new Property(0, Long.class, "galleryId", true, "GALLERY_ID");
        public final static Property LocationId = new Property(1, Long.class, "locationId", false, "LOCATION_ID");
        public final static Property GalleryDescription = new Property(2, String.class, "galleryDescription", false, "GALLERY_DESCRIPTION");
        public final static Property GalleryName = new Property(3, String.class, "galleryName", false, "GALLERY_NAME");
        public final static Property LocationName = new Property(4, String.class, "locationName", false, "LOCATION_NAME");
        public final static Property GalleryThumbnailUrl = new Property(5, String.class, "galleryThumbnailUrl", false, "GALLERY_THUMBNAIL_URL");
        /**
         * Declared Boolean but kept in an INTEGER column, since SQLite has no boolean type.
         */
        public final static Property DisplayGalleryImagesName = new Property(6, Boolean.class, "displayGalleryImagesName", false, "DISPLAY_GALLERY_IMAGES_NAME");
        public final static Property DisplayGalleryImagesDescription = new Property(7, Boolean.class, "displayGalleryImagesDescription", false, "DISPLAY_GALLERY_IMAGES_DESCRIPTION");
    }

    /**
     * Kept from the constructor so attachEntity can pass it on to entities.
     */
    private DaoSession daoSession;

    public GalleryLocationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"galleryLocation\" (" +
                "\"GALLERY_ID\" INTEGER PRIMARY KEY ," + // 0: galleryId
                "\"LOCATION_ID\" INTEGER," + // 1: locationId
                "\"GALLERY_DESCRIPTION\" TEXT," + // 2: galleryDescription
                "\"GALLERY_NAME\" TEXT," + // 3: galleryName
                "\"LOCATION_NAME\" TEXT," + // 4: locationName
                "\"GALLERY_THUMBNAIL_URL\" TEXT," + // 5: galleryThumbnailUrl
                "\"DISPLAY_GALLERY_IMAGES_NAME\" INTEGER," + // 6: displayGalleryImagesName
                "\"DISPLAY_GALLERY_IMAGES_DESCRIPTION\" INTEGER);"); // 7: displayGalleryImagesDescription
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"galleryLocation\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, GalleryLocation entity) {
        // The statement is reused between entities. Any field skipped below because it is null
        // then binds as SQL NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        // A null galleryId leaves parameter 1 unbound, so SQLite assigns a fresh key for the
        // INTEGER PRIMARY KEY column on insert.
        Long galleryId = entity.getGalleryId();
        if (galleryId != null) {
            stmt.bindLong(1, galleryId);
        }
 
        Long locationId = entity.getLocationId();
        if (locationId != null) {
            stmt.bindLong(2, locationId);
        }
 
        String galleryDescription = entity.getGalleryDescription();
        if (galleryDescription != null) {
            stmt.bindString(3, galleryDescription);
        }
 
        String galleryName = entity.getGalleryName();
        if (galleryName != null) {
            stmt.bindString(4, galleryName);
        }
 
        String locationName = entity.getLocationName();
        if (locationName != null) {
            stmt.bindString(5, locationName);
        }
 
        String galleryThumbnailUrl = entity.getGalleryThumbnailUrl();
        if (galleryThumbnailUrl != null) {
            stmt.bindString(6, galleryThumbnailUrl);
        }
 
        Boolean displayGalleryImagesName = entity.getDisplayGalleryImagesName();
        if (displayGalleryImagesName != null) {
            // true becomes 1 and false becomes 0. A null flag stays unbound and is stored as NULL,
            // so the column keeps three states.
            stmt.bindLong(7, displayGalleryImagesName ? 1L: 0L);
        }
 
        Boolean displayGalleryImagesDescription = entity.getDisplayGalleryImagesDescription();
        if (displayGalleryImagesDescription != null) {
            stmt.bindLong(8, displayGalleryImagesDescription ? 1L: 0L);
        }
    }

    @Override
    protected void attachEntity(GalleryLocation entity) {
        super.attachEntity(entity);
        // The base class does its own attaching first; then the shared session is handed to the
        // entity.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GalleryLocation readEntity(Cursor cursor, int offset) {
        // Example at offset 0: a row with column 6 = 1 and column 7 NULL gives
        // displayGalleryImagesName true and displayGalleryImagesDescription null. Any nonzero
        // value, such as 2, also reads as true.
        GalleryLocation entity = new GalleryLocation(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // galleryId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // locationId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // galleryDescription
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // galleryName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // locationName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // galleryThumbnailUrl
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // displayGalleryImagesName
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0 // displayGalleryImagesDescription
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GalleryLocation entity, int offset) {
        // Overwrites every field of an existing object, setting a field to null where its column
        // is NULL, so no old value survives.
        entity.setGalleryId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLocationId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setGalleryDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGalleryName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLocationName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGalleryThumbnailUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDisplayGalleryImagesName(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setDisplayGalleryImagesDescription(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
     }

    @Override
    protected Long updateKeyAfterInsert(GalleryLocation entity, long rowId) {
        // An entity inserted with a null id that lands in row 5 now has galleryId 5, so getKey and
        // later updates or deletes address that row.
        entity.setGalleryId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GalleryLocation entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getGalleryId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }

}
