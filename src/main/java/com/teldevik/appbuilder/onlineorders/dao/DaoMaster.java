/*
 * Describes the version-6 database of nine tables and how to create, drop and open it. The open
 * helpers create all tables for a new file, and DevOpenHelper wipes and recreates them whenever
 * the stored version differs. The constructor registers each DAO class, filling the config map
 * that each new DaoSession clones. Every session from one master shares its database and that map,
 * while the scope type chosen in newSession sets how the session caches entities.
 */
package com.teldevik.appbuilder.onlineorders.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 6): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on databases that already exist,
     * and with DevOpenHelper that discards every stored row.
     */
    public static final int SCHEMA_VERSION = 6;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        CityDao.createTable(db, ifNotExists);
        AreaDao.createTable(db, ifNotExists);
        AddressDao.createTable(db, ifNotExists);
        GalleryLocationDao.createTable(db, ifNotExists);
        TimelineDao.createTable(db, ifNotExists);
        BankDao.createTable(db, ifNotExists);
        HomescreenDao.createTable(db, ifNotExists);
        MessagesDao.createTable(db, ifNotExists);
        GalleryImagesDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        CityDao.dropTable(db, ifExists);
        AreaDao.dropTable(db, ifExists);
        AddressDao.dropTable(db, ifExists);
        GalleryLocationDao.dropTable(db, ifExists);
        TimelineDao.dropTable(db, ifExists);
        BankDao.dropTable(db, ifExists);
        HomescreenDao.dropTable(db, ifExists);
        MessagesDao.dropTable(db, ifExists);
        GalleryImagesDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // Passing SCHEMA_VERSION lets the platform compare it with the version stored in the
            // file and choose between onCreate and onUpgrade.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false omits IF NOT EXISTS, because onCreate runs only for a database with no tables
            // yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // true adds IF EXISTS, so a missing table does not make the drop fail before onCreate
            // rebuilds all nine at the new version.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Each call adds an entry to daoConfigMap, and DaoSession looks up all nine entries, so
        // any class left unregistered would break its constructor.
        registerDaoClass(CityDao.class);
        registerDaoClass(AreaDao.class);
        registerDaoClass(AddressDao.class);
        registerDaoClass(GalleryLocationDao.class);
        registerDaoClass(TimelineDao.class);
        registerDaoClass(BankDao.class);
        registerDaoClass(HomescreenDao.class);
        registerDaoClass(MessagesDao.class);
        registerDaoClass(GalleryImagesDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // A session scope makes repeated loads of the same key within one session return the same
        // object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
