package com.teldevik.appbuilder.onlineorders.dao;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.teldevik.appbuilder.onlineorders.menu.delivery.manager.AddressManager;
import com.teldevik.appbuilder.onlineorders.splash.managers.LocationManager;
import com.teldevik.appbuilder.testutil.TestServer;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appserver.AppServer;
import in.i63.timetotiffin.R;

/**
 * Rows stored and read back through the first-commit managers that the jobs use. The gallery's and
 * the chat's rows are covered by their job tests (GalleryTest, ChatTest).
 */
@RunWith(RobolectricTestRunner.class)
public class DaoStorageTest {

    private AppServer server;
    private Application app;
    private DaoHelper daoHelper;

    @Before
    public void setUp() {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        daoHelper = DaoHelper.newInstance(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void deliveryAddressesAreSavedByRowIdAndUpdated() {
        AddressManager manager = AddressManager.getInstance(app);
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

    /** LocationManager keeps the server's cities, each with its areas; the delivery step reads a location's areas. */
    @Test
    public void citiesAreSavedWithTheirAreas() {
        LocationManager locations = LocationManager.getInstance(app);
        locations.fetchLocations(app.getResources().getInteger(R.integer.restaurant_id));
        // The rows are written on a thread of their own; each city after its areas.
        TestServer.waitUntil(() -> daoHelper.getCityDao().count() == 2);
        List<City> cities = daoHelper.getCityDao().loadAll();
        assertEquals("Pune", cities.get(0).getCityName());
        assertEquals(3, cities.get(0).getAreaList().size());
        assertEquals("Bandra", cities.get(1).getAreaList().get(1).getLocalityName());
        assertEquals(Arrays.asList("Baner", "Aundh"), locations.fetchAreaByLocationId(101L));
    }
}
