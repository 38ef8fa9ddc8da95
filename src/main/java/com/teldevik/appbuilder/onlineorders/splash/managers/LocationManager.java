/*
 * Loads the restaurant's delivery cities and areas from LocationService, caches them in the City
 * and Area tables, and reports outcomes on the default EventBus. fetchLocations stores the list on
 * MyApplication and rewrites the cache on a background thread. When that request fails,
 * getSavedLocations rebuilds models from the cache and posts them instead. fetchLocationsByLatLong
 * makes the first returned city and its first area the current ones, then starts the menu and
 * offer fetches for that area. The lookup methods query the cached Area table.
 */
package com.teldevik.appbuilder.onlineorders.splash.managers;

import android.content.Context;

import com.teldevik.appbuilder.onlineorders.app.MyApplication;
import com.teldevik.appbuilder.onlineorders.commonutils.ErrorTypes;
import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;
import com.teldevik.appbuilder.onlineorders.commonutils.ResponseTypes;
import com.teldevik.appbuilder.onlineorders.commonutils.Utils;
import com.teldevik.appbuilder.onlineorders.dao.AreaDao;
import com.teldevik.appbuilder.onlineorders.dao.City;
import com.teldevik.appbuilder.onlineorders.dao.CityDao;
import com.teldevik.appbuilder.onlineorders.dao.DaoHelper;
import com.teldevik.appbuilder.onlineorders.menu.managers.MenuManager;
import com.teldevik.appbuilder.onlineorders.menu.offers.managers.OfferManager;
import com.teldevik.appbuilder.onlineorders.splash.models.Area;
import com.teldevik.appbuilder.onlineorders.splash.models.Location;
import com.teldevik.appbuilder.onlineorders.splash.models.LocationList;
import com.teldevik.appbuilder.onlineorders.splash.services.LocationService;

import de.greenrobot.event.EventBus;

import in.i63.timetotiffin.R;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LocationManager {
	private static LocationManager _instance=null;
	private Context context=null;
	private EventBus eventBus=null;
	private LocationService locationService=null;
	private CityDao cityDao=null;
	private AreaDao areaDao=null;
	/**
	 * Handles the manual city list; a response whose status is not 200 is ignored and posts no
	 * event.
	 */
	private Callback<LocationList> locationListCallback = new Callback<LocationList>() {

		@Override
		public void success(LocationList locationList, Response response) {
			if(response.getStatus()==200){
				// This is checked before saveMyLocation starts clearing the tables, because that
				// write runs on another thread.
				boolean isFirstTime=cityDao.loadAll().size()==0;
				((MyApplication)context.getApplicationContext()).setLocationList(locationList);
				// Subscribers get the list before it is cached, so the tables may still hold the
				// old rows while they handle it.
				eventBus.post(locationList);
				saveMyLocation(locationList, isFirstTime);

			}
		}

		@Override
		public void failure(RetrofitError error) {
			// A failure is reported only when no city is cached. Otherwise the cached cities are
			// posted through getSavedLocations(). Type 1 means offline, type 3 means any other
			// failure.
			boolean isFirstTime=!getSavedLocations(true);
			if(isFirstTime){
				ErrorTypes errorTypes=new ErrorTypes();
				if(!Utils.isConnectedToInternet(context)){
					errorTypes.setType(1);
					errorTypes.setError(error);
					eventBus.post(errorTypes);
				}else{
					errorTypes.setType(3);
					errorTypes.setError(error);
					eventBus.post(errorTypes);
				}
			}
			
		}
	};

	/**
	 * Handles the lat/long lookup. Every outcome except a non-200 success posts exactly one event:
	 * either ErrorTypes type 2 or ResponseTypes type 2.
	 */
	private Callback<LocationList> automaticLocationListCallback = new Callback<LocationList>() {

		@Override
		public void success(LocationList locationList, Response response) {
			if(response.getStatus()==200){

				// A null list, or one with no locations, leaves the MyApplication state untouched
				// and goes to the error branch below.
				if((locationList!=null)&&(locationList.getLocations().size()!=0)){
					((MyApplication)context.getApplicationContext()).setLocationList(locationList);
					((MyApplication)context.getApplicationContext()).setCurrentLocation(locationList.getLocations().get(0));
					
					
					// Only the first location and its first area are used. A city with no areas
					// still becomes the current location before the error is posted.
					if((locationList.getLocations().get(0)).getAreas().size()==0){
						
						ErrorTypes errorTypes=new ErrorTypes();
						errorTypes.setType(2);
						eventBus.post(errorTypes);
						MyLogger.e("auto location error", "occurred");
					}
					
					else{
					Area area=locationList.getLocations().get(0).getAreas().get(0);
					((MyApplication)context.getApplicationContext()).setCurrentArea(area);
					// The menu is keyed by the area's locality id, while the offers are keyed by
					// its location id.
					MenuManager.getInstance(context).fetchMenu(context.getResources().getInteger(R.integer.restaurant_id),area.getLocalityId());
					OfferManager.getInstance(context).fetchOffers(context.getResources().getInteger(R.integer.restaurant_id),area.getLocationId());
					ResponseTypes responseTypes=new ResponseTypes();
					responseTypes.setType(2);
					eventBus.post(responseTypes);
				}
				}else{
					ErrorTypes errorTypes=new ErrorTypes();
					errorTypes.setType(2);
					eventBus.post(errorTypes);
					MyLogger.e("auto location error", "occurred");
				}

			}
		}

		@Override
		public void failure(RetrofitError error) {
			ErrorTypes errorTypes=new ErrorTypes();
			errorTypes.setType(2);
			errorTypes.setError(error);
			eventBus.post(errorTypes);
		}
	};

	/**
	 * Receives the application context from getInstance. The DAOs come from DaoHelper once and are
	 * shared by the callbacks and the background save.
	 */
	private LocationManager(Context context) {
		this.context=context;
		this.eventBus=EventBus.getDefault();
		locationService=new LocationService(context);
		DaoHelper daoHelper=DaoHelper.newInstance(context);
		cityDao=daoHelper.getCityDao();
		areaDao=daoHelper.getAreaDao();
	}

	/**
	 * To fetch the instance of the class.
	 * @param context : activity context
	 * @return LocationManager
	 */
	public static LocationManager getInstance(Context context){
		// This is unsynchronized, and the first context's application context is kept for good.
		if(_instance==null){
			_instance=new LocationManager(context.getApplicationContext());
		}
		return _instance;
	}

	/**
	 * Method to fetch location.
	 * @param restaurantId
	 */
	public void fetchLocations(int restaurantId){
		locationService.fetchLocation(restaurantId,locationListCallback);
	}

	/**
	 * Method for automatic location selection.
	 * @param restaurantId
	 * @param lat
	 * @param lon
	 */
	public void fetchLocationsByLatLong(int restaurantId,String lat,String lon){
		locationService.fetchLocationByLatLong(restaurantId, lat, lon,automaticLocationListCallback);
	}

	/**
	 * Replaces the whole cache on a new thread and returns at once. Both tables are cleared, and
	 * then each location's areas are inserted before its city. Readers running in the meantime may
	 * see empty or partly written tables.
	 */
	public void saveMyLocation(final LocationList locationList,boolean isFirstTime){

		new Thread(new Runnable() {

			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				cityDao.deleteAll();
				areaDao.deleteAll();
				List<Location> locations = locationList.getLocations();
				for (Location location : locations) {
					City cityEntry = new City();


					cityEntry.setCityId((long) location.getCityId());
					cityEntry.setCityName(location.getCityName());

					List<com.teldevik.appbuilder.onlineorders.dao.Area> areas=new ArrayList<com.teldevik.appbuilder.onlineorders.dao.Area>();
					for (int i = 0; i < location.getAreas().size(); i++) {
						com.teldevik.appbuilder.onlineorders.dao.Area areaEntry=new com.teldevik.appbuilder.onlineorders.dao.Area();
						areaEntry.setCityId( location.getCityId());
						areaEntry.setLocalityId(location.getAreas().get(i).getLocalityId());
						areaEntry.setLocationId((long) location.getAreas().get(i).getLocationId());
						areaEntry.setLocalityName(location.getAreas().get(i).getLocalityName());
						areas.add(areaEntry);
						areaDao.insertOrReplace(areaEntry);
					}
					
					// Only the city insert is guarded. An exception from an area insert above ends
					// the thread, leaving the rows written so far.
					try {
						cityDao.insertOrReplace(cityEntry);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				
				MyLogger.e("locations","saved");
			}
		}).start();

	}

	/**
	 * Rebuilds Location and Area models from the cached tables and returns whether any city came
	 * back. When performOperation is true, a non-empty result is also posted as a LocationList.
	 * For example, two cached cities where one throws during conversion give one location and a
	 * result of true.
	 */
	public boolean getSavedLocations(boolean performOperation){

		List<City> city=null;
		List<Location> locations=new ArrayList<Location>();
		Location location=null;
		Area area=null;
		city=cityDao.loadAll();
		
		for(City cityEntry:city){
			// A city whose conversion throws is printed and skipped, because it is added to the
			// list only as the last step.
			try{
				location=new Location();
			location.setCityName(cityEntry.getCityName());
			location.setCityId(cityEntry.getCityId().intValue());
			List<Area> areas=new ArrayList<Area>();
			for(int i=0;i<cityEntry.getAreaList().size();i++){
				area=new Area();
				area.setLocalityName(cityEntry.getAreaList().get(i).getLocalityName());
				area.setLocalityId((int)cityEntry.getAreaList().get(i).getLocalityId());
				area.setLocationId(cityEntry.getAreaList().get(i).getLocationId().intValue());
				areas.add(area);
			}
			location.setAreas(areas);
			locations.add(location);
			
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		if(locations.size()==0){
			return false;
		}else{
			LocationList locationList=new LocationList();
			locationList.setLocations(locations);
			if(performOperation){
			eventBus.post(locationList);
			}
			return true;
			}
	}
	
	public com.teldevik.appbuilder.onlineorders.dao.Area fetchAreaByLocalityId(Long localityId){
		com.teldevik.appbuilder.onlineorders.dao.Area area=null;
		try{
			// get(0) throws when no row matches, so both a missing match and a failed query return
			// null. With several matches, the first in query order is returned.
			area = areaDao.queryBuilder().where(AreaDao.Properties.LocalityId.eq(localityId)).build().list().get(0);
		}catch(Exception e){
			area=null;
		}
		return area;
	}
	
	/**
	 * Returns the locality names of every cached area with this location id. The list is empty
	 * when none match, and null if the query throws.
	 */
	public List<String> fetchAreaByLocationId(Long locationId){
		List<String> addresses = new ArrayList<String>();
		try{
			List<com.teldevik.appbuilder.onlineorders.dao.Area> areas = areaDao.queryBuilder().where(AreaDao.Properties.LocationId.eq(locationId)).build().list();
			for(com.teldevik.appbuilder.onlineorders.dao.Area area:areas){
				addresses.add(area.getLocalityName());
			}
		}catch(Exception e){
			addresses=null;
		}
		return addresses;
	}
}
