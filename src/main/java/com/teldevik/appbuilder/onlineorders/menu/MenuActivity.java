/*
 * Runs the ordering menu screen: a toolbar with call, location and search icons, a sliding search
 * drawer, and a frame that hosts HomeFragment plus a SearchFragment pushed onto the back stack
 * while the drawer is open. Menu data arrives as EventBus events, and onEvent(Menus) flattens the
 * products of every category into one list kept on the application. Error events switch to an
 * error layout whose retry button refetches the menu for the current area. Loading and error
 * layouts exclude each other, because showLoading hides the error and showError hides loading.
 * Back handling, location change and exit depend on static flags on MyApplication and go through
 * confirmation dialogs.
 */
package com.teldevik.appbuilder.onlineorders.menu;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SlidingDrawer;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldevik.appbuilder.onlineorders.app.MyApplication;
import com.teldevik.appbuilder.onlineorders.commonutils.CleverTap;
import com.teldevik.appbuilder.onlineorders.commonutils.ErrorTypes;
import com.teldevik.appbuilder.onlineorders.commonutils.Events;
import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;
import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.commonutils.Utils;
import com.teldevik.appbuilder.onlineorders.interfaces.ErrorInterface;
import com.teldevik.appbuilder.onlineorders.interfaces.LoadingInterface;
import com.teldevik.appbuilder.onlineorders.interfaces.ToolbarInterface;
import com.teldevik.appbuilder.onlineorders.menu.cart.manager.CartManager;
import com.teldevik.appbuilder.onlineorders.menu.fragments.HomeFragment;
import com.teldevik.appbuilder.onlineorders.menu.fragments.SearchFragment;
import com.teldevik.appbuilder.onlineorders.menu.interfaces.QuickCartInterface;
import com.teldevik.appbuilder.onlineorders.menu.managers.MenuManager;
import com.teldevik.appbuilder.onlineorders.menu.models.Category;
import com.teldevik.appbuilder.onlineorders.menu.models.Menus;
import com.teldevik.appbuilder.onlineorders.menu.models.Product;
import com.teldevik.appbuilder.onlineorders.splash.location.LocationActivity;
import com.teldevik.appbuilder.onlineorders.splash.models.Area;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontButton;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontTextView;

import de.greenrobot.event.EventBus;

import in.i63.timetotiffin.R;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.mime.TypedByteArray;

/**
 * The four interfaces let code holding this activity through them drive the toolbar, the loading
 * and error layouts, and the quick cart bar.
 */
public class MenuActivity extends AppCompatActivity implements ToolbarInterface, LoadingInterface, ErrorInterface, QuickCartInterface {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.toolbar_title)
    public CustomFontTextView toolbarTitle;

    @Bind(R.id.toolbar_call_icon)
    ImageButton toolbarCallIcon;

    @Bind(R.id.toolbar_location_icon)
    ImageButton toolbarLocationIcon;

    @Bind(R.id.edit_text_search)
    EditText editTextSearch;

    @Bind(R.id.slidingDrawer)
    SlidingDrawer slidingDrawer;

    @Bind(R.id.toolbar_search_icon)
    ImageButton toolbarSearchIcon;

    @Bind(R.id.main_frame)
    FrameLayout mainFrame;

    /**
     * Set in onCreate from the CartManager singleton. Other methods here fetch the singleton
     * through getInstance again instead of using this field.
     */
    CartManager cartManager = null;

    MenuManager menuManager = null;

    /**
     * CONTINUE clears all application state and the cart, then replaces this screen with
     * LocationActivity, passing manual_location = true. setCancelable(false) means only the two
     * buttons can close the dialog. finish() before startActivity still starts the new activity,
     * because both are only requested of the system.
     */
    @OnClick(R.id.toolbar_location_icon)
    public void onLocationClick(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Change Location");
        alertDialogBuilder
                .setMessage("Changing your location may change the menu and will discard your current cart as well.\n \nAre you sure your want to change your location?")
                .setCancelable(false)
                .setPositiveButton("CONTINUE",new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    MyApplication myApplication = (MyApplication) getApplication();
                                    myApplication.resetEverything();
                                    CartManager.getInstance(MenuActivity.this).reset();

                                    Intent changeLocation = new Intent(MenuActivity.this, LocationActivity.class);
                                    changeLocation.putExtra("manual_location", true);
                                    finish();
                                    startActivity(changeLocation);
                                }
                            })
                .setNegativeButton("DON'T CHANGE", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, just close
                        // the dialog box and do nothing
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Reached from onBackPressed when no drawer, back stack entry or placed order is left to
     * handle. CONTINUE resets application state and the cart before finishing.
     */
    public void OnExitApp(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Exit Online Order");
        alertDialogBuilder
                .setMessage("Exiting app will discard your current cart .\n \nAre you sure your want to exit Online Orders?")
                .setCancelable(false)
                .setPositiveButton("CONTINUE",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        MyApplication myApplication = (MyApplication) getApplication();
                        myApplication.resetEverything();
                        CartManager.getInstance(MenuActivity.this).reset();
                        finish();
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, just close
                        // the dialog box and do nothing
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, and the user still places the
     * call. That is why no call permission is used here.
     */
    @OnClick(R.id.toolbar_call_icon)
    public void onCallClick(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Call Sample Eatery");
        alertDialogBuilder
                .setMessage("Are you sure your want to call the restaurant?")
                .setCancelable(false)
                .setPositiveButton("YES",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:+910000000000"));
                        startActivity(intent);
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, just close
                        // the dialog box and do nothing
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Opening or closing the drawer fires the listeners set in handleSlidingDrawer, which push or
     * pop the SearchFragment.
     */
    @OnClick(R.id.toolbar_search_icon)
    public void onSearchClick(){
        slidingDrawer.toggle();
    }

    @Bind(R.id.loading_layout)
    View loadingLayout;

    @Bind(R.id.error_layout)
    View errorLayout;

    @Bind(R.id.error_screen_main_heading)
    CustomFontTextView errorScreenMainHeading;

    @Bind(R.id.error_screen_error_details)
    CustomFontTextView errorScreenErrorDetails;

    @Bind(R.id.error_screen_retry_button)
    CustomFontButton errorScreenRetryButton;

    @Bind(R.id.error_screen_cancel_button)
    CustomFontButton errorScreenCancelButton;

    @Bind(R.id.fakeView)
    View fakeView;

    /**
     * Order matters here. setContentView must come before ButterKnife.bind, and bind must come
     * before any field use. eventBus must be assigned before handleIntent and the cached-menu
     * block post to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        ButterKnife.bind(this);

        loadingLayout.setBackgroundColor(getResources().getColor(R.color.default_background_color));
        errorLayout.setBackgroundColor(getResources().getColor(R.color.default_background_color));

        ImageView iconError = (ImageView) findViewById(R.id.icon_error);
        // This icon has no bound field, so it is looked up directly and tinted with the primary
        // text color.
        iconError.setColorFilter(getResources().getColor(R.color.color_primary_text), PorterDuff.Mode.SRC_IN);

        eventBus = EventBus.getDefault();

        //Clever Tap
        CleverTap cleverTap = new CleverTap(this);
        if(cleverTap!=null){
            MyLogger.e("device id", "" + Utils.getAndroidDeviceId(this));
            cleverTap.getInstance(this).enablePersonalization();
        }



        // Cleared before setActionBarProperties, because toggleToolbarVisibility hides the toolbar
        // while this flag is true.
        MyApplication.isOrderPlaced = false;

        setActionBarProperties();

        // Only on a fresh start. After recreation the fragment manager restores HomeFragment
        // itself, and adding it here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_frame, HomeFragment.newInstance()).commit();
        }

        cartManager = CartManager.getInstance(this);

        menuManager = MenuManager.getInstance(this);

        handleSlidingDrawer();

        handleSearch();

        MenuViewManager.setInstance(getSupportFragmentManager());

        handleIntent();

        // The loading layout stays up until onEvent(Menus) or an error event changes it. When the
        // application already caches both menu and offers, they are posted again and loading is
        // hidden at once.
        showLoading();

        MyApplication myApplication = (MyApplication) getApplication();

        if(myApplication.getOriginalMenu()!=null && myApplication.getOriginalOffers()!=null){
            eventBus.post(myApplication.getOriginalMenu());
            eventBus.post(myApplication.getOriginalOffers());
            hideLoading();
        }

        // Shows the quick cart bar if HomeFragment's view is already present.
        setVisibility(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        // Only the toolbar's home/up arrow is handled, and it behaves like the system back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with register in onStart, so this activity receives events only while it is
        // started.
        eventBus.unregister(this);
    }

    /**
     * Clears the copied coupon and a stored balance through SharedPrefUtils when the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        SharedPrefUtils sharedPrefUtils=new SharedPrefUtils(this);

        sharedPrefUtils.clearCopiedCoupon();
        sharedPrefUtils.clearMobikwikBalance();


    }
    /**
     * Checks are tried in this order. Nothing happens while an order is being placed. An applied
     * coupon on the cart screen asks to discard it. An open drawer is closed. A non-empty back
     * stack is popped. A placed order restarts the menu with an empty cart. Otherwise the exit
     * dialog is shown.
     */
    @Override
    public void onBackPressed() {
        MyLogger.e("back stack entry count", "" + getSupportFragmentManager().getBackStackEntryCount());

        // A plain Events object is posted on every back press, before any branch runs, so
        // subscribers can react to it.
        eventBus.post(new Events());
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        if (!MyApplication.isOrderPlacing) {
            if(MyApplication.isCouponApplied && MyApplication.isCartFragment) {
                onCartChangedDialog();
                MyLogger.e("Oncart changed","called");
            }
            else if (slidingDrawer.isOpened()) {
                    // The close listener runs during toggle and pops the search entry.
                    slidingDrawer.toggle();
            } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                if (MyApplication.ifPreorderOpen) {
                    MyApplication.ifPreorderOpen = false;
                    showMenuItems(true);
                }
                getSupportFragmentManager().popBackStack();
                // popBackStack is asynchronous, so the count read here still includes the entry
                // being popped. With 1 entry the screen returns to the root and the menu icons
                // come back. With 2 entries the up arrow is enabled and the icons stay hidden.
                if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                    showMenuItems(true);
                } else {

                    setHomeUpEnabled(true);

                    showMenuItems(false);
                }

                // Calls onResume on the fragment list entry at the index equal to the back stack
                // count. Any exception, such as an index out of range or a null entry, is printed
                // and ignored.
                try {
                    ((Fragment)getSupportFragmentManager().getFragments().get(getSupportFragmentManager().getBackStackEntryCount())).onResume();
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
            else if (MyApplication.isOrderPlaced) {
                CartManager.getInstance(this).reset();
                finish();
                startActivity(new Intent(getApplicationContext(), MenuActivity.class));
            }
            else
                OnExitApp();
        }



    }

    /**
     * Registers a listener that finishes the activity once the back stack is empty and calls
     * onResume on the fragment at the index equal to the new count. The lookup runs even right
     * after finish().
     */
    public void handleBackStack(){
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                FragmentManager manager = getSupportFragmentManager();
                if (manager != null) {
                    int backStackEntryCount = manager.getBackStackEntryCount();
                    if (backStackEntryCount == 0) {
                        finish();
                    }
                    Fragment fragment = (Fragment) manager.getFragments().get(backStackEntryCount);
                    fragment.onResume();

                }
            }
        });
    }

    /**
     * Posts the cached menu and offers only when both are present, so subscribers never get one
     * without the other.
     */
    public void handleIntent(){
        MyApplication myApplication = (MyApplication) getApplication();

        if(myApplication.getOriginalMenu()!=null && myApplication.getOriginalOffers()!=null) {
            eventBus.post(myApplication.getOriginalMenu());
            eventBus.post(myApplication.getOriginalOffers());
        }
    }

    public void handleSearch(){
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Hides any keyboard left open by the focused view and keeps it hidden when the window regains
     * focus.
     */
    @Override
    protected void onResume() {
        super.onResume();

        MyLogger.e("activity","resumed");

        if(getCurrentFocus()!=null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        else
            MyLogger.e("current focus","null");

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // onEvent methods below receive events only after this registration, which happens after
        // onCreate has run.
        eventBus.register(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * A null toolbar means the bound views are gone. The activity is restarted through Utils and
     * the process exits. When value is true the toolbar is still hidden if an order has been
     * placed. Any exception from setVisibility is ignored.
     */
    @Override
    public void toggleToolbarVisibility(boolean value) {
        if(toolbar == null){
            MyLogger.e("toolbar", "null");
            Utils.restartActivity(this);
            System.exit(0);
        }

        try {
            if (value) {
                if (MyApplication.isOrderPlaced) {
                    toolbar.setVisibility(View.GONE);
                } else
                    toolbar.setVisibility(View.VISIBLE);
            } else
                toolbar.setVisibility(View.GONE);
        }
        catch (Exception e){

        }
    }

    @Override
    public void setToolbarTitle(String subHeading) {
        toolbarTitle.setText(subHeading);
    }

    @Override
    public void setToolbarTheme(int toolbarTheme) {
        toolbar.setPopupTheme(toolbarTheme);
    }

    /**
     * While the drawer is open the up arrow stays off whatever value asks for. Exceptions are
     * ignored.
     */
    @Override
    public void setHomeUpEnabled(boolean value) {
        try {
            if (slidingDrawer != null && getSupportActionBar() != null) {
                if (slidingDrawer.isOpened())
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                else
                    getSupportActionBar().setDisplayHomeAsUpEnabled(value);
            }
        }
        catch (Exception e){

        }
    }

    @Override
    public void setToolbarTitleTextColor(int toolbarTitleTextColor) {
        toolbarTitle.setTextColor(toolbarTitleTextColor);
    }

    @Override
    public void setHomeUpIndicator(int resId) {
        getSupportActionBar().setHomeAsUpIndicator(resId);
    }

    @Override
    public void setToolbarMenu(Menu menu) {

    }

    @Override
    public void setToolbarBackgroundColor(int color) {
        toolbar.setBackgroundColor(color);
    }

    /**
     * Showing is skipped while the drawer is open, so the search bar keeps the toolbar to itself.
     * Hiding always applies.
     */
    @Override
    public void showMenuItems(boolean value) {
        try {
            if (value) {
                if (!slidingDrawer.isOpened()) {
                    toolbarLocationIcon.setVisibility(View.VISIBLE);
                    slidingDrawer.setVisibility(View.VISIBLE);
                    toolbarSearchIcon.setVisibility(View.VISIBLE);
                }

            } else {
                toolbarLocationIcon.setVisibility(View.GONE);
                slidingDrawer.setVisibility(View.GONE);
                toolbarSearchIcon.setVisibility(View.GONE);
            }
        }
        catch (Exception e){

        }
    }

    @Override
    public void setVisibility(boolean value){
        // The quick cart is HomeFragment's bar; before that view exists there is nothing to show.
        View quickCart = findViewById(R.id.menu_screen_quick_cart_view);
        if (quickCart != null) {
            quickCart.setVisibility(value ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * setSupportActionBar must run before getSupportActionBar so that the returned action bar is
     * the one backed by this toolbar. The title comes from the app_name string resource.
     */
    public void setActionBarProperties() {
        setToolbarTitle(getResources().getString(com.citrus.library.R.string.app_name));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        toggleToolbarVisibility(true);

        toolbarCallIcon.setColorFilter(getResources().getColor(R.color.color_primary_text), PorterDuff.Mode.SRC_IN);
        toolbarLocationIcon.setColorFilter(getResources().getColor(R.color.color_primary_text), PorterDuff.Mode.SRC_IN);
        toolbarSearchIcon.setColorFilter(getResources().getColor(R.color.color_primary_text), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Hides loading first, so only the error layout is shown.
     */
    @Override
    public void showError() {

        hideLoading();

        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError() {

        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Clears any error first, so only the loading layout is shown.
     */
    @Override
    public void showLoading() {

        hideError();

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

    /**
     * Assigned in onCreate to EventBus's process-wide default instance.
     */
    EventBus eventBus;

    /**
     * Products from subcategories replace the category's own products. For example, category A
     * with subcategories X (3 products) and Y (2), plus category B with no subcategories and 4
     * products, gives a list of 9. A null product list makes addAll throw, and that list is
     * skipped.
     */
    public void onEvent(Menus menus){

        List<Product> allProducts = new ArrayList<Product>();

        for(int i=0;i<menus.getMenu().getCategories().size();i++){
            Category category = menus.getMenu().getCategories().get(i);
            if(category.getCategories().size()>0){
                for(int j=0;j<category.getCategories().size();j++){
                    try {
                        allProducts.addAll(category.getCategories().get(j).getProducts());
                    }
                    catch (Exception e){

                    }
                }
            }
            else {
                try {
                    allProducts.addAll(category.getProducts());
                }
                catch (Exception e){

                }
            }
        }

        MyApplication myApplication = (MyApplication) getApplication();
        myApplication.setAllProducts(allProducts);

        hideLoading();
    }

    /**
     * Shows the error layout with whatever texts it already holds. The texts are not updated here.
     */
    public void onEvent(com.teldevik.appbuilder.onlineorders.commonutils.Error error){
        showError();
    }

    /**
     * Type 5 fills the error texts from the carried RetrofitError and shows the error layout. Type
     * 33 opens the force-update prompt. Every other type is ignored.
     */
    public void onEvent(ErrorTypes errorTypes){
        if (errorTypes.getType() == 5) {

            setUpErrorHandler(errorTypes , errorTypes.getError());

            showError();
        }
        else if(errorTypes.getType()==33){
            Utils.showForceUpdate(this, false);
        }
    }

    /**
     * Opening hides the title and location icon, turns off the up arrow, focuses the search field,
     * forces the keyboard up and pushes a SearchFragment onto the back stack. Closing undoes the
     * toolbar changes, hides the keyboard and runs onBackPressed so that entry is popped.
     */
    public void handleSlidingDrawer() {
        slidingDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {
                toolbarTitle.setVisibility(View.VISIBLE);
                setHomeUpEnabled(true);
                toolbarLocationIcon.setVisibility(View.VISIBLE);
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                onBackPressed();
            }


        });

        slidingDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {
                toolbarTitle.setVisibility(View.GONE);
                setHomeUpEnabled(false);
                toolbarLocationIcon.setVisibility(View.GONE);
                editTextSearch.requestFocus();

                InputMethodManager imm = (InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE);
                imm.toggleSoftInputFromWindow(
                        slidingDrawer.getApplicationWindowToken(),
                        InputMethodManager.SHOW_FORCED, 0);


                getSupportFragmentManager().beginTransaction().add(R.id.main_frame, SearchFragment.newInstance()).
                        setCustomAnimations(R.anim.slide_in_left,R.anim.slide_out_right,R.anim.slide_in_left,R.anim.slide_out_right).addToBackStack(null).commit();

            }


        });
    }

    @OnClick(R.id.btn_remove_search)
    public void onRemoveSearch(){
        slidingDrawer.toggle();
    }

    /**
     * Gives callers the search field in the drawer.
     */
    public EditText getEditTextSearch(){
        return editTextSearch;
    }

    /**
     * Offline, the no-internet title and message are shown. On HTTP 400 the heading is cleared,
     * and the details come from the body's "message" field, or the generic text if that field is
     * empty. Any other failure clears the heading and shows the generic text. For example, a body
     * of {"message":"Out of range"} shows "Out of range".
     */
    public void setUpErrorHandler(ErrorTypes errorTypes , RetrofitError error){
        Utils.hideKeyboardForField(this, getCurrentFocus());
        if (!Utils.isConnectedToInternet(this)) {
            errorScreenMainHeading.setText(getResources().getString(R.string.error_no_internet_title));
            errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_internet_message));

        } else {
            if (error != null && error.getResponse() != null && error.getResponse().getStatus() == HttpURLConnection.HTTP_BAD_REQUEST) {
                errorScreenMainHeading.setText("");
                try {
                    MyLogger.e("error", "400");
                    // Only a TypedByteArray body is read here. Any other body type, non-JSON text
                    // or a missing "message" key throws and ends in the catch, which shows the
                    // screen with the heading cleared and the generic message.
                    String responseBody = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
                    JSONObject jsonObj = new JSONObject(responseBody);
                    StringBuffer errorDescription = new StringBuffer(jsonObj.getString("message"));
                    if (errorDescription.toString().equals(new String("")))
                        errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_response_message));
                    else
                        errorScreenErrorDetails.setText(errorDescription);
                } catch (Exception e) {
                    e.printStackTrace();
                    errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_response_message));
                    showError();
                }
            } else {
                errorScreenMainHeading.setText("");
                errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_response_message));
            }
        }

        // Retry shows loading and refetches the menu for the restaurant_id resource and the
        // current area's locality. With no current area it restarts the activity and exits the
        // process instead.
        errorScreenRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();

                if(((MyApplication)getApplicationContext()).getCurrentArea()==null){
                    MyLogger.e("menu activity current area", "null");
                    Utils.restartActivity(MenuActivity.this);
                    System.exit(0);
                }

                Area areas = ((MyApplication) getApplicationContext()).getCurrentArea();
                MenuManager.getInstance(MenuActivity.this).fetchMenu(getResources().getInteger(R.integer.restaurant_id), areas.getLocalityId());
            }
        });

        // Cancel closes the menu screen.
        errorScreenCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * CONTINUE clears the coupon flag before calling onBackPressed again. The coupon branch is
     * then skipped, and the back press goes on to the drawer and back stack checks.
     */
    public  void onCartChangedDialog(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Discard Coupon");
        alertDialogBuilder
                .setMessage("Coupon applied in the cart will be removed due to this action.\n \nContinue with the action?")
                .setCancelable(false)
                .setPositiveButton("CONTINUE", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        MyApplication.isCouponApplied = false;
                        CartManager.getInstance(MenuActivity.this).removeCoupon();
                        onBackPressed();
                    }
                })
                .setNegativeButton("DON'T CHANGE", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, just close
                        // the dialog box and do nothing
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
