/*
 * Keeps one process-wide database session over the "online-orders" SQLite file and hands out its
 * DAOs. The first newInstance call opens the database through DaoMaster's DevOpenHelper, wraps it
 * in a DaoMaster and starts a session. Every later call returns that same object, so all callers
 * share one session and its identity caches.
 */
package com.teldevik.appbuilder.onlineorders.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DaoHelper {
    /**
     * Set once by the first newInstance call and never cleared.
     */
    private static DaoHelper _instance = null;
    private DaoSession daoSession = null;

    private DaoHelper(Context context) {

        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "online-orders", null);
        // Opening the database runs onCreate for a new file or onUpgrade on a version change, and
        // DevOpenHelper's upgrade drops every table.
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    public static DaoHelper newInstance(Context context) {
        // Only the first caller's context is used; later contexts are ignored.
        if (_instance == null)
            _instance = new DaoHelper(context);

        return _instance;

    }

    public AreaDao getAreaDao() {
        return daoSession.getAreaDao();
    }

    public CityDao getCityDao() {
        return daoSession.getCityDao();
    }

    public AddressDao getAddressDao() {
        return daoSession.getAddressDao();
    }

    /**
     * The name differs from the session's getGalleryLocationDao but returns that same DAO.
     */
    public GalleryLocationDao getGalleryDao() {
        return daoSession.getGalleryLocationDao();
    }

    public GalleryImagesDao getGalleryImagesDao() {
        return daoSession.getGalleryImagesDao();
    }

    public TimelineDao getTimelineDao() {
        return daoSession.getTimelineDao();
    }

    public BankDao getBankDao() {
        return daoSession.getBankDao();
    }

    public HomescreenDao getHomescreenDao() {
        return daoSession.getHomescreenDao();
    }

    public MessagesDao getMessageDao() {
        return daoSession.getMessagesDao();
    }

}
