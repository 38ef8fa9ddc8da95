/*
 * Reads and writes Homescreen objects against the three-column "homescreen" table for greenDAO.
 * createTable and dropTable build and remove the schema, bindValues fills statement parameters 1
 * to 3 from the entity, and both readEntity overloads read columns offset to offset+2 back. Unlike
 * CityDao it keeps no session and does not override attachEntity, because Homescreen has no
 * session field.
 */
package com.teldevik.appbuilder.onlineorders.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "homescreen".
*/
public class HomescreenDao extends AbstractDao<Homescreen, Long> {

    public static final String TABLENAME = "homescreen";

    /**
     * Properties of entity Homescreen.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each property gives column index, Java type, field name, key flag and column name. The
         * index must equal the column's position in createTable and in readEntity.
         */
        public final static Property HomescreenId = new Property(0, Long.class, "homescreenId", true, "HOMESCREEN_ID");
        public final static Property HomescreenUrl = new Property(1, String.class, "homescreenUrl", false, "HOMESCREEN_URL");
        public final static Property HomescreenSavedLocation = new Property(2, String.class, "homescreenSavedLocation", false, "HOMESCREEN_SAVED_LOCATION");
    }

    /**
     * The session goes only to the base class. No copy is kept here because attachEntity is not
     * overridden.
     */
    public HomescreenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"homescreen\" (" +
                "\"HOMESCREEN_ID\" INTEGER PRIMARY KEY ," + // 0: homescreenId
                "\"HOMESCREEN_URL\" TEXT," + // 1: homescreenUrl
                "\"HOMESCREEN_SAVED_LOCATION\" TEXT);"); // 2: homescreenSavedLocation
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true the statement gains IF EXISTS, so dropping a missing table does
        // nothing rather than failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"homescreen\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Homescreen entity) {
        // Clears earlier bindings so a null URL or saved location is written as NULL instead of a
        // stale value.
        stmt.clearBindings();
 
        Long homescreenId = entity.getHomescreenId();
        if (homescreenId != null) {
            stmt.bindLong(1, homescreenId);
        }
 
        String homescreenUrl = entity.getHomescreenUrl();
        if (homescreenUrl != null) {
            stmt.bindString(2, homescreenUrl);
        }
 
        String homescreenSavedLocation = entity.getHomescreenSavedLocation();
        if (homescreenSavedLocation != null) {
            stmt.bindString(3, homescreenSavedLocation);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the key column is NULL, so an unkeyed row can be told apart from id 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Homescreen readEntity(Cursor cursor, int offset) {
        Homescreen entity = new Homescreen(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // homescreenId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // homescreenUrl
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // homescreenSavedLocation
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Homescreen entity, int offset) {
        entity.setHomescreenId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHomescreenUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHomescreenSavedLocation(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected Long updateKeyAfterInsert(Homescreen entity, long rowId) {
        // For example, an entity inserted with a null id that lands in row 3 gets homescreenId 3
        // back.
        entity.setHomescreenId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Homescreen entity) {
        if(entity != null) {
            return entity.getHomescreenId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }

}
