package com.teldevik.appbuilder.onlineorders.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.teldevik.appbuilder.onlineorders.menu.delivery.manager.AddressManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Rows stored and read back through the app's DaoHelper. Addresses go through AddressManager;
 * LocationManager, GalleryManager and ChatManager don't compile yet, so their steps are taken
 * here on the same DAOs, as those managers call them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaoStorageTest {

    private final DaoHelper daoHelper = DaoHelper.newInstance(RuntimeEnvironment.getApplication());

    @Test
    public void deliveryAddressesAreSavedByRowIdAndUpdated() {
        AddressManager manager = AddressManager.getInstance(RuntimeEnvironment.getApplication());
        manager.resetAddresses();
        Address home = new Address();
        home.setAddressId(51L);
        home.setAddress("12 Hill Road");
        home.setArea("Baner");
        long first = manager.saveAddress(home);
        long second = manager.saveAddress(new Address(null, 52L, "4 Lake View", "Near park", "Aundh", "Pune"));

        Address loaded = manager.getCurrentAddress(first);
        loaded.setLandmark("Opposite school");
        manager.updateAddress(loaded);
        daoHelper.getAddressDao().detach(loaded);
        assertEquals("Opposite school", manager.getCurrentAddress(first).getLandmark());
        assertEquals(Long.valueOf(51L), manager.getCurrentAddress(first).getAddressId());
        List<Address> saved = manager.getSavedAddress();
        assertEquals(2, saved.size());
        assertEquals(Long.valueOf(second), saved.get(0).getId());
    }

    /** LocationManager.saveMyLocation and getSavedLocations; GalleryManager's saved gallery. */
    @Test
    public void activeEntitiesReadTheirChildRows() {
        CityDao cityDao = daoHelper.getCityDao();
        AreaDao areaDao = daoHelper.getAreaDao();
        cityDao.deleteAll();
        areaDao.deleteAll();
        areaDao.insertOrReplace(new Area(null, "Baner", 7L, 11, 4));
        areaDao.insertOrReplace(new Area(null, "Aundh", 7L, 12, 4));
        areaDao.insertOrReplace(new Area(null, "Saket", 8L, 21, 9));
        City pune = new City();
        pune.setCityId(4L);
        pune.setCityName("Pune");
        cityDao.insertOrReplace(pune);
        cityDao.insertOrReplace(new City(9L, "Delhi"));

        List<City> cities = cityDao.loadAll();
        assertEquals(2, cities.size());
        assertEquals(2, cities.get(0).getAreaList().size());
        assertEquals("Saket", cities.get(1).getAreaList().get(0).getLocalityName());
        assertEquals(2, areaDao.queryBuilder().where(AreaDao.Properties.LocationId.eq(7L)).build().list().size());
        assertEquals("Aundh", areaDao.queryBuilder().where(AreaDao.Properties.LocalityId.eq(12L)).build().list().get(0).getLocalityName());

        GalleryLocationDao galleryDao = daoHelper.getGalleryDao();
        GalleryImagesDao imagesDao = daoHelper.getGalleryImagesDao();
        galleryDao.deleteAll();
        imagesDao.deleteAll();
        GalleryLocation hall = new GalleryLocation(3L, 7L, "Inside", "Hall", "Baner", "t.png", true, false);
        galleryDao.insertOrReplace(hall);
        imagesDao.insertOrReplace(new GalleryImages(30L, null, "2016-01-02", "Table", "s.png", "l.png", 3));
        imagesDao.insertOrReplace(new GalleryImages(30L, "Renamed", "2016-01-03", "Table", "s.png", "l.png", 3));
        galleryDao.detach(hall);
        GalleryLocation gallery = galleryDao.loadAll().get(0);
        assertFalse(gallery.getDisplayGalleryImagesDescription());
        assertEquals("Renamed", gallery.getGalleryImagesList().get(0).getImageDescription());
        assertEquals(1, gallery.getGalleryImagesList().size());
    }

    /** ChatManager: a received message sets neither isRead nor isSent. */
    @Test
    public void receivedMessagesCountAsUnreadAndUnsent() {
        MessagesDao messagesDao = daoHelper.getMessageDao();
        messagesDao.deleteAll();
        Messages sent = new Messages();
        sent.setMessageType(2);
        sent.setMessageState(1);
        sent.setIsRead(true);
        sent.setIsSent(false);
        messagesDao.insert(sent);
        Messages received = new Messages();
        received.setMessage("Table ready");
        received.setMessageType(1);
        received.setMessageState(2);
        messagesDao.insert(received);

        assertEquals(1, messagesDao.queryBuilder().where(MessagesDao.Properties.IsRead.eq(false)).build().list().size());
        assertEquals(1, messagesDao.queryBuilder().where(MessagesDao.Properties.IsSent.eq(false),
                MessagesDao.Properties.MessageType.eq(2)).build().list().size());
        sent.setIsSent(true);
        messagesDao.insertOrReplace(sent);
        messagesDao.detach(sent);
        messagesDao.detach(received);
        List<Messages> messages = messagesDao.loadAll();
        assertEquals(2, messages.size());
        assertTrue(messages.get(0).getIsSent());
        assertFalse(messages.get(1).getIsRead());
    }
}
