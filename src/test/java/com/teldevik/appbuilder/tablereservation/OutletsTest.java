/*
 * Opens the outlet-list module and the call-restaurant module from the home screen through
 * openModule. Each waits for the loading layout to hide, then checks the rows and the intents
 * their buttons start. The list test narrows the outlets by city: it types into the
 * AutoCompleteTextView, opens its drop-down, and picks the first suggestion.
 */
package com.teldevik.appbuilder.tablereservation;

import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.teldevik.appbuilder.tablereservation.presentation.activities.CallRestaurantActivity;
import com.teldevik.appbuilder.tablereservation.presentation.activities.OutletsListActivity;
import com.teldevik.appbuilder.testutil.TestServer;

import org.junit.Test;

import in.i63.timetotiffin.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class OutletsTest extends ReservationTestBase {

    private ListView loadedList(final OutletsListActivity activity) {
        // A hidden loading layout means the outlets have arrived. settle then runs the work queued
        // while the list was bound.
        TestServer.waitUntil(() -> activity.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        ListView list = (ListView) activity.findViewById(R.id.outlets_list);
        settle();
        return list;
    }

    private View row(ListView list, int position) {
        // A fresh row view is built each time, without a convertView, so clicks land on a view
        // bound to the adapter's current data.
        return list.getAdapter().getView(position, null, list);
    }

    /** Module 2 on the home screen: the outlets, the one without a phone left out; Mumbai's alone; its map and its phone. */
    @Test
    public void browseOutletsByCityThenMapAndCall() {
        OutletsListActivity activity = openModule(R.id.btn_module2, OutletsListActivity.class);
        ListView list = loadedList(activity);
        // Three outlets show in both modules, though the server data holds more.
        assertEquals(3, list.getAdapter().getCount());

        AutoCompleteTextView cityFilter = (AutoCompleteTextView) activity.findViewById(R.id.city_filter);
        cityFilter.requestFocus();
        // Focus, the text and showDropDown bring up the suggestion popup. It is read back through
        // Robolectric's latest ListPopupWindow.
        cityFilter.setText("Mum");
        settle();
        cityFilter.showDropDown();
        settle();
        ListView suggestions = shadowOf(app).getLatestListPopupWindow().getListView();
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
        settle();
        // After the suggestion is chosen, only the Mumbai outlet remains, at position 0.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Andheri Diner", ((TextView) row(list, 0).findViewById(R.id.outlet_name)).getText().toString());

        row(list, 0).findViewById(R.id.outlet_map_btn).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The map intent puts the outlet's coordinates and its name in parentheses into the query
        // of a geo URI centred on 0,0.
        assertEquals("geo:0,0?q=19.136,72.829 (Andheri Diner)", map.getDataString());

        row(list, 0).findViewById(R.id.outlet_call2).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialer gets the filtered outlet's own number, which differs from the first row of
        // the unfiltered call list below.
        assertEquals("tel:9800000201", dial.getDataString());
    }

    /** Module 4 on the home screen: the outlets to call, and the dialer with the chosen one's number. */
    @Test
    public void callTheRestaurant() {
        CallRestaurantActivity activity = openModule(R.id.btn_module4, CallRestaurantActivity.class);
        ListView list = loadedList(activity);
        assertEquals(3, list.getAdapter().getCount());
        row(list, 0).findViewById(R.id.outlet_call2).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9800000101", dial.getDataString());
    }
}
