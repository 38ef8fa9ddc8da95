/*
 * Maps Area objects to the "area" table for greenDAO, and also serves a city's list of areas by
 * matching CITY_ID. localityId and cityId are primitive longs in NOT NULL columns and are bound
 * and read without null checks. id, localityName and locationId stay nullable. The city query is
 * built lazily once and shared, and each call takes a copy for its own thread.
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
 * DAO for table "area".
*/
public class AreaDao extends AbstractDao<Area, Long> {

    public static final String TABLENAME = "area";

    /**
     * Properties of entity Area.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinals give each column's position, used both for bind indexes (ordinal plus one)
         * and for cursor offsets.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LocalityName = new Property(1, String.class, "localityName", false, "LOCALITY_NAME");
        public final static Property LocationId = new Property(2, Long.class, "locationId", false, "LOCATION_ID");
        /**
         * Uses long.class, not Long, so a missing value cannot be represented; this matches the
         * NOT NULL column.
         */
        public final static Property LocalityId = new Property(3, long.class, "localityId", false, "LOCALITY_ID");
        public final static Property CityId = new Property(4, long.class, "cityId", false, "CITY_ID");
    }

    /**
     * Built on first use by _queryCity_AreaList and then kept; it is created inside a block
     * synchronized on this DAO.
     */
    private Query<Area> city_AreaListQuery;

    public AreaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // LOCALITY_ID and CITY_ID are declared NOT NULL, while the other columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"area\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LOCALITY_NAME\" TEXT," + // 1: localityName
                "\"LOCATION_ID\" INTEGER," + // 2: locationId
                "\"LOCALITY_ID\" INTEGER NOT NULL ," + // 3: localityId
                "\"CITY_ID\" INTEGER NOT NULL );"); // 4: cityId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"area\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Area entity) {
        // Resets every slot to NULL so that a null field skipped below does not keep the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String localityName = entity.getLocalityName();
        if (localityName != null) {
            stmt.bindString(2, localityName);
        }
 
        Long locationId = entity.getLocationId();
        if (locationId != null) {
            stmt.bindLong(3, locationId);
        }
 
        // No null checks here, in line with the long.class properties and the NOT NULL columns:
        // both ids are always bound.
        stmt.bindLong(4, entity.getLocalityId());
 
        stmt.bindLong(5, entity.getCityId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Area readEntity(Cursor cursor, int offset) {
        // Columns 3 and 4 are read with getLong directly because they are NOT NULL. Only the
        // nullable columns check isNull first.
        Area entity = new Area(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // localityName
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // locationId
            cursor.getLong(offset + 3), // localityId
            cursor.getLong(offset + 4) // cityId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Area entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLocalityName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocationId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setLocalityId(cursor.getLong(offset + 3));
        entity.setCityId(cursor.getLong(offset + 4));
     }

    @Override
    protected Long updateKeyAfterInsert(Area entity, long rowId) {
        // Copies SQLite's new row id onto the entity so the object can later be updated or deleted
        // by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Area entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "areaList" to-many relationship of City. */
    public List<Area> _queryCity_AreaList(long cityId) {
        // If two threads call this at the same time on first use, the lock makes sure the shared
        // query is built only once.
        synchronized (this) {
            if (city_AreaListQuery == null) {
                QueryBuilder<Area> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0. Each call fills it with setParameter(0,
                // cityId), so one built query serves every city.
                queryBuilder.where(Properties.CityId.eq(null));
                city_AreaListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns this thread's own copy of the query, so setting the parameter
        // does not disturb another thread running it.
        Query<Area> query = city_AreaListQuery.forCurrentThread();
        query.setParameter(0, cityId);
        // Example: cityId 5 returns every area row whose CITY_ID is 5, or an empty list if there
        // are none.
        return query.list();
    }

}
