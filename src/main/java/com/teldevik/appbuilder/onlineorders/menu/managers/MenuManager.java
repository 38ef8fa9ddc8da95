/*
 * Keeps one app-wide MenuManager that fetches a restaurant's menu through MenuService, holds the
 * latest accepted result and answers questions about opening times from it. fetchMenu hands
 * menuCallback to the service. On success the Menus is saved in MyApplication and here, then
 * posted on the default EventBus; on failure an ErrorTypes is posted instead. The timing methods
 * read the location's RestaurantTiming list from the stored Menus, so they need a successful fetch
 * or a setMenus call first; otherwise they throw on the null menus.
 */
package com.teldevik.appbuilder.onlineorders.menu.managers;

import android.content.Context;
import android.util.Log;

import com.teldevik.appbuilder.onlineorders.app.MyApplication;
import com.teldevik.appbuilder.onlineorders.commonutils.ErrorTypes;
import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;
import com.teldevik.appbuilder.onlineorders.commonutils.Utils;
import com.teldevik.appbuilder.onlineorders.menu.models.Menus;
import com.teldevik.appbuilder.onlineorders.menu.models.RestaurantTiming;
import com.teldevik.appbuilder.onlineorders.menu.services.MenuService;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MenuManager {

    private static MenuManager _instance;

    private Context context;

    private MenuService menuService;

    private Menus menus;

    private EventBus eventBus;

    private boolean isRestaurantOpen = true;

    /**
     * The first caller's application context is kept. Later calls return the same instance and ignore their
     * argument.
     */
    public static MenuManager getInstance(Context context) {
        if (_instance == null) {
            _instance = new MenuManager(context.getApplicationContext());
        }
        return _instance;
    }

    public MenuManager(Context _context) {
        this.context = _context;
        eventBus = EventBus.getDefault();
        menuService = new MenuService(context);
    }

    /**
     * The outcome reaches callers only through menuCallback's EventBus posts, never as a return
     * value.
     */
    public void fetchMenu(int restaurant_id, int outlet_id) {
        menuService.fetchMenu(restaurant_id, outlet_id, menuCallback);
    }

    private Callback<Menus> menuCallback = new Callback<Menus>() {
        @Override
        public void success(Menus mMenues, Response response) {
            MyLogger.e("menu", "received");
            // A response with its error flag set is neither stored nor posted, so subscribers hear
            // nothing about it.
            if (mMenues.isError() == false) {
                ((MyApplication) context.getApplicationContext()).setOriginalMenu(mMenues);
                setMenus(mMenues);
                eventBus.post(mMenues);
                MyLogger.e("menu", "posted");
            }
        }

        @Override
        public void failure(RetrofitError error) {
            MyLogger.e("menu", "failed" + error.getMessage());
            Log.getStackTraceString(error);
            ErrorTypes errorTypes = new ErrorTypes();
            // In both branches, subscribers receive an ErrorTypes of type 5 carrying the
            // RetrofitError, whether or not the device reports a connection.
            if (!Utils.isConnectedToInternet(context)) {
                errorTypes.setType(5);
                errorTypes.setError(error);
                eventBus.post(errorTypes);
            } else {
                errorTypes.setType(5);
                errorTypes.setError(error);
                eventBus.post(errorTypes);
            }
        }
    };

    public Menus getMenus() {
        if (menus == null) {
            MyLogger.e("menu manger menu", "null");
        }
        return this.menus;
    }

    public void setMenus(Menus menus) {
        this.menus = menus;
    }

    public boolean isRestaurantOpen() {
        return menus.getLocation().isIsRestaurantOpen();
    }

    /**
     * Matches entries against the short US-English name of the current weekday in the default time
     * zone, such as "Tue", using an exact contentEquals. If several entries match, the last one
     * decides the result; if none match, the result is false.
     */
    private boolean isRestaurantOpenToday() {
        boolean result = false;

        // static method to get a new instance of
        // calendar for the default timezone
        // and the default locale.
        Calendar calendar = Calendar.getInstance(
                TimeZone.getDefault(), Locale.getDefault());
        // current day name
        String dayName = calendar.getDisplayName(Calendar.DAY_OF_WEEK,
                Calendar.SHORT, Locale.US);

        List<RestaurantTiming> restaurantTimings = menus.getLocation().getRestaurantTimings();

        for (RestaurantTiming restTimings : restaurantTimings) {
            if (restTimings.getDay().contentEquals(dayName)) {
                result = parseRestOpenTime(restTimings);
            }
        }
        return result;

    }

    private boolean parseRestOpenTime(RestaurantTiming restTiming) {
        boolean result = false;
        try {

            // Converts to seconds since the epoch before logging the value beside the entry's open
            // time.
            long currentTimeStamp = System.currentTimeMillis() / 1000L;
            long startTimeStamp = restTiming.getOpenTime();
            MyLogger.e("current timestamp", "" + currentTimeStamp);
            MyLogger.e("open timestamp", "" + startTimeStamp);
        } catch (Exception e) {

        }


        return result;
    }


    /**
     * dayInt uses Calendar.DAY_OF_WEEK numbering, from 1 for Sunday to 7 for Saturday. The method
     * returns the first entry whose day string contains the full English name, or null if none
     * does. A value outside 1 to 7 leaves dayName null, and String.contains(null) then throws
     * NullPointerException.
     */
    public RestaurantTiming getTimingsForDay(int dayInt) {
        String dayName = null;
        switch (dayInt) {
            case 1:
                dayName = "Sunday";
                break;
            case 2:
                dayName = "Monday";
                break;
            case 3:
                dayName = "Tuesday";
                break;
            case 4:
                dayName = "Wednesday";
                break;
            case 5:
                dayName = "Thursday";
                break;
            case 6:
                dayName = "Friday";
                break;
            case 7:
                dayName = "Saturday";
                break;
        }
        List<RestaurantTiming> restaurantTimingList = menus.getLocation().getRestaurantTimings();
        for (RestaurantTiming restaurantTiming : restaurantTimingList) {
            if (restaurantTiming.getDay().contains(dayName)) {
                return restaurantTiming;
            }
        }
        return null;
    }

    /**
     * Walks forward from today, one day per step, to the first day that has an entry whose close
     * time, shifted by one day per step, is still later than now. Close times are compared with
     * System.currentTimeMillis, so they are treated as milliseconds.
     */
    public RestaurantTiming findClosestRestaurantTime() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        long timeToAdd = 0; // no delta to add initially to day's opening and closing times
        RestaurantTiming restaurantTimings = null;
        boolean isSearching = true;              // start off needing to search for a day
        int daysWithoutTiming = 0;               // consecutive days with no timing entry
        while (isSearching) {
            restaurantTimings = getTimingsForDay(day);
            if (restaurantTimings == null) {
                // A whole week without any entry means no day can ever match.
                if (++daysWithoutTiming == 7) {
                    return null;
                }
            } else {
                daysWithoutTiming = 0;
            }
            // Example: if today is Tuesday (3) and its close time has passed, timeToAdd becomes
            // 86400000 and day becomes 4. Wednesday's entry is then checked with its close time
            // moved one day later.
            isSearching = restaurantTimings == null || ((System.currentTimeMillis() > (restaurantTimings.getCloseTime() + timeToAdd)));
            if (isSearching) {
                timeToAdd += 86400000L;   // add one day for each increment of day
                day++;
                // Calendar.SATURDAY is 7, so day 8 wraps back to Calendar.SUNDAY (1), keeping
                // getTimingsForDay inside its 1 to 7 range.
                if(day == Calendar.SATURDAY + 1){
                    day = Calendar.SUNDAY;
                }
            }
        }

        // Returns a new RestaurantTiming instead of the stored entry, with both times shifted by
        // the same offset and converted from milliseconds to seconds. For example, a close time of
        // 1,000,000,000 ms found after one step becomes (1,000,000,000 + 86,400,000) / 1000 =
        // 1,086,400 s.
        RestaurantTiming restaurantTiming = new RestaurantTiming();
        restaurantTiming.setDay(restaurantTimings.getDay());
        restaurantTiming.setOpenTime((restaurantTimings.getOpenTime() + timeToAdd) / 1000);
        restaurantTiming.setCloseTime((restaurantTimings.getCloseTime() + timeToAdd) / 1000);
        return restaurantTiming;


    }

}
