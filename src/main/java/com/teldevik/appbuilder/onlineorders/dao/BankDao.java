/*
 * Maps Bank objects to the "bank" table, which has two text columns and no primary key, so the key
 * type is Void. Rows can be inserted and read back through the cursor hooks, but every key hook
 * returns null. The entity therefore never carries an identity of its own.
 */
package com.teldevik.appbuilder.onlineorders.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "bank".
*/
public class BankDao extends AbstractDao<Bank, Void> {

    public static final String TABLENAME = "bank";

    /**
     * Properties of entity Bank.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property BankCode = new Property(0, String.class, "bankCode", false, "BANK_CODE");
        public final static Property BankName = new Property(1, String.class, "bankName", false, "BANK_NAME");
    }

    public BankDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // There is no key or unique constraint, so rows can repeat: inserting the same bank twice
        // gives two rows.
        db.execSQL("CREATE TABLE " + constraint + "\"bank\" (" +
                "\"BANK_CODE\" TEXT," + // 0: bankCode
                "\"BANK_NAME\" TEXT);"); // 1: bankName
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"bank\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Bank entity) {
        // Resets every slot to NULL, so a null bank name leaves column 2 NULL rather than keeping
        // the previous bank's name.
        stmt.clearBindings();
 
        String bankCode = entity.getBankCode();
        if (bankCode != null) {
            stmt.bindString(1, bankCode);
        }
 
        String bankName = entity.getBankName();
        if (bankName != null) {
            stmt.bindString(2, bankName);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so this returns null for every row.
        return null;
    }    

    @Override
    public Bank readEntity(Cursor cursor, int offset) {
        // Both columns check isNull first, so a NULL code or name reaches the entity as null.
        Bank entity = new Bank(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // bankCode
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // bankName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Bank entity, int offset) {
        entity.setBankCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBankName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    /**
     * SQLite's new row id is dropped, because Bank has no field to hold it.
     */
    @Override
    protected Void updateKeyAfterInsert(Bank entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(Bank entity) {
        // Returns null for any entity, including a null one.
        return null;
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }

}
