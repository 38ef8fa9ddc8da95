/*
 * Maps Timeline objects to the five-column "timeline" table under greenDAO. createTable and
 * dropTable provide the schema. bindValues turns each non-null field into statement parameters 1
 * to 5, and the readEntity overloads read columns offset to offset+4, turning SQL NULL into null.
 * The key, timelineId, is set from SQLite's row id after insert, and no session is kept because
 * Timeline has no relations.
 */
package com.teldevik.appbuilder.onlineorders.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "timeline".
*/
public class TimelineDao extends AbstractDao<Timeline, Long> {

    public static final String TABLENAME = "timeline";

    /**
     * Properties of entity Timeline.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Index 0 is the primary key. These indices, the column order in createTable and the
         * cursor offsets must all agree.
         */
        public final static Property TimelineId = new Property(0, Long.class, "timelineId", true, "TIMELINE_ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property TimelineUrl = new Property(3, String.class, "timelineUrl", false, "TIMELINE_URL");
        public final static Property TimelineUploadDate = new Property(4, String.class, "timelineUploadDate", false, "TIMELINE_UPLOAD_DATE");
    }

    public TimelineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes TIMELINE_ID SQLite's row id, so a row inserted with it unset
        // gets a newly assigned id.
        db.execSQL("CREATE TABLE " + constraint + "\"timeline\" (" +
                "\"TIMELINE_ID\" INTEGER PRIMARY KEY ," + // 0: timelineId
                "\"TITLE\" TEXT," + // 1: title
                "\"DESCRIPTION\" TEXT," + // 2: description
                "\"TIMELINE_URL\" TEXT," + // 3: timelineUrl
                "\"TIMELINE_UPLOAD_DATE\" TEXT);"); // 4: timelineUploadDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"timeline\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Timeline entity) {
        // Resets the statement so any of the five fields skipped below because it is null binds as
        // NULL, not the previous entity's value.
        stmt.clearBindings();
 
        Long timelineId = entity.getTimelineId();
        if (timelineId != null) {
            stmt.bindLong(1, timelineId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
 
        String timelineUrl = entity.getTimelineUrl();
        if (timelineUrl != null) {
            stmt.bindString(4, timelineUrl);
        }
 
        String timelineUploadDate = entity.getTimelineUploadDate();
        if (timelineUploadDate != null) {
            stmt.bindString(5, timelineUploadDate);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key without building an entity; a NULL key column gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Timeline readEntity(Cursor cursor, int offset) {
        // With offset 2, as in a query whose first two columns belong to something else, title is
        // read from column 3 and timelineUploadDate from column 6.
        Timeline entity = new Timeline(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // timelineId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // timelineUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // timelineUploadDate
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Timeline entity, int offset) {
        // Refills an existing instance in place, resetting each field to null where its column is
        // NULL.
        entity.setTimelineId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimelineUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTimelineUploadDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    @Override
    protected Long updateKeyAfterInsert(Timeline entity, long rowId) {
        entity.setTimelineId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Timeline entity) {
        // Null input returns null rather than throwing.
        if(entity != null) {
            return entity.getTimelineId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Reports this entity as changeable through its setters.
        return true;
    }

}
