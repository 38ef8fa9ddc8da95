/*
 * Stores Messages objects in the "messages" table using greenDAO. The key column is named "_id",
 * and every column except "_id" and MESSAGE is NOT NULL, matching the primitive fields. bindValues
 * therefore always binds parameters 3 to 8, and the readEntity pair reads them without null
 * checks. Flags are written as 1 or 0 and read back as true when nonzero. No session is kept,
 * because Messages has no relation to resolve.
 */
package com.teldevik.appbuilder.onlineorders.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "messages".
*/
public class MessagesDao extends AbstractDao<Messages, Long> {

    public static final String TABLENAME = "messages";

    /**
     * Properties of entity Messages.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key column is "_id" rather than a name derived from the field, unlike the other
         * tables here.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Message = new Property(1, String.class, "message", false, "MESSAGE");
        /**
         * int.class and long.class mark properties that can never be null, which is why their
         * columns are NOT NULL.
         */
        public final static Property MessageType = new Property(2, int.class, "messageType", false, "MESSAGE_TYPE");
        public final static Property MessageState = new Property(3, int.class, "messageState", false, "MESSAGE_STATE");
        public final static Property SentTime = new Property(4, long.class, "sentTime", false, "SENT_TIME");
        public final static Property ReceivedTime = new Property(5, long.class, "receivedTime", false, "RECEIVED_TIME");
        public final static Property IsRead = new Property(6, boolean.class, "isRead", false, "IS_READ");
        public final static Property IsSent = new Property(7, boolean.class, "isSent", false, "IS_SENT");
    }

    public MessagesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"messages\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MESSAGE\" TEXT," + // 1: message
                "\"MESSAGE_TYPE\" INTEGER NOT NULL ," + // 2: messageType
                "\"MESSAGE_STATE\" INTEGER NOT NULL ," + // 3: messageState
                "\"SENT_TIME\" INTEGER NOT NULL ," + // 4: sentTime
                "\"RECEIVED_TIME\" INTEGER NOT NULL ," + // 5: receivedTime
                "\"IS_READ\" INTEGER NOT NULL ," + // 6: isRead
                "\"IS_SENT\" INTEGER NOT NULL );"); // 7: isSent
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"messages\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Messages entity) {
        // Clears the previous row's parameters. After this only id and message can be left
        // unbound, so only those two can be stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(2, message);
        }
 
        // Primitive getters always have a value, so these binds run unconditionally. A Messages
        // built with the empty constructor stores 0 for type, state and both times.
        stmt.bindLong(3, entity.getMessageType());
 
        stmt.bindLong(4, entity.getMessageState());
 
        stmt.bindLong(5, entity.getSentTime());
 
        stmt.bindLong(6, entity.getReceivedTime());
 
        // For example, isRead true binds 1 and isSent false binds 0; both columns are NOT NULL, so
        // neither bind may be skipped.
        stmt.bindLong(7, entity.getIsRead() ? 1L: 0L);
 
        stmt.bindLong(8, entity.getIsSent() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Messages readEntity(Cursor cursor, int offset) {
        // The NOT NULL columns are read directly with no isNull check, and getShort(...) != 0
        // turns a stored 1 into true and 0 into false.
        Messages entity = new Messages(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // message
            cursor.getInt(offset + 2), // messageType
            cursor.getInt(offset + 3), // messageState
            cursor.getLong(offset + 4), // sentTime
            cursor.getLong(offset + 5), // receivedTime
            cursor.getShort(offset + 6) != 0, // isRead
            cursor.getShort(offset + 7) != 0 // isSent
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Messages entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessage(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMessageType(cursor.getInt(offset + 2));
        entity.setMessageState(cursor.getInt(offset + 3));
        entity.setSentTime(cursor.getLong(offset + 4));
        entity.setReceivedTime(cursor.getLong(offset + 5));
        entity.setIsRead(cursor.getShort(offset + 6) != 0);
        entity.setIsSent(cursor.getShort(offset + 7) != 0);
     }

    @Override
    protected Long updateKeyAfterInsert(Messages entity, long rowId) {
        // When id was null SQLite assigns rowId, e.g. 42, and it becomes the message's id for
        // later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Messages entity) {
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

}
