/*
 * Robolectric tests of the order-online flow in MenuActivity, from the menu of the first area
 * through cart, coupon, login, delivery and payment, against a local AppServer whose data a test
 * may edit before openMenu. The helpers find fragments and menu pages in the activity's fragment
 * manager and build list rows from their adapters. Clicks idle the main looper, so each UI change
 * lands before the next assertion. Totals are checked on screen, in CartManager's singleton cart
 * and in the orders and users the server records. The MyApplication flags isCouponApplied and
 * isOrderPlaced are read as shared state.
 */
package com.teldevik.appbuilder.onlineorders.menu;

import static com.teldevik.appbuilder.testutil.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teldevik.appbuilder.onlineorders.app.MyApplication;
import com.teldevik.appbuilder.onlineorders.login.LoginActivity;
import com.teldevik.appbuilder.onlineorders.menu.adapters.TabsAdapter;
import com.teldevik.appbuilder.onlineorders.menu.cart.CartFragment;
import com.teldevik.appbuilder.onlineorders.menu.cart.manager.CartManager;
import com.teldevik.appbuilder.onlineorders.menu.delivery.fragments.AddressListFragment;
import com.teldevik.appbuilder.onlineorders.menu.delivery.fragments.DeliveryFragment;
import com.teldevik.appbuilder.onlineorders.menu.fragments.AddOnFragment;
import com.teldevik.appbuilder.onlineorders.menu.fragments.FreshMenuFragment;
import com.teldevik.appbuilder.onlineorders.menu.fragments.MenuFragment;
import com.teldevik.appbuilder.onlineorders.menu.fragments.OffersFragment;
import com.teldevik.appbuilder.onlineorders.menu.fragments.PreOrderFragment;
import com.teldevik.appbuilder.onlineorders.menu.fragments.SearchFragment;
import com.teldevik.appbuilder.onlineorders.payment.PaymentActivity;
import com.teldevik.appbuilder.onlineorders.payment.fragments.PlacedOrderFragment;
import com.teldevik.appbuilder.onlineorders.payment.models.PaymentVendor;
import com.teldevik.appbuilder.onlineorders.splash.location.LocationActivity;
import com.teldevik.appbuilder.testutil.TestServer;

import in.i63.timetotiffin.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import appserver.AppServer;

/**
 * The order-online jobs, each from the launcher (TestServer.openMenu), from the menu of the chosen
 * area to the placed order.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuOrderTest {

    AppServer server;
    MyApplication app;
    /**
     * Set by openMenu. All helpers that search the activity use this field, so openMenu must run
     * first.
     */
    MenuActivity activity;

    @Before
    public void setUp() {
        server = TestServer.start();
        app = (MyApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** From the launcher to the menu of Pune, Baner. */
    void openMenu() {
        activity = TestServer.openMenu(0, 0);
    }

    /** What logging in leaves: the user's details and the address kept on the server. */
    TabLayout tabs() {
        return (TabLayout) activity.findViewById(R.id.tabs);
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    void idle() {
        // Runs the main looper's pending tasks, such as posted UI updates and replies delivered to
        // the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(View view, int id) {
        view.findViewById(id).performClick();
        // Idling after each click lets fragment transactions and list refreshes finish before a
        // test reads the screen.
        idle();
    }

    <T extends Fragment> T fragment(Class<T> type) {
        // The last matching fragment in the manager's list wins. Null means none is attached,
        // which tests use to assert that a screen has closed.
        T found = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) found = type.cast(f);
        }
        return found;
    }

    /** The page of a menu category: its products, or the products of its subcategories. */
    View page(int position) {
        // Pages are told apart by their "position" argument. Position 0 is Meals and 1 is Drinks,
        // because Offers, the first tab, is a different fragment.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if ((f instanceof MenuFragment || f instanceof FreshMenuFragment) && f.getArguments().getInt("position") == position) {
                return f.getView();
            }
        }
        return null;
    }

    /** The row of a product in a list, as the list draws it. */
    static View row(View list, String name) {
        // Expanding each group is what lets its children be built and matched. Child names must
        // match exactly.
        if (list instanceof ExpandableListView) {
            ExpandableListAdapter adapter = ((ExpandableListView) list).getExpandableListAdapter();
            for (int g = 0; g < adapter.getGroupCount(); g++) {
                ((ExpandableListView) list).expandGroup(g);
                for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                    View row = adapter.getChildView(g, c, false, null, (ExpandableListView) list);
                    if (name.equals(text(row, R.id.menu_screen_category_child_list_item_head_text))) return row;
                }
            }
        } else {
            Adapter adapter = ((ListView) list).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                View row = adapter.getView(i, null, (ListView) list);
                TextView head = (TextView) row.findViewById(R.id.menu_screen_category_child_list_item_head_text);
                // Cart rows use another id for the name. The prefix match finds cart lines whose
                // names carry add-on details after the product's own name.
                if (head == null) head = (TextView) row.findViewById(R.id.cart_screen_item_name);
                if (head != null && head.getText().toString().startsWith(name)) return row;
            }
        }
        // Null when no row matches; a click on it then throws.
        return null;
    }

    View mealsRow(String name) {
        return row(page(0).findViewById(R.id.expandable_list_view), name);
    }

    View drinksRow(String name) {
        return row(page(1).findViewById(R.id.list_view), name);
    }

    /** Adds Chicken Thali through its add-on screen, with no add-ons. */
    void addChickenThali() {
        // Chicken Thali's add button opens AddOnFragment rather than adding it directly.
        click(mealsRow("Chicken Thali"), R.id.positiveButton);
        click(fragment(AddOnFragment.class).getView(), R.id.btn_done);
    }

    CartFragment openCart() {
        click(activity.getWindow().getDecorView(), R.id.menu_screen_quick_cart_view);
        return fragment(CartFragment.class);
    }

    View cartFooterRow(int layoutId) {
        return fragment(CartFragment.class).getView().findViewById(layoutId);
    }

    Dialog clickDialogButton(int which) {
        // The latest dialog is taken as an AlertDialog, and which is a DialogInterface.BUTTON_
        // constant.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        idle();
        return dialog;
    }

    /** On to the delivery screen from a cart of 4 Masala Chaas, above the minimum order. */
    DeliveryFragment openDelivery() {
        // Four at 40.8 each come to 163.2, above the 150 minimum, so continuing from the cart
        // reaches delivery.
        for (int i = 0; i < 4; i++) click(drinksRow("Masala Chaas"), R.id.positiveButton);
        click(openCart().getView(), R.id.bottom_continue_bar);
        return fragment(DeliveryFragment.class);
    }

    @Test
    public void loadsTheMenuAndOffersOfTheChosenArea() {
        openMenu();
        assertEquals(3, tabs().getTabCount());
        assertEquals("Offers", tabs().getTabAt(0).getText());
        assertEquals("Meals", tabs().getTabAt(1).getText());
        assertEquals("Drinks", tabs().getTabAt(2).getText());
        assertEquals("0", text(R.id.menu_screen_quick_cart_total_meals_count));
        assertEquals("MINIMUM ORDER AMOUNT: ₹150", text(R.id.menu_screen_quick_cart_minimum_order_text));
    }

    @Test
    public void browsesTheMenuByCategoryInBothDesigns() {
        openMenu();
        ExpandableListView meals = (ExpandableListView) page(0).findViewById(R.id.expandable_list_view);
        assertEquals(View.VISIBLE, meals.getVisibility());
        // Group 0's view is built directly from the adapter to read its category name.
        assertEquals("Veg Thalis", text(meals.getExpandableListAdapter().getGroupView(0, false, null, meals), R.id.parent_category_name));
        assertEquals("₹220.0", text(mealsRow("Chicken Thali"), R.id.menu_screen_category_child_list_item_amount_text));
        assertNotNull(drinksRow("Mineral Water"));

        // With R.bool.useFreshMenuDesign, a category without subcategories gets the fresh design.
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // A new TabsAdapter rebuilds the pages with the fresh design. The idle lets the pager
        // create them before page(1) is searched.
        pager.setAdapter(new TabsAdapter(activity.getSupportFragmentManager(), Arrays.asList("Offers", "Meals", "Drinks"), true, Arrays.asList(false, true)));
        idle();
        // In the fresh design the Drinks page is a plain list_view, found by the same row helper.
        View chaas = row(page(1).findViewById(R.id.list_view), "Masala Chaas");
        assertEquals("₹40.0", text(chaas, R.id.menu_screen_category_child_list_item_amount_text));
        click(chaas, R.id.positiveButton);
        assertEquals("1", text(R.id.menu_screen_quick_cart_total_meals_count));
    }

    @Test
    public void choosesAVariantWithItsAddOns() {
        openMenu();
        // The variants sit in a list inside Veg Thali's row, and "Large" is matched by prefix.
        ListView variants = (ListView) mealsRow("Veg Thali").findViewById(R.id.add_ons_expanded_list);
        click(row(variants, "Large"), R.id.positiveButton);
        View addOns = fragment(AddOnFragment.class).getView();
        // Bread is one of at least one: Done alone is refused.
        click(addOns, R.id.btn_done);
        assertEquals("Select proper number of addons for each category specified", ShadowToast.getTextOfLatestToast());
        ExpandableListView groups = (ExpandableListView) addOns.findViewById(R.id.expandable_list_view);
        // Child 1 of group 1 is picked with its radio. The product name then shows the variant's
        // price.
        click(groups.getExpandableListAdapter().getChildView(1, 1, false, null, groups), R.id.layout_radio);
        assertEquals("Veg Thali Large - ₹225.0", text(addOns, R.id.text_product_name));
        click(addOns, R.id.btn_done);
        // The cart line's name joins the variant with its add-on line.
        assertEquals("Veg Thali Large\nADD Butter Naan - 1XYes (Rs15.00)", CartManager.getInstance(app).getCart().getItems().get(0).getProductName());
        assertEquals("TOTAL: 225.0", text(R.id.menu_screen_quick_cart_total_text));
    }

    @Test
    public void addsAProductWithAddOnsWithinTheirLimits() {
        // Chicken Thali also names a category the menu lacks, and Extras (two at most) has three.
        JsonObject chicken = server.data.getAsJsonObject("menu").getAsJsonArray("categories").get(0).getAsJsonObject()
                .getAsJsonArray("categories").get(1).getAsJsonObject().getAsJsonArray("products").get(0).getAsJsonObject();
        // Category "9" is the one the menu lacks. The add-on screen must still open.
        chicken.add("product_addon_category_ids", JsonParser.parseString("[\"9\", \"1\", \"3\"]"));
        server.data.getAsJsonArray("addons_category").get(0).getAsJsonObject().getAsJsonArray("addons").add(JsonParser.parseString(
                "{\"product_addon_id\": 13, \"product_addon_name\": \"Pickle\", \"product_addon_description\": \"\", \"product_addon_price\": \"5.00\", \"product_addon_max\": \"1\", \"product_addon_image\": \"\"}"));
        openMenu();
        click(mealsRow("Chicken Thali"), R.id.positiveButton);
        View addOns = fragment(AddOnFragment.class).getView();
        ExpandableListView groups = (ExpandableListView) addOns.findViewById(R.id.expandable_list_view);
        ExpandableListAdapter adapter = groups.getExpandableListAdapter();
        click(adapter.getChildView(0, 0, false, null, groups), R.id.layout_checkbox);
        click(adapter.getChildView(0, 1, false, null, groups), R.id.layout_checkbox);
        // After two checks the third checkbox is disabled.
        assertFalse(adapter.getChildView(0, 2, false, null, groups).findViewById(R.id.layout_checkbox).isEnabled());
        View pieces = adapter.getChildView(1, 0, false, null, groups);
        for (int i = 0; i < 4; i++) click(pieces, R.id.positiveButton);
        // Four taps leave 3, so the count stops there.
        assertEquals("3", text(pieces, R.id.quantityText));
        // The add-ons replace the base price.
        assertEquals("Chicken Thali - ₹215.0", text(addOns, R.id.text_product_name));
        click(addOns, R.id.btn_done);
        assertEquals("1003_11_1_12_1_31_3", CartManager.getInstance(app).getCart().getItems().get(0).getProductPriceLocationId());
        assertEquals("TOTAL: 215.0", text(R.id.menu_screen_quick_cart_total_text));
        // Done closes the add-on screen.
        assertNull(fragment(AddOnFragment.class));
    }

    @Test
    public void searchesTheMenu() {
        openMenu();
        click(activity.getWindow().getDecorView(), R.id.toolbar_search_icon);
        View search = fragment(SearchFragment.class).getView();
        ((EditText) activity.findViewById(R.id.edit_text_search)).setText("chaas");
        idle();
        ListView results = (ListView) search.findViewById(R.id.list_view);
        assertEquals(1, results.getAdapter().getCount());
        click(row(results, "Masala Chaas"), R.id.positiveButton);
        assertEquals("1", text(R.id.menu_screen_quick_cart_total_meals_count));
        ((EditText) activity.findViewById(R.id.edit_text_search)).setText("pizza");
        idle();
        assertEquals("No dish matches your search", text(search, R.id.text_search_result));
    }

    @Test
    public void addsRemovesAndChangesQuantities() {
        openMenu();
        click(drinksRow("Masala Chaas"), R.id.positiveButton);
        click(drinksRow("Masala Chaas"), R.id.positiveButton);
        assertEquals("2", text(drinksRow("Masala Chaas"), R.id.quantityText));
        // Each Masala Chaas adds 40.8 to the total: 2 × 40.8 = 81.6.
        assertEquals("TOTAL: 81.6", text(R.id.menu_screen_quick_cart_total_text));
        click(drinksRow("Masala Chaas"), R.id.negativeButton);
        assertEquals("TOTAL: 40.8", text(R.id.menu_screen_quick_cart_total_text));
        click(drinksRow("Masala Chaas"), R.id.negativeButton);
        // At zero the quantity control goes back to ADD and the cart count to 0.
        assertEquals("ADD", text(drinksRow("Masala Chaas"), R.id.quantityText));
        assertEquals("0", text(R.id.menu_screen_quick_cart_total_meals_count));
    }

    @Test
    public void showsTheCartWithItsTaxesAndTotals() {
        openMenu();
        addChickenThali();
        click(drinksRow("Masala Chaas"), R.id.positiveButton);
        View cart = openCart().getView();
        // 220 for Chicken Thali and 40.8 for the chaas.
        assertEquals("₹260.8", text(cart, R.id.text_cart_sub_total));
        assertEquals("Service Tax(6.0%)", text(cart, R.id.text_label_cart_tax_additional_1));
        // The outlet's 6% service tax and 5% VAT (11.0 below) fall on the thali's 220 only, giving
        // 13.2.
        assertEquals("₹13.2", text(cart, R.id.text_cart_tax_additional_1));
        assertEquals("₹10.0", text(cart, R.id.text_cart_tax_additional_2));
        assertEquals("₹11.0", text(cart, R.id.text_cart_tax));
        assertEquals("₹30.0", text(cart, R.id.text_cart_delivery_charges));
        assertEquals(View.GONE, cartFooterRow(R.id.layout_roundoff).getVisibility());
        // 260.8 + 13.2 + 10 + 11 + 30 delivery = 325.0, a whole number, so the round-off row stays
        // hidden.
        assertEquals("₹325.0", text(cart, R.id.text_cart_total));
        click(row((ListView) cart.findViewById(R.id.list_cart), "Masala Chaas"), R.id.positiveButton);
        assertEquals("₹0.2", text(cart, R.id.text_cart_roundoff));
        // A second chaas: 301.6 + 13.2 + 10 + 11 + 30 = 365.8, which rounds to 366 with a
        // round-off of 0.2.
        assertEquals("₹366.0", text(cart, R.id.text_cart_total));
    }

    @Test
    public void continuesFromTheCartAboveTheMinimumOrderOnceLoggedIn() {
        openMenu();
        click(drinksRow("Masala Chaas"), R.id.positiveButton);
        View cart = openCart().getView();
        click(cart, R.id.bottom_continue_bar);
        // One chaas comes to 40.8, short of 150.
        assertEquals("Add more to reach the minimum order amount of ₹150", ShadowToast.getTextOfLatestToast());
        // Four in all, 163.2, clear the minimum.
        for (int i = 0; i < 3; i++) click(row((ListView) cart.findViewById(R.id.list_cart), "Masala Chaas"), R.id.positiveButton);
        // No phone is stored yet: the user logs in first.
        click(cart, R.id.bottom_continue_bar);
        assertNull(fragment(DeliveryFragment.class));
        // Login is started for a result, and its intent is taken so the result can be fed back
        // below.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.txt_phone_no)).setText("9876543210");
        click(login.getWindow().getDecorView(), R.id.btn_next);
        waitUntil(() -> login.findViewById(R.id.txt_code_manual) != null);
        ((EditText) login.findViewById(R.id.txt_code_manual)).setText(server.lastOtp);
        click(login.getWindow().getDecorView(), R.id.btn_done);
        waitUntil(login::isFinishing);
        // The test returns login's result itself. Only then does the cart go on to delivery.
        shadowOf(activity).receiveResult(intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        idle();
        assertNotNull(fragment(DeliveryFragment.class));
    }

    @Test
    public void appliesACouponAndRemovesItWhenTheCartChanges() {
        openMenu();
        addChickenThali();
        View cart = openCart().getView();
        ListView lines = (ListView) cart.findViewById(R.id.list_cart);
        click(row(lines, "Chicken Thali"), R.id.positiveButton);
        // Two thalis: 440 + 26.4 service tax + 22 VAT + 10 packing + 30 delivery = 528.4, which
        // shows as 528.
        assertEquals("₹528.0", text(cart, R.id.text_cart_total));
        ((EditText) cart.findViewById(R.id.edit_text_coupon)).setText("TEN");
        click(cart, R.id.btn_apply_coupon);
        waitUntil(() -> MyApplication.isCouponApplied);
        // 44 is a tenth of the 440 subtotal, and 528 − 44 = 484.
        assertEquals("₹44.0", text(cart, R.id.text_cart_discount));
        assertEquals("₹484.0", text(cart, R.id.text_cart_total));

        click(row(lines, "Chicken Thali"), R.id.positiveButton);
        assertEquals("You need to reapply the coupon", ShadowToast.getTextOfLatestToast());
        // Any quantity change drops the coupon, and the total goes back to 528.
        assertFalse(MyApplication.isCouponApplied);
        assertEquals(View.GONE, cartFooterRow(R.id.layout_cart_discount).getVisibility());
        assertEquals("₹528.0", text(cart, R.id.text_cart_total));
    }

    @Test
    public void showsTheOffersAndCopiesACoupon() {
        openMenu();
        View offers = fragment(OffersFragment.class).getView();
        assertEquals("Ten Off", text(offers, R.id.offer_screen_offer_name));
        assertEquals("Use Coupon :TEN", text(offers, R.id.offer_screen_offer_description));
        click(offers, R.id.offer_screen_copy_offer_button);
        assertEquals("Coupon Code Copied", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("TEN", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The copied code is also put into the cart's coupon field.
        assertEquals("TEN", text(openCart().getView(), R.id.edit_text_coupon));
    }

    @Test
    public void preOrdersWhileTheRestaurantIsClosed() {
        // The outlet's hours lie away from now, so it is closed and takes pre-orders for later.
        Calendar now = Calendar.getInstance();
        // Before noon the outlet opens two hours from now, otherwise eight hours ago, and it
        // closes three hours after opening. At 10:00 that gives 12:00–15:00 and at 20:00
        // 12:00–15:00, so it is closed either way.
        now.add(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY) < 12 ? 2 : -8);
        String opens = new SimpleDateFormat("HH:mm", Locale.US).format(now.getTime());
        now.add(Calendar.HOUR_OF_DAY, 3);
        JsonObject outlet = server.data.getAsJsonArray("outlets").get(0).getAsJsonObject();
        outlet.addProperty("open_time", opens);
        outlet.addProperty("close_time", new SimpleDateFormat("HH:mm", Locale.US).format(now.getTime()));
        // The user is logged in before the menu loads, so continuing from the cart skips login.
        TestServer.loggedIn(server);
        openMenu();
        assertNotNull(fragment(PreOrderFragment.class));
        click(fragment(PreOrderFragment.class).getView(), R.id.pre_order_screen_pre_order_button);
        assertNull(fragment(PreOrderFragment.class));

        View delivery = openDelivery().getView();
        // While closed, only later delivery can be chosen.
        assertFalse(delivery.findViewById(R.id.btn_deliver_immediately).isClickable());
        assertTrue(delivery.findViewById(R.id.btn_deliver_later).isSelected());
        assertEquals(View.VISIBLE, delivery.findViewById(R.id.deliver_later_day).getVisibility());
    }

    @Test
    public void deliversAtAChosenDayAndTime() throws Exception {
        TestServer.loggedIn(server);
        openMenu();
        View delivery = openDelivery().getView();
        click(delivery, R.id.btn_deliver_later);
        click(delivery, R.id.btn_delivery_day);
        AlertDialog days = (AlertDialog) ShadowDialog.getLatestDialog();
        // Day 0 and then time 0 are picked from the dialogs' lists.
        shadowOf(days.getListView()).performItemClick(0);
        idle();
        click(delivery, R.id.btn_delivery_time);
        AlertDialog times = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(times.getListView()).performItemClick(0);
        idle();
        // Another day after the time: continuing asks for that day's time first.
        click(delivery, R.id.btn_delivery_day);
        // Picking another day clears the time, so continuing is refused until a time is chosen
        // again.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        idle();
        click(delivery, R.id.bottom_continue_bar);
        assertEquals("Select Pre Order Timing", ShadowToast.getTextOfLatestToast());
        click(delivery, R.id.btn_delivery_time);
        times = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(times.getListView()).performItemClick(0);
        idle();
        // The two button texts joined make a "yyyy-MM-dd hh:mm a" string, parsed below.
        String chosen = text(delivery, R.id.btn_delivery_day) + " " + text(delivery, R.id.btn_delivery_time);
        click(delivery, R.id.bottom_continue_bar);
        waitUntil(() -> server.orders.size() == 1);
        JsonObject cart = server.orders.get(0).getAsJsonObject("cart");
        assertTrue(cart.get("is_preorder").getAsBoolean());
        // The order sends the pre-order time in seconds since the epoch.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.ENGLISH).parse(chosen).getTime() / 1000, cart.get("preorder_time").getAsLong());
    }

    @Test
    public void choosesAddsAndEditsADeliveryAddress() {
        TestServer.loggedIn(server);
        openMenu();
        View delivery = openDelivery().getView();
        // Shown as "address,landmark" on one line and "area,city" on the next.
        assertEquals("12 MG Road,Park\nBaner,Pune", text(delivery, R.id.text_delivery_address));
        click(delivery, R.id.btn_edit_user_address);
        AddressListFragment list = fragment(AddressListFragment.class);
        ListView addresses = (ListView) list.getView().findViewById(R.id.list_address);
        assertEquals(1, addresses.getAdapter().getCount());

        click(list.getView(), R.id.btn_add_new_address);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty address is refused first; the list still takes the address that follows.
        click(dialog.getWindow().getDecorView(), R.id.btn_add_new_address);
        assertEquals("Enter Valid Address", ((EditText) dialog.findViewById(R.id.edit_text_address)).getError().toString());
        ((EditText) dialog.findViewById(R.id.edit_text_address)).setText("4 Hill Road");
        ((EditText) dialog.findViewById(R.id.edit_text_landmark)).setText("Temple");
        click(dialog.getWindow().getDecorView(), R.id.btn_add_new_address);
        // The new address goes to the top of the list and becomes the delivery address, which
        // moves the first one to index 1.
        waitUntil(() -> addresses.getAdapter().getCount() == 2);
        assertEquals("4 Hill Road,Temple\nBaner,Pune", text(delivery, R.id.text_delivery_address));

        // The first address is delivered to again, with a new landmark.
        View first = addresses.getAdapter().getView(1, null, addresses);
        click(first, R.id.btn_deliver_here);
        assertEquals("12 MG Road,Park\nBaner,Pune", text(delivery, R.id.text_delivery_address));
        click(addresses.getAdapter().getView(1, null, addresses), R.id.btn_edit_address);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text_landmark)).setText("Lake");
        click(dialog.getWindow().getDecorView(), R.id.btn_add_new_address);
        // server.users.get(1) is the logged-in user's record. address2 holds the landmark, trimmed
        // before comparing. The wait needs both the server and the screen updated.
        waitUntil(() -> "Lake".equals(server.users.get(1).getAsJsonArray("address").get(0).getAsJsonObject().get("address2").getAsString().trim())
                && "12 MG Road,Lake\nBaner,Pune".equals(text(delivery, R.id.text_delivery_address)));
        click(list.getView(), R.id.bottom_continue_bar);
        assertEquals("12 MG Road,Lake\nBaner,Pune", text(delivery, R.id.text_delivery_address));
    }

    @Test
    public void placesTheOrderPaysCashOnDeliveryAndShowsIt() {
        TestServer.loggedIn(server);
        openMenu();
        View delivery = openDelivery().getView();
        click(delivery, R.id.bottom_continue_bar);
        waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent payment = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        // 4 × 40.8 = 163.2, plus 30 delivery, gives 193.2, sent as 193.
        assertEquals(193, payment.getIntExtra("amount", 0));
        // The order is already on the server before payment.
        JsonObject order = server.orders.get(0);
        assertEquals("12 MG Road", order.getAsJsonObject("customer_details").getAsJsonObject("address").get("address").getAsString());
        assertFalse(order.getAsJsonObject("cart").get("is_preorder").getAsBoolean());

        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, payment).setup().get();
        ListView methods = (ListView) pay.findViewById(R.id.list_view);
        for (int i = 0; i < methods.getAdapter().getCount(); i++) {
            // The Cash On Delivery row is found by its vendor name, whatever its position.
            if (((PaymentVendor) methods.getAdapter().getItem(i)).getVendor().equals("Cash On Delivery")) {
                methods.getAdapter().getView(i, null, methods).performClick();
            }
        }
        click(pay.getWindow().getDecorView(), R.id.bottom_continue_bar);
        // The payment result is fed back to the menu activity, which then shows the placed order.
        shadowOf(activity).receiveResult(payment, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        waitUntil(() -> fragment(PlacedOrderFragment.class) != null);
        View placed = fragment(PlacedOrderFragment.class).getView();
        assertEquals("Your Order ID is " + order.get("order_id").getAsString(), text(placed, R.id.text_order_id));
        assertEquals("₹193.0", text(placed, R.id.text_cart_total));
        // After the cash payment the server marks the order processed.
        assertEquals("processed", order.get("status").getAsString());
        assertEquals("2", order.getAsJsonObject("cart").get("payment_mode").getAsString());
        assertTrue(MyApplication.isOrderPlaced);
        assertNull(fragment(DeliveryFragment.class));
    }

    @Test
    public void callsTheRestaurant() {
        openMenu();
        click(activity.getWindow().getDecorView(), R.id.toolbar_call_icon);
        // The call icon asks for confirmation first, and the positive button dials.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+910000000000", dial.getDataString());
    }

    @Test
    public void changesTheLocation() {
        openMenu();
        click(drinksRow("Masala Chaas"), R.id.positiveButton);
        click(activity.getWindow().getDecorView(), R.id.toolbar_location_icon);
        // Confirming the change of location starts LocationActivity for a manual choice and
        // finishes the menu.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("manual_location", false));
        assertTrue(activity.isFinishing());
        assertNull(app.getCurrentArea());
        // Changing location clears the chosen area and empties the cart.
        assertEquals(0, CartManager.getInstance(app).getCart().getItems().size());
    }
}
