/*
 * Shows the restaurant menu as tabbed pages with a quick cart bar, driven by menu, offers, error
 * and cart events from the default EventBus. onAttach registers the fragment on the bus, and
 * onCreateView starts the offer and configuration fetches and replays any menu and offers the
 * application already holds. The Menus, Offers and ErrorTypes handlers share the fetchedMenu and
 * fetchedOffers flags, so the pager is built only after both have arrived. CartRequest events and
 * updateTotal refresh the item count, subtotal and minimum-order notice. A static application flag
 * stops the pre-order screen from being stacked twice.
 */
package com.teldevik.appbuilder.onlineorders.menu.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldevik.appbuilder.onlineorders.app.MyApplication;
import com.teldevik.appbuilder.onlineorders.commonutils.ErrorTypes;
import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;
import com.teldevik.appbuilder.onlineorders.commonutils.Utils;
import com.teldevik.appbuilder.onlineorders.interfaces.ErrorInterface;
import com.teldevik.appbuilder.onlineorders.interfaces.LoadingInterface;
import com.teldevik.appbuilder.onlineorders.interfaces.ToolbarInterface;
import com.teldevik.appbuilder.onlineorders.login.LoginManager;
import com.teldevik.appbuilder.onlineorders.menu.adapters.TabsAdapter;
import com.teldevik.appbuilder.onlineorders.menu.cart.CartFragment;
import com.teldevik.appbuilder.onlineorders.menu.cart.manager.CartManager;
import com.teldevik.appbuilder.onlineorders.menu.cart.models.CartRequest;
import com.teldevik.appbuilder.onlineorders.menu.interfaces.QuickCartInterface;
import com.teldevik.appbuilder.onlineorders.menu.managers.MenuManager;
import com.teldevik.appbuilder.onlineorders.menu.models.Category;
import com.teldevik.appbuilder.onlineorders.menu.models.Menus;
import com.teldevik.appbuilder.onlineorders.menu.models.SubCategory;
import com.teldevik.appbuilder.onlineorders.menu.offers.managers.OfferManager;
import com.teldevik.appbuilder.onlineorders.menu.offers.models.Offers;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontTextView;

import de.greenrobot.event.EventBus;

import in.i63.timetotiffin.R;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements LoadingInterface,ErrorInterface {

    @Bind(R.id.tabs)TabLayout tabLayout;
    @Bind(R.id.viewpager)ViewPager viewPager;
    @Bind(R.id.loading_layout)View loadingLayout;
    @Bind(R.id.error_layout)View errorLayout;
    ToolbarInterface toolbarInterface;
    QuickCartInterface quickCartInterface;
    @Bind(R.id.menu_screen_quick_cart_view)View quickCartView;
    @Bind(R.id.menu_screen_quick_cart_total_text)CustomFontTextView quickCartTotalText;
    @Bind(R.id.menu_screen_quick_cart_minimum_order_text)CustomFontTextView quickCartMinimumOrderText;
    @Bind(R.id.menu_screen_quick_cart_next_button)ImageButton quickCartNextButton;
    @Bind(R.id.menu_screen_quick_cart_total_meals_count)CustomFontTextView QuickCartTotalMealsCount;

    /**
     * Assigned in onAttach(Context), which runs before onCreateView posts to it.
     */
    EventBus eventBus;

    MenuManager menuManager=null;
    CartManager cartManager=null;

    /**
     * Set by an offers event or by an offers-failure error event. Together with fetchedMenu it
     * decides which handler runs second and builds the pager.
     */
    boolean fetchedOffers=false;
    boolean fetchedMenu=false;

    public static HomeFragment newInstance(){
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ViewGroup rootView=(ViewGroup)inflater.inflate(R.layout.fragment_home,container,false);

        ButterKnife.bind(this,rootView);
        rootView.setBackgroundColor(getActivity().getResources().getColor(R.color.default_background_color));
        loadingLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.default_background_color));
        errorLayout.setBackgroundColor(getResources().getColor(R.color.default_background_color));
        ((ImageView)rootView.findViewById(R.id.icon_error)).setColorFilter(getResources().getColor(R.color.color_primary_text), PorterDuff.Mode.SRC_IN);

        // Loading stays visible until a handler has seen both the menu and the offers and calls
        // hideLoading.
        showLoading();

        menuManager=MenuManager.getInstance(getActivity());
        cartManager=CartManager.getInstance(getActivity());

        MyApplication myApplication=(MyApplication)getActivity().getApplication();

        // Without a chosen area and location the requests below have no location id, so the
        // activity is restarted and the process ends before the next lines dereference the area.
        if(((MyApplication)getActivity().getApplication()).getCurrentArea()==null || ((MyApplication)getActivity().getApplication()).getCurrentLocation()==null){
            Utils.restartActivity(getActivity());
            System.exit(0);
        }

        // Both requests use the restaurant id resource and the current area's location id.
        OfferManager.getInstance(getActivity()).fetchOffers(getActivity().getResources().getInteger(R.integer.restaurant_id),myApplication.getCurrentArea().getLocationId());
        LoginManager.getInstance(getActivity()).fetchConfiguration(getActivity().getResources().getInteger(R.integer.restaurant_id), myApplication.getCurrentArea().getLocationId());

        // Cached data is re-posted so this fragment's own handlers run the normal setup. Posting
        // the menu first sets fetchedMenu, so the offers post that follows builds the pager.
        if(myApplication.getOriginalMenu()!=null && myApplication.getOriginalOffers()!=null){
            eventBus.post(myApplication.getOriginalMenu());
            eventBus.post(myApplication.getOriginalOffers());
            hideLoading();
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switching tabs brings the quick cart bar back into view.
                if(quickCartInterface!=null){
                    quickCartInterface.setVisibility(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        eventBus=EventBus.getDefault();
        // Registering here, before onCreateView, is what lets the fragment receive the cached menu
        // and offers it re-posts there.
        eventBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    @Override
    public void onAttach(Activity activity) {
        // The host activity must implement both ToolbarInterface and QuickCartInterface. If either
        // cast fails, a ClassCastException naming the activity is thrown during attach.
        super.onAttach(activity);
        try {
            toolbarInterface = (ToolbarInterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }

        try {
            quickCartInterface = (QuickCartInterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only the toolbar reference is released; quickCartInterface is kept.
        toolbarInterface = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        MyLogger.e("Home Fragment", "Resume");
        // While the pre-order screen is flagged open the quick cart bar is hidden; otherwise it is
        // shown.
        if(MyApplication.ifPreorderOpen){
            if(quickCartInterface!=null){
                quickCartInterface.setVisibility(false);
            }
        }else {
            if(quickCartInterface!=null){
                quickCartInterface.setVisibility(true);
            }
        }


    }

    @Override
    public void showError() {
        // Loading is hidden first, so this path never leaves both the loading and the error layout
        // visible.
        hideLoading();
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError() {
        if(errorLayout.getVisibility()==View.VISIBLE){
            errorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        // Only a GONE layout is switched on; an INVISIBLE one is left as it is.
        if(loadingLayout.getVisibility()==View.GONE){
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if(loadingLayout.getVisibility()==View.VISIBLE){
            loadingLayout.setVisibility(View.GONE);
        }
    }

    public void onEvent(ErrorTypes value){
        // type 6: fetching offers failed, continue without them
        if(value.getType()==6){
            // Offers are marked fetched even on failure so the menu can still appear.
            // setUpViewPager then adds an Offers tab only if the application holds a non-empty
            // offers list.
            fetchedOffers=true;
            if(fetchedMenu){
                updateTotal();
                // This handler has no menu argument, so the categories come from the application's
                // stored menu.
                setUpViewPager(((MyApplication) getActivity().getApplication()).getOriginalMenu().getMenu().getCategories());
                // When the restaurant is closed, the pre-order screen is added over the menu, and
                // the static flag stops a later event from adding a second copy.
                if(!MenuManager.getInstance(getActivity()).isRestaurantOpen()&& !MyApplication.ifPreorderOpen){
                    getActivity().getSupportFragmentManager().beginTransaction().add(R.id.main_frame, PreOrderFragment.newInstance()).addToBackStack(null).commit();
                    MyApplication.ifPreorderOpen=true;
                }
                quickCartMinimumOrderText.setText("MINIMUM ORDER AMOUNT: " + getResources().getString(R.string.rupee_symbol) + menuManager.getMenus().getLocation().getMinimumOrderAmount());

                hideLoading();
            }
        }
    }

    public void onEvent(Offers offers){
        fetchedOffers=true;
        // If the menu arrived first, this is the second event and it performs the full setup.
        if(fetchedMenu){
            updateTotal();
            setUpViewPager(((MyApplication) getActivity().getApplication()).getOriginalMenu().getMenu().getCategories());
            if(!MenuManager.getInstance(getActivity()).isRestaurantOpen() && !MyApplication.ifPreorderOpen){
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.main_frame, PreOrderFragment.newInstance()).addToBackStack(null).commit();
                MyApplication.ifPreorderOpen=true;
            }
            // The notice here is rebuilt with the rupee symbol from resources.
            quickCartMinimumOrderText.setText("MINIMUM ORDER AMOUNT: " +getResources().getString(R.string.rupee_symbol)+menuManager.getMenus().getLocation().getMinimumOrderAmount());

            hideLoading();
        }
    }

    public void onEvent(Menus value){
        MyLogger.e("menu event","called");
        // updateTotal runs on every menu event, even before offers arrive, so the quick cart
        // reflects the stored cart as soon as a menu exists.
        updateTotal();
        fetchedMenu=true;
        if(fetchedOffers){
            setUpViewPager(value.getMenu().getCategories());
            if(!MenuManager.getInstance(getActivity()).isRestaurantOpen() && !MyApplication.ifPreorderOpen){
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.main_frame, PreOrderFragment.newInstance()).addToBackStack(null).commit();
                MyApplication.ifPreorderOpen=true;
            }
            quickCartMinimumOrderText.setText("MINIMUM ORDER AMOUNT: " +getResources().getString(R.string.rupee_symbol)+menuManager.getMenus().getLocation().getMinimumOrderAmount());

            hideLoading();
        }

    }

    /**
     * Builds one tab title per category, preceded by an Offers title when at least one offer is
     * held. It also builds a useFreshMenu list with one flag per category only. Example: with
     * offers and three categories the titles are Offers plus three names, giving four pages and
     * three flags.
     */
    public void setUpViewPager(List<Category> categories){
        // Returns without building anything when the views have not been bound.
        if(viewPager==null){
            return;
        }
        List<String> names=new ArrayList<>();
        List<Boolean> useFreshMenu=new ArrayList<>();
        boolean offers=false;
        if(((MyApplication)getActivity().getApplication()).getOriginalOffers()!=null && ((MyApplication)getActivity().getApplication()).getOriginalOffers().getOffers().size()!=0){
            offers=true;
        }
        MyLogger.e("setting up tab with offers", "size" + (offers ? ((MyApplication) getActivity().getApplication()).getOriginalOffers().getOffers().size() : 0));
        if(offers){
            names.add("Offers");
        }
        for(int i=0;i<categories.size();i++){
            if(categories.get(i).getCategories()!=null && isCategoryEmpty(categories.get(i).getCategories())){
            }
            names.add(categories.get(i).getCategoryName());
            // A category gets the fresh design only when the resource flag is on and the category
            // has no subcategories; with the flag off every entry is false.
            if(getResources().getBoolean(R.bool.useFreshMenuDesign)){
                if(categories.get(i).getCategories()!=null && categories.get(i).getCategories().size()>0){
                    useFreshMenu.add(false);
                }else {
                    useFreshMenu.add(true);
                }
            }else {
                useFreshMenu.add(false);
            }

        }

        viewPager.setAdapter(new TabsAdapter(getActivity().getSupportFragmentManager(),names,offers,useFreshMenu));
        // setupWithViewPager must create the tabs before applyFontedTab replaces their views.
        tabLayout.setupWithViewPager(viewPager);
        HomeFragment.applyFontedTab(getActivity(), viewPager, tabLayout);
        // A limit equal to the page count keeps every page alive once it has been created; with
        // four titles the limit is four.
        viewPager.setOffscreenPageLimit(names.size());
    }

    /**
     * For each adapter page, inflates a CustomFontTextView tab, marks the current page's tab
     * selected and sets the page title. getTabAt expects the tab count to match the adapter's
     * count.
     */
    public static void applyFontedTab(Activity context, ViewPager viewPager, TabLayout tabs) {
        for (int i = 0; i < viewPager.getAdapter().getCount(); ++i) {
            CustomFontTextView tv = (CustomFontTextView) context.getLayoutInflater().inflate(R.layout.layout_tabs, null);
            if (i == viewPager.getCurrentItem())tv.setSelected(true);
            tv.setText(viewPager.getAdapter().getPageTitle(i));
            tabs.getTabAt(i).setCustomView(tv);
        }
    }

    /**
     * Returns true as soon as one subcategory has at least one product, and false for an empty
     * list or when every subcategory has none.
     */
    public boolean isCategoryEmpty(List<SubCategory> subCategories){
        for(SubCategory subCategory:subCategories){
            if(subCategory.getProducts().size()>0){
                return true;
            }
        }
        return false;

    }

    @OnClick(R.id.menu_screen_quick_cart_view)
    public void onClick() {
        // The cart is added on top of main_frame rather than replacing the menu, and the back
        // stack entry lets Back return to the menu.
        getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_left, android.R.anim.fade_out,android.R.anim.fade_out, R.anim.slide_out_right).add(R.id.main_frame, CartFragment.newInstance()).setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_in_left, R.anim.slide_out_right).addToBackStack(null).commit();

    }
    public void updateTotal(){
        MyLogger.e("menu updateTotal", "called");
        CartRequest cartRequest = CartManager.getInstance(getActivity()).getCartRequest();
        // With no cart request, the bar shows zero items and a zero total, and the minimum notice
        // is always shown.
        if(cartRequest==null){
            QuickCartTotalMealsCount.setText(String.valueOf(0));
            quickCartTotalText.setText("TOTAL: " + String.valueOf(0));
            quickCartMinimumOrderText.setVisibility(View.VISIBLE);
            quickCartMinimumOrderText.setText("MINIMUM ORDER AMOUNT: " + menuManager.getMenus().getLocation().getMinimumOrderAmount());
            return;
        }

        // The count is the size of the cart's item list and the total is its subtotal.
        QuickCartTotalMealsCount.setText(String.valueOf(cartRequest.getCart().getItems().size()));
        quickCartTotalText.setText("TOTAL: "+String.valueOf(cartRequest.getCart().getSubTotal()));

        // isNextAvailable reads the minimum from the loaded menu, so the notice's visibility
        // changes only once a menu exists.
        if(menuManager.getMenus()!=null) {
            if (isNextAvailable()) {
                quickCartMinimumOrderText.setVisibility(View.GONE);
            } else {
                quickCartMinimumOrderText.setVisibility(View.VISIBLE);
            }
            if (menuManager.getMenus() != null) {
                quickCartMinimumOrderText.setText("MINIMUM ORDER AMOUNT: " + menuManager.getMenus().getLocation().getMinimumOrderAmount());
            }
        }

    }

    /**
     * Gives the same display as updateTotal but uses the posted cart for the count and total.
     * isNextAvailable still reads the subtotal from CartManager.
     */
    public void onEvent(CartRequest value){
        MyLogger.e("menu cart event","Called");
        QuickCartTotalMealsCount.setText(String.valueOf(value.getCart().getItems().size()));
        quickCartTotalText.setText("TOTAL: "+String.valueOf(value.getCart().getSubTotal()));

        if(isNextAvailable()){
            quickCartMinimumOrderText.setVisibility(View.GONE);
        }else {
            quickCartMinimumOrderText.setVisibility(View.VISIBLE);
        }
        quickCartMinimumOrderText.setText("MINIMUM ORDER AMOUNT: " + menuManager.getMenus().getLocation().getMinimumOrderAmount());
    }

    /**
     * Compares the cart subtotal with the location minimum, which is held as a string and parsed
     * as an int. The test is strict, so a subtotal of 200 against a minimum of "200" returns false
     * and the notice stays shown.
     */
    public boolean isNextAvailable(){
        MyLogger.e("is next available","Caleld");
        if(cartManager.getCart().getSubTotal()>Integer.parseInt(menuManager.getMenus().getLocation().getMinimumOrderAmount())){
            return true;
        }
        return false;
    }
}
