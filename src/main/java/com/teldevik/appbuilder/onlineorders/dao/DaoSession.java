/*
 * Builds a unit of work over one database that owns one instance of each of the nine DAOs. The
 * constructor clones each DAO's config from the master's map, gives each clone its own identity
 * cache of the requested scope type, builds the DAOs on those clones and registers each DAO under
 * its entity class. Entities loaded through these DAOs share the session's caches until clear
 * empties them.
 */
package com.teldevik.appbuilder.onlineorders.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are this session's private copies, so the caches they hold are not shared with other
     * sessions built from the same master.
     */
    private final DaoConfig cityDaoConfig;
    private final DaoConfig areaDaoConfig;
    private final DaoConfig addressDaoConfig;
    private final DaoConfig galleryLocationDaoConfig;
    private final DaoConfig timelineDaoConfig;
    private final DaoConfig bankDaoConfig;
    private final DaoConfig homescreenDaoConfig;
    private final DaoConfig messagesDaoConfig;
    private final DaoConfig galleryImagesDaoConfig;

    private final CityDao cityDao;
    private final AreaDao areaDao;
    private final AddressDao addressDao;
    private final GalleryLocationDao galleryLocationDao;
    private final TimelineDao timelineDao;
    private final BankDao bankDao;
    private final HomescreenDao homescreenDao;
    private final MessagesDao messagesDao;
    private final GalleryImagesDao galleryImagesDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps the cache on this session's copy and leaves the
        // master's shared config untouched; the same two steps repeat for each DAO below.
        cityDaoConfig = daoConfigMap.get(CityDao.class).clone();
        cityDaoConfig.initIdentityScope(type);

        areaDaoConfig = daoConfigMap.get(AreaDao.class).clone();
        areaDaoConfig.initIdentityScope(type);

        addressDaoConfig = daoConfigMap.get(AddressDao.class).clone();
        addressDaoConfig.initIdentityScope(type);

        galleryLocationDaoConfig = daoConfigMap.get(GalleryLocationDao.class).clone();
        galleryLocationDaoConfig.initIdentityScope(type);

        timelineDaoConfig = daoConfigMap.get(TimelineDao.class).clone();
        timelineDaoConfig.initIdentityScope(type);

        bankDaoConfig = daoConfigMap.get(BankDao.class).clone();
        bankDaoConfig.initIdentityScope(type);

        homescreenDaoConfig = daoConfigMap.get(HomescreenDao.class).clone();
        homescreenDaoConfig.initIdentityScope(type);

        messagesDaoConfig = daoConfigMap.get(MessagesDao.class).clone();
        messagesDaoConfig.initIdentityScope(type);

        galleryImagesDaoConfig = daoConfigMap.get(GalleryImagesDao.class).clone();
        galleryImagesDaoConfig.initIdentityScope(type);

        // The DAOs are built only after all configs exist, and each receives this session so the
        // entities it loads can be attached to it.
        cityDao = new CityDao(cityDaoConfig, this);
        areaDao = new AreaDao(areaDaoConfig, this);
        addressDao = new AddressDao(addressDaoConfig, this);
        galleryLocationDao = new GalleryLocationDao(galleryLocationDaoConfig, this);
        timelineDao = new TimelineDao(timelineDaoConfig, this);
        bankDao = new BankDao(bankDaoConfig, this);
        homescreenDao = new HomescreenDao(homescreenDaoConfig, this);
        messagesDao = new MessagesDao(messagesDaoConfig, this);
        galleryImagesDao = new GalleryImagesDao(galleryImagesDaoConfig, this);

        // Mapping each entity class to its DAO lets the base session's generic entity methods find
        // the right DAO from an object's class.
        registerDao(City.class, cityDao);
        registerDao(Area.class, areaDao);
        registerDao(Address.class, addressDao);
        registerDao(GalleryLocation.class, galleryLocationDao);
        registerDao(Timeline.class, timelineDao);
        registerDao(Bank.class, bankDao);
        registerDao(Homescreen.class, homescreenDao);
        registerDao(Messages.class, messagesDao);
        registerDao(GalleryImages.class, galleryImagesDao);
    }
    
    /**
     * Empties each DAO's identity cache so later loads read rows again instead of returning cached
     * objects, without changing the database.
     */
    public void clear() {
        cityDaoConfig.getIdentityScope().clear();
        areaDaoConfig.getIdentityScope().clear();
        addressDaoConfig.getIdentityScope().clear();
        galleryLocationDaoConfig.getIdentityScope().clear();
        timelineDaoConfig.getIdentityScope().clear();
        bankDaoConfig.getIdentityScope().clear();
        homescreenDaoConfig.getIdentityScope().clear();
        messagesDaoConfig.getIdentityScope().clear();
        galleryImagesDaoConfig.getIdentityScope().clear();
    }

    public CityDao getCityDao() {
        return cityDao;
    }

    public AreaDao getAreaDao() {
        return areaDao;
    }

    public AddressDao getAddressDao() {
        return addressDao;
    }

    public GalleryLocationDao getGalleryLocationDao() {
        return galleryLocationDao;
    }

    public TimelineDao getTimelineDao() {
        return timelineDao;
    }

    public BankDao getBankDao() {
        return bankDao;
    }

    public HomescreenDao getHomescreenDao() {
        return homescreenDao;
    }

    public MessagesDao getMessagesDao() {
        return messagesDao;
    }

    public GalleryImagesDao getGalleryImagesDao() {
        return galleryImagesDao;
    }

}
