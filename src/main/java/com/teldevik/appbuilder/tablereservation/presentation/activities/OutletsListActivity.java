/*
 * Shows the restaurant outlets as a list that can be filtered by city, with loading and error
 * screens around it. onCreate binds the views, registers with EventBus and asks OutletsManager to
 * fetch outlets. The manager's reply arrives as one of two onEvent calls. A list of outlets fills
 * the city suggestions and the outlet list. An ErrorTypes value switches to a retry screen whose
 * retry button starts the fetch again. The selected city, the shared adapters and the filter
 * listeners all read the manager's cached outlets. Every path drops outlets that lack an address
 * or a mobile number.
 */
package com.teldevik.appbuilder.tablereservation.presentation.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.teldevik.appbuilder.onlineorders.commonutils.AppConfiguration;
import com.teldevik.appbuilder.onlineorders.commonutils.DrawerUtil;
import com.teldevik.appbuilder.onlineorders.commonutils.ErrorTypes;
import com.teldevik.appbuilder.onlineorders.commonutils.Utils;
import com.teldevik.appbuilder.onlineorders.interfaces.LoadingInterface;
import com.teldevik.appbuilder.onlineorders.interfaces.ToolbarInterface;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontButton;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontTextView;
import com.teldevik.appbuilder.tablereservation.data.managers.OutletsManager;
import com.teldevik.appbuilder.tablereservation.data.model.OutletCity;
import com.teldevik.appbuilder.tablereservation.data.model.Outlets;
import com.teldevik.appbuilder.tablereservation.presentation.adapters.OutletsAdapter;
import com.teldevik.appbuilder.tablereservation.presentation.interfaces.ErrorHandlerActivity;
import com.mikepenz.materialdrawer.Drawer;

import de.greenrobot.event.EventBus;

import in.i63.timetotiffin.R;

import java.util.ArrayList;
import java.util.List;

public class OutletsListActivity extends AppCompatActivity implements ToolbarInterface, LoadingInterface, ErrorHandlerActivity {

    /**
     * Used as the Context inside anonymous listeners, and it is also visible to subclasses in the
     * same package.
     */
    final Context context = this;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.root_layout_tr)
    View rootView;

    @Bind(R.id.loading_layout)
    View loadingLayout;

    @Bind(R.id.outlets_list)
    ListView outlets_list;

    @Bind(R.id.city_filter)
    AutoCompleteTextView city_filter;
    @Bind(R.id.reset_city_filter)
    ImageButton city_filter_reset;

    /**
     * A null value means no city filter is applied, so the full outlet list is shown.
     */
    private OutletCity selectedCity;

    Drawer drawer;

    /**
     * Always set to BrowseOutlet in onCreate, and passed to the adapter whenever the list is built
     * or rebuilt.
     */
    OutletsAdapter.OutletChoiceMode choiceMode;

    /**
     * Starts empty, and onEvent fills it with the manager's cities once outlets have loaded.
     */
    private ArrayAdapter<OutletCity> outletCityArrayAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outlets_list);
        // Has to run right after setContentView, because every @Bind field used below is null
        // until it does.
        ButterKnife.bind(this);

        // Registered here and unregistered in onDestroy, so both onEvent overloads receive results
        // only while the activity exists.
        EventBus.getDefault().register(this);

        findViewById(android.R.id.content).setBackgroundColor(getResources().getColor(R.color.restaurant_background_color));

        choiceMode = OutletsAdapter.OutletChoiceMode.BrowseOutlet;

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(AppConfiguration.getInstance(this).getConfigurationObject(2).getModuleName());

        drawer = DrawerUtil.setUpDrawer(OutletsListActivity.this, toolbar, AppConfiguration.getInstance(this).getConfigurationById(2));

        city_filter.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // Clearing the text resets the filter only once outlets are loaded, because
                // clearFilter iterates the manager's list. Any non-empty text shows the reset
                // button instead.
                if (s.toString().trim().isEmpty() && OutletsManager.getInstance(context).getOutlets() != null) {
                    clearFilter();
                } else {
                    city_filter_reset.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        city_filter_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Setting the text to empty already triggers the watcher above. The explicit
                // clearFilter covers the case where outlets have not loaded yet.
                city_filter.setText("");
                clearFilter();
                city_filter.dismissDropDown();

            }

        });

        outletCityArrayAdapter = new ArrayAdapter<OutletCity>(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<OutletCity>());

        // The adapter is attached before loadContent, so the outlet event can add cities to it.
        city_filter.setAdapter(outletCityArrayAdapter);

        loadContent();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Utils.setActionBarFont(this, getSupportActionBar(), getSupportActionBar().getTitle().toString());

    }

    /**
     * Showing the loading layout also hides any error layout, so a retry replaces the error screen
     * with the spinner.
     */
    private void loadContent() {

        showLoading();
        OutletsManager.getInstance(this).fetchOutlets();
    }

    /**
     * The event's list is not used. Outlets and cities are read back from OutletsManager, and the
     * selected city is looked up by its city ID in the per-city map.
     */
    @SuppressWarnings("unused")
    public void onEvent(List<Outlets.OutletsByCity.Location> outlets) {

        hideLoading();

        List<OutletCity> outletCities = OutletsManager.getInstance(this).getCities();
        // addAll appends the cities, so each delivery of this event adds the manager's cities to
        // what the adapter already holds.
        outletCityArrayAdapter.addAll(outletCities);
        outletCityArrayAdapter.notifyDataSetChanged();

        List<Outlets.OutletsByCity.Location> data;
        if (selectedCity == null) {
            data = OutletsManager.getInstance(context).getOutlets();
        } else {
            data = OutletsManager.getInstance(context).getOutlets_by_city().get(selectedCity.getCityId());
        }

        // Removes incomplete outlets in place. The index steps back after each removal so the
        // shifted next item is not skipped. For example, with [A, B without an address, C], B is
        // removed at i=1, i drops to 0, then the loop increments it to 1, which is now C.
        for (int i = 0; i < data.size(); i++) {
            Outlets.OutletsByCity.Location outlet = data.get(i);

            if (outlet.getAddress() == null || (!(outlet.getAddress().trim().length() > 0)) ||
                    outlet.getMobile() == null || (!(outlet.getMobile().trim().length() > 0))) {
                data.remove(i);
                i--;
            }
        }

        // A new OutletsAdapter replaces any previous one. Later filter changes call reinit on it
        // rather than creating another adapter.
        final ArrayAdapter<Outlets.OutletsByCity.Location> outletArrayAdapter = new OutletsAdapter(context, R.layout.list_item_outlet, choiceMode, data);
        outlets_list.setAdapter(outletArrayAdapter);
        outletArrayAdapter.notifyDataSetChanged();

        // Registered only after the first load, so choosing a suggestion before then does nothing.
        city_filter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The dropdown items are OutletCity objects, so the chosen item becomes the active
                // filter and its outlets are cleaned the same way before reinit.
                selectedCity = (OutletCity) adapterView.getItemAtPosition(position);

                List<Outlets.OutletsByCity.Location> data;
                if (selectedCity == null) {
                    data = OutletsManager.getInstance(context).getOutlets();
                } else {
                    data = OutletsManager.getInstance(context).getOutlets_by_city().get(selectedCity.getCityId());
                }

                for (int i = 0; i < data.size(); i++) {
                    Outlets.OutletsByCity.Location outlet = data.get(i);

                    if (outlet.getAddress() == null || (!(outlet.getAddress().trim().length() > 0)) ||
                            outlet.getMobile() == null || (!(outlet.getMobile().trim().length() > 0))) {
                        data.remove(i);
                        i--;
                    }
                }

                ((OutletsAdapter) outlets_list.getAdapter()).reinit(data, choiceMode);

                hideKeyboard();
            }
        });

    }


    /**
     * A failed fetch swaps the loading layout for the retry screen.
     */
    @SuppressWarnings("unused")
    public void onEvent(ErrorTypes error) {

        hideLoading();
        showRetryScreen();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        switch (item.getItemId()) {
            // The toolbar's up arrow hides the keyboard first, so it does not stay open after the
            // activity goes back.
            case android.R.id.home:
                hideKeyboard();
                onBackPressed();
                returnValue = true;
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
        return returnValue;
    }

    /**
     * Resets to all outlets from the manager and removes the incomplete ones just as onEvent does.
     */
    private void clearFilter() {
        selectedCity = null;

        List<Outlets.OutletsByCity.Location> data = OutletsManager.getInstance(context).getOutlets();

        for (int i = 0; i < data.size(); i++) {
            Outlets.OutletsByCity.Location outlet = data.get(i);

            if (outlet.getAddress() == null || (!(outlet.getAddress().trim().length() > 0)) ||
                    outlet.getMobile() == null || (!(outlet.getMobile().trim().length() > 0))) {
                data.remove(i);
                i--;
            }
        }

        // The adapter exists only after the first outlet event, so a reset before that only clears
        // selectedCity and hides the button.
        if (outlets_list.getAdapter() != null)
            ((OutletsAdapter) outlets_list.getAdapter()).reinit(data, choiceMode);
        city_filter_reset.setVisibility(View.GONE);
    }

    /**
     * These ToolbarInterface methods have empty bodies, so calls to them have no effect on this
     * screen.
     */
    @Override
    public void toggleToolbarVisibility(boolean visibility) {

    }

    @Override
    public void setToolbarTitle(String title) {

    }

    @Override
    public void setToolbarTheme(int id) {

    }

    @Override
    public void setHomeUpEnabled(boolean visibility) {

    }

    @Override
    public void setToolbarTitleTextColor(int colorId) {

    }

    @Override
    public void setHomeUpIndicator(int id) {

    }

    @Override
    public void setToolbarMenu(Menu menu) {

    }

    @Override
    public void setToolbarBackgroundColor(int id) {

    }

    @Override
    public void showMenuItems(boolean visibility) {

    }

    @Override
    public void showLoading() {
        // Hiding the error layout first keeps the error screen and the spinner from showing at the
        // same time.
        hideErrorLayout();
        if (loadingLayout.getVisibility() == View.GONE) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            loadingLayout.setVisibility(View.GONE);
        }
    }


    // Hides the soft keyboard
    private void hideKeyboard() {
        // Hides the keyboard through the window's root token and also through the city field,
        // which is the view that normally holds focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);

        Utils.hideKeyboardForField(this, city_filter);
    }

    /**
     * Each call sets new click listeners that replace the ones from the previous call, so the
     * buttons always run the latest retryActions.
     */
    @Override
    public void showErrorLayout(String title, String message, final RetryActions retryActions) {

        hideLoading();

        errorScreenMainHeading.setText(title);
        errorScreenErrorDetails.setText(message);
        errorScreenErrorDetails.setTextSize(15);
        errorLayout.setVisibility(View.VISIBLE);


        errorScreenRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryActions.retryAction();
            }
        });

        errorScreenCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryActions.cancelAction();
            }
        });

    }

    /*
     * Code for Error handling
     */

    @Bind(R.id.error_layout)
    View errorLayout;

    /**
     * Bound by ButterKnife together with the fields above, although they are declared after the
     * methods that use them.
     */
    @Bind(R.id.error_screen_main_heading)
    CustomFontTextView errorScreenMainHeading;

    @Bind(R.id.error_screen_error_details)
    CustomFontTextView errorScreenErrorDetails;

    @Bind(R.id.error_screen_retry_button)
    CustomFontButton errorScreenRetryButton;

    @Bind(R.id.error_screen_cancel_button)
    CustomFontButton errorScreenCancelButton;

    /**
     * Picks the heading and the message from the connectivity check, showing "No Internet" when
     * offline and a general failure otherwise. Retry loads the outlets again, and cancel closes
     * the activity.
     */
    void showRetryScreen() {
        boolean isInternetAvailable = Utils.isConnectedToInternet(this);

        showErrorLayout(
                isInternetAvailable ? "Some issue" : "No Internet",
                isInternetAvailable ? "We're facing some issues. Please retry" : "Please check your internet connectivity",
                new RetryActions() {
                    @Override
                    public void retryAction() {
                        loadContent();
                    }

                    @Override
                    public void cancelAction() {
                        OutletsListActivity.this.finish();
                    }
                });

    }

    /**
     * This screen handles errors only through its own layout, so fragment retry is not supported
     * and always throws.
     */
    @Override
    public void showRetryFragmentLayout(Fragment fragmentToRetry) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void hideErrorLayout() {
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops onEvent calls from reaching views of a destroyed activity.
        EventBus.getDefault().unregister(this);
        hideLoading();
        hideKeyboard();
    }

}
