/*
 * A process-wide singleton that loads outlet data through Retrofit and caches it in fields. It
 * publishes each result on the default EventBus instead of returning it. Callers get it through
 * getInstance, call a fetch method, and then receive either the model object or an ErrorTypes
 * wrapping the RetrofitError as an event, after which the getters read the cached data. Plain
 * outlets and table-reservation outlets are each loaded once and re-posted from cache. Settings
 * are cached only for the last outlet requested, and offers are never cached.
 */
package com.teldevik.appbuilder.tablereservation.data.managers;

import android.content.Context;

import com.google.gson.Gson;
import com.teldevik.appbuilder.onlineorders.commonutils.ErrorTypes;
import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;
import com.teldevik.appbuilder.onlineorders.generators.ServiceGenerator;
import com.teldevik.appbuilder.tablereservation.data.apis.OffersApi;
import com.teldevik.appbuilder.tablereservation.data.apis.OutletsApi;
import com.teldevik.appbuilder.tablereservation.data.model.Offers;
import com.teldevik.appbuilder.tablereservation.data.model.OutletCity;
import com.teldevik.appbuilder.tablereservation.data.model.Outlets;
import com.teldevik.appbuilder.tablereservation.data.model.TROutlet;
import com.teldevik.appbuilder.tablereservation.data.model.TROutletSettings;
import com.teldevik.appbuilder.tablereservation.data.model.TROutlets;

import de.greenrobot.event.EventBus;

import in.i63.timetotiffin.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OutletsManager {

    /**
     * Only fetchOutlets reads this field; the other fetch methods use the context they are given.
     */
    static Context context;
    /**
     * Shared formatters, used by fetchOffers to split one millisecond timestamp into the date and
     * time query strings using the default time zone.
     */
    static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    static OutletsManager instance;
    int restaurant_id;
    /**
     * Maps a city id to a copy of that city's locations; it stays null until fetchOutlets
     * succeeds.
     */
    HashMap<Long, List<Outlets.OutletsByCity.Location>> outlets_by_city;
    /**
     * A flat list of every location across cities. Being non-null doubles as the flag that outlets
     * are already loaded.
     */
    List<Outlets.OutletsByCity.Location> outlets;
    List<OutletCity> cities;
    /**
     * The settings of the last outlet fetched, reused only while its outlet id matches the
     * request.
     */
    TROutletSettings tr_outlet_settings;
    /**
     * A null value means table-reservation outlets are not loaded; it also holds the server's list
     * once they are.
     */
    List<TROutlet> tr_outlets;
    HashMap<Long, List<TROutlet>> tr_outlets_by_city;
    List<OutletCity> tr_cities;

    /**
     * restaurant_id is read from resources only on first creation, but the stored context is
     * replaced on every call, and fetchOutlets uses the application context of whichever context
     * was passed last.
     */
    public static OutletsManager getInstance(Context context) {
        if (instance == null) {
            instance = new OutletsManager();
            instance.restaurant_id = context.getResources().getInteger(R.integer.restaurant_id);
        }
        OutletsManager.context = context.getApplicationContext();
        return instance;
    }

    /**
     * The first call queries the server, and later calls re-post the cached list without a
     * request.
     */
    public void fetchTROutlets(final Context context){
        if(tr_outlets == null){
            ServiceGenerator.createRestAdapter(OutletsApi.class,context).getTROutlets(restaurant_id, new Callback<TROutlets>() {
                @Override
                public void success(TROutlets troutlets, Response response) {
                    tr_outlets = troutlets.getOutlets();
                    tr_outlets_by_city = new HashMap<>();
                    tr_cities = new ArrayList<>();
                    for(TROutlet outlet:troutlets.getOutlets()){
                        // The first outlet seen for a city creates its list and adds one
                        // OutletCity, so tr_cities has one entry per city in order of first
                        // appearance. For example, outlets in cities 5, 7, 5 give tr_cities [5,
                        // 7], with city 5 holding two outlets and city 7 holding one.
                        List<TROutlet> outlets_list = tr_outlets_by_city.get(outlet.getLocation_city_id());
                        if(outlets_list == null){
                            outlets_list = new ArrayList<>();
                            tr_outlets_by_city.put(outlet.getLocation_city_id(),outlets_list);
                            tr_cities.add(new OutletCity(outlet.getCity(),outlet.getLocation_city_id()));
                        }
                        outlets_list.add(outlet);
                    }
                    // The server's object itself is posted.
                    EventBus.getDefault().post(troutlets);
                }

                @Override
                public void failure(RetrofitError error) {
                    // Failures reach subscribers as an ErrorTypes event, not as an exception.
                    ErrorTypes errorTypes = new ErrorTypes();
                    errorTypes.setError(error);
                    EventBus.getDefault().post(errorTypes);
                }
            });
        }else{
            // The cached path posts a new wrapper with only the outlets list set.
            TROutlets troutlets = new TROutlets();
            troutlets.setOutlets(tr_outlets);
            EventBus.getDefault().post(troutlets);
        }
    }

    public void fetchOutlets() {
        if (outlets == null) {
            // This uses the static application context, which getInstance sets before any instance
            // method can be reached.
            OutletsApi outletsApi = ServiceGenerator.createService(OutletsApi.class, context);
            outletsApi.getOutlets(restaurant_id, new Callback<Outlets>() {
                @Override
                public void success(Outlets outletsData, Response response) {
                    outlets_by_city = new HashMap<>();
                    cities = new ArrayList<>();
                    // instance is this same singleton, so this line fills the outlets field
                    // checked above.
                    instance.outlets = new ArrayList<>();
                    for (Outlets.OutletsByCity outlets_city : outletsData.getOutlets()) {
                        // Each city's list is a copy that OutletsListActivity may remove from.
                        outlets_by_city.put(outlets_city.getCity_id(), new ArrayList<>(Arrays.asList(outlets_city.getLocations())));
                        cities.add(new OutletCity(outlets_city.getCity_name(), outlets_city.getCity_id()));
                        // The flat list gets its own list objects, separate from the per-city
                        // copies, so removing from a city's list does not change it.
                        instance.outlets.addAll(Arrays.asList(outlets_city.getLocations()));
                    }
                    // Subscribers receive the same list object that getOutlets returns.
                    EventBus.getDefault().post(instance.outlets);
                }

                @Override
                public void failure(RetrofitError error) {
                    ErrorTypes errorTypes = new ErrorTypes();
                    errorTypes.setError(error);
                    EventBus.getDefault().post(errorTypes);
                }
            });
        } else {
            EventBus.getDefault().post(outlets);
        }
    }

    public void fetchTROutletSettings(long outlet_id,final Context context) {
        // A request is made when nothing is cached or when the cached settings belong to another
        // outlet. For example, if outlet 3 is cached, asking for 3 posts the cache, while asking
        // for 4 fetches and then replaces it.
        if (tr_outlet_settings == null || tr_outlet_settings.getSettings().getOutlet_id()!=outlet_id) {
            final OutletsApi outletsApi = ServiceGenerator.createRestAdapter(OutletsApi.class, context);
            outletsApi.getOutletSettings(restaurant_id, outlet_id, new Callback<TROutletSettings>() {
                @Override
                public void success(TROutletSettings troutletSettings, Response response) {
                    instance.tr_outlet_settings = troutletSettings;
                    EventBus.getDefault().post(troutletSettings);
                    // Logs the response as JSON under the tag "test".
                    MyLogger.i("test",new Gson().toJson(troutletSettings));
                }

                @Override
                public void failure(RetrofitError error) {
                    ErrorTypes errorTypes = new ErrorTypes();
                    errorTypes.setError(error);
                    EventBus.getDefault().post(errorTypes);
                }
            });
        }else{
            EventBus.getDefault().post(tr_outlet_settings);
        }
    }

    /**
     * time_stamp is in epoch milliseconds. An evening time of 7:30 PM, for example, is formatted
     * as "19:30:00" with the matching yyyy-MM-dd date, and the type is always "tr". Every call
     * makes a new request.
     */
    public void fetchOffers(long outlet_id, long time_stamp, final Context context) {
        Date date = new Date(time_stamp);

        OffersApi offersApi = ServiceGenerator.createRestAdapter(OffersApi.class,context);
        offersApi.getOffers(restaurant_id, outlet_id, dateFormat.format(date), timeFormat.format(date), "tr", new Callback<Offers>() {
            @Override
            public void success(Offers offers, Response response) {
                EventBus.getDefault().post(offers);
                MyLogger.i("test",new Gson().toJson(offers));
            }

            @Override
            public void failure(RetrofitError error) {
                ErrorTypes errorTypes = new ErrorTypes();
                errorTypes.setError(error);
                EventBus.getDefault().post(errorTypes);
            }
        });
    }

    public List<TROutlet> getTr_outlets(){
        // Returns an empty immutable list until table-reservation outlets have loaded.
        return tr_outlets !=null?tr_outlets: Collections.<TROutlet>emptyList();
    }

    /**
     * Before loading this returns an empty list; after loading, an unknown city id returns null
     * from the map.
     */
    public List<TROutlet> getTr_outlets_by_city(long city_id) {
        return tr_outlets_by_city ==null? Collections.<TROutlet>emptyList():tr_outlets_by_city.get(city_id);
    }

    public List<OutletCity> getTr_cities() {
        return tr_cities == null?Collections.<OutletCity>emptyList():tr_cities;
    }

    public List<OutletCity> getCities() {
        return cities !=null?cities:Collections.<OutletCity>emptyList();
    }

    /**
     * Empty until fetchOutlets succeeds; afterwards this returns the cached list itself, not a
     * copy.
     */
    public List<Outlets.OutletsByCity.Location> getOutlets() {
        return outlets !=null?outlets:Collections.<Outlets.OutletsByCity.Location>emptyList();
    }

    /**
     * Setting a non-null list makes fetchOutlets post that list without any request.
     */
    public void setOutlets(List<Outlets.OutletsByCity.Location> outlets) {
        this.outlets = outlets;
    }

    /**
     * Unlike the list getters, this returns null before fetchOutlets succeeds.
     */
    public HashMap<Long, List<Outlets.OutletsByCity.Location>> getOutlets_by_city() {
        return outlets_by_city;
    }

    public void setOutlets_by_city(HashMap<Long, List<Outlets.OutletsByCity.Location>> outlets_by_city) {
        this.outlets_by_city = outlets_by_city;
    }

    public void setCities(List<OutletCity> cities) {
        this.cities = cities;
    }

    /**
     * Returns null until settings are fetched; afterwards it returns only the last outlet's
     * settings.
     */
    public TROutletSettings getTr_outlet_settings() {
        return tr_outlet_settings;
    }
}
