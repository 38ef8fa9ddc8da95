/*
 * Shows the confirmation screen after an order is placed: a list of cart items with a header of
 * delivery and order details and a footer of money totals. newInstance stores the order response
 * in the arguments, and onCreate reads it back. onCreateView builds the header from that response
 * and saved preferences, and the footer from the cart and menu singletons. While attached, the
 * fragment hides the toolbar and quick cart and listens on the default EventBus for CartRequest
 * posts, which rewrite the footer figures. The continue bar clears the back stack and the cart,
 * and returns to the menu screen.
 */
package com.teldevik.appbuilder.onlineorders.payment.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;
import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.dao.Address;
import com.teldevik.appbuilder.onlineorders.interfaces.ToolbarInterface;
import com.teldevik.appbuilder.onlineorders.menu.MenuActivity;
import com.teldevik.appbuilder.onlineorders.menu.cart.manager.CartManager;
import com.teldevik.appbuilder.onlineorders.menu.cart.models.CartRequest;
import com.teldevik.appbuilder.onlineorders.menu.cart.models.CartResponse;
import com.teldevik.appbuilder.onlineorders.menu.delivery.manager.AddressManager;
import com.teldevik.appbuilder.onlineorders.menu.interfaces.QuickCartInterface;
import com.teldevik.appbuilder.onlineorders.menu.managers.MenuManager;
import com.teldevik.appbuilder.onlineorders.payment.adapters.PlacedOrderListAdapter;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontTextView;

import de.greenrobot.event.EventBus;

import in.i63.timetotiffin.R;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class PlacedOrderFragment extends Fragment {

    /**
     * Filled by ButterKnife.bind in onCreateView; the header, footer and adapter all attach to
     * this list.
     */
    @Bind(R.id.list_cart)
    ListView listCart;
    @Bind(R.id.bottom_continue_bar)
    RelativeLayout bottomContinueBar;
    /**
     * Inflated in onCreateView without a parent; their child views are looked up in
     * setUpListHeader and setUpFooter.
     */
    View header;
    View footer;
    /**
     * Registered in onAttach and unregistered in onDetach, so onEvent receives posts only while
     * the fragment is attached.
     */
    EventBus eventBus;

    PlacedOrderListAdapter cartAdapter = null;
    /**
     * Both managers must be assigned before setUpFooter runs, because it reads both.
     */
    CartManager cartManager = null;
    MenuManager menuManager = null;
    /**
     * Both interfaces come from the host activity in onAttach and are nulled in onDetach, which is
     * why callers check them for null.
     */
    QuickCartInterface quickCartInterface = null;
    ToolbarInterface toolbarInterface = null;
    SharedPrefUtils sharedPrefUtils = null;
    /**
     * Order outcome passed through newInstance; setUpListHeader reads its preorder flag, preorder
     * time and order ID.
     */
    CartResponse cartResponse = null;

    /**
     * Footer totals, set first in setUpFooter and rewritten by onEvent.
     */
    CustomFontTextView cartTotal, cartSybTotal, cartTax, cartDelivery;
    CustomFontTextView labelDiscount;
    CustomFontTextView amountDiscount;

    /**
     * Optional footer rows; handleAdditionalTaxes shows or hides each one by whether its amount is
     * nonzero.
     */
    RelativeLayout layoutDeliveryCharges;
    RelativeLayout layoutAdditionalTax1, layoutAdditionalTax2, layoutAdditionalTax3;

    RelativeLayout layoutVat;
    RelativeLayout layoutDiscount;

    CustomFontTextView labelAdditionalTax3, labelAdditionalTax2, labelAdditionalTax1, labelVat;
    RelativeLayout layoutRoundoff;
    CustomFontTextView amountRoundoff, amountAdditionalTax1, amountAdditionalTax2, amountAdditionalTax3;

    /**
     * Header text views, looked up in setUpListHeader.
     */
    CustomFontTextView deliveryAddresseeName, deliveryAddresseeEmail, deliveryAddresseePhone, textDeliverAddress, textOrderDetails, textOrderId;

    @OnClick(R.id.bottom_continue_bar)
    public void bottomContinueClick() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry. The cart
        // singleton is then reset, and the host activity is finished and replaced by a fresh
        // MenuActivity.
        getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        //Reset CartManager
        CartManager.getInstance(getActivity()).reset();
        getActivity().finish();
        // startActivity still works after finish, because finish only schedules the activity's end
        // and the fragment is still attached at this point.
        startActivity(new Intent(getActivity(), MenuActivity.class));
        // Shows the toolbar again, undoing the hiding done in onAttach and onResume.
        if (toolbarInterface != null)
            toolbarInterface.toggleToolbarVisibility(true);
    }

    public static PlacedOrderFragment newInstance(CartResponse cartResponse) {
        PlacedOrderFragment fragment = new PlacedOrderFragment();
        Bundle args = new Bundle();
        // Stored under the "cartResponse" key that onCreate reads back; arguments survive the
        // fragment being recreated, unlike a constructor parameter.
        args.putSerializable("cartResponse", cartResponse);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPrefUtils = new SharedPrefUtils(getActivity());
        // Without arguments cartResponse stays null. setUpListHeader's try block then stops at the
        // preorder check, after the user's name, email and phone have been set.
        if (getArguments() != null)
            cartResponse = (CartResponse) getArguments().getSerializable("cartResponse");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_placed_order, container, false);
        ButterKnife.bind(this, root);
        root.setBackgroundColor(getActivity().getResources().getColor(R.color.default_background_color));
        cartAdapter = new PlacedOrderListAdapter(getActivity());
        cartManager = CartManager.getInstance(getActivity());
        menuManager = MenuManager.getInstance(getActivity());
        // Hides the quick cart; onAttach has already done this, and onResume repeats it.
        setQuickCartProperties();
        // The header and footer are inflated with a null parent because the list adds them through
        // addHeaderView and addFooterView.
        header = inflater.inflate(R.layout.include_placed_order_list_header, null, false);
        footer = inflater.inflate(R.layout.include_placed_order_list_view_footer, null, false);
        // Both setup methods add their view to the list, and they run before setAdapter because
        // older Android versions reject header and footer views added after an adapter is set.
        setUpFooter();
        setUpListHeader();
        listCart.setAdapter(cartAdapter);
        return root;
    }

    /**
     * Fills the header only when at least one saved address exists; otherwise it logs and leaves
     * the header with its layout text. Any exception inside the try is printed and stops filling
     * at that step, so fields set before it keep their new text.
     */
    public void setUpListHeader() {
        deliveryAddresseeName = (CustomFontTextView) header.findViewById(R.id.delivery_addressee_name);
        deliveryAddresseeEmail = (CustomFontTextView) header.findViewById(R.id.delivery_addressee_email);
        deliveryAddresseePhone = (CustomFontTextView) header.findViewById(R.id.delivery_addressee_phone);
        textDeliverAddress = (CustomFontTextView) header.findViewById(R.id.delivery_addressee_address);
        textOrderDetails = (CustomFontTextView) header.findViewById(R.id.text_order_details);
        textOrderId = (CustomFontTextView) header.findViewById(R.id.text_order_id);
        listCart.addHeaderView(header);
        if (AddressManager.getInstance(getActivity()).getSavedAddress().size() > 0)
            try {
                deliveryAddresseeName.setText(sharedPrefUtils.getUserName());
                deliveryAddresseeEmail.setText(sharedPrefUtils.getUserEmail());
                deliveryAddresseePhone.setText(sharedPrefUtils.getUserPhone());
                // Times are shown as year/month/day with 24-hour time in the device's default
                // zone.
                DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                Calendar calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
                // A preorder shows its scheduled time. Any other order shows the current device
                // time, plus the location's delivery time in minutes.
                if (cartResponse.getSuccess().getCart().isIsPreorder()) {
                    MyLogger.e("is preorder", "true");
                    // The preorder time is in seconds, so it is multiplied by 1000 to get
                    // milliseconds, e.g. 90 becomes 90000; the L suffix keeps the product in long
                    // arithmetic.
                    calendar.setTimeInMillis(cartResponse.getSuccess().getCart().getPreorderTime() * 1000L);
                    textOrderDetails.setText("Your order is placed at " + dateFormat.format(calendar.getTime()));
                } else {
                    MyLogger.e("is preorder", "false");
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    textOrderDetails.setText("Your order is placed at " + dateFormat.format(calendar.getTime()) + "\nYour order will be delivered in " + MenuManager.getInstance(getActivity()).getMenus().getLocation().getDeliveryTime() + " minutes");
                }
                // The order ID line is set only when the response carries an ID.
                if (cartResponse.getSuccess().getOrderId() != null) {
                    textOrderId.setText("Your Order ID is " + cartResponse.getSuccess().getOrderId() + "");
                }
                // Uses the address whose ID is saved in preferences as the delivery address. It is
                // shown as address and landmark on one line and area and city on the next.
                Address address = AddressManager.getInstance(getActivity()).getCurrentAddress(sharedPrefUtils.getDeliverAddressId());
                textDeliverAddress.setText(address.getAddress() + "," + address.getLandmark() + "\n" + address.getArea() + "," + address.getCity());
                MyLogger.e("user address is", address.getAddress() + "," + address.getLandmark() + "\n" + address.getArea() + "," + address.getCity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        else
            MyLogger.e("saved address size", "0");
    }

    /**
     * Reads cartManager and menuManager, so onCreateView assigns both first. The totals come from
     * the cart manager's cart. Row visibility and tax labels come from the cart manager's current
     * request, through handleAdditionalTaxes.
     */
    public void setUpFooter() {
        cartSybTotal = (CustomFontTextView) footer.findViewById(R.id.text_cart_sub_total);
        cartTax = (CustomFontTextView) footer.findViewById(R.id.text_cart_tax);
        cartDelivery = (CustomFontTextView) footer.findViewById(R.id.text_cart_delivery_charges);
        cartTotal = (CustomFontTextView) footer.findViewById(R.id.text_cart_total);
        // The total is rounded half up to two places and then turned back into a double for
        // display: 123.456 shows as 123.46, and 100 shows as 100.0 because the double drops
        // trailing zeros.
        cartTotal.setText(getResources().getString(R.string.rupee_symbol) + String.valueOf(new BigDecimal(cartManager.getCart().getTotal()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()));
        cartTax.setText(getResources().getString(R.string.rupee_symbol) + cartManager.getCart().getVatAmount());
        cartSybTotal.setText(getResources().getString(R.string.rupee_symbol) + String.valueOf(cartManager.getCart().getSubTotal()));
        // The delivery charge text comes from the menu's location. handleAdditionalTaxes decides
        // whether this row is visible, using the cart manager's delivery charges.
        cartDelivery.setText(getResources().getString(R.string.rupee_symbol) + menuManager.getMenus().getLocation().getDeliveryCharge());
        layoutDeliveryCharges = (RelativeLayout) footer.findViewById(R.id.layout_delivery_charges);

        layoutAdditionalTax1 = (RelativeLayout) footer.findViewById(R.id.layout_cart_tax_additional_1);
        layoutAdditionalTax2 = (RelativeLayout) footer.findViewById(R.id.layout_cart_tax_additional_2);
        layoutAdditionalTax3 = (RelativeLayout) footer.findViewById(R.id.layout_cart_tax_additional_3);
        layoutDiscount = (RelativeLayout) footer.findViewById(R.id.layout_cart_discount);
        layoutVat = (RelativeLayout) footer.findViewById(R.id.layout_vat);
        labelAdditionalTax1 = (CustomFontTextView) footer.findViewById(R.id.text_label_cart_tax_additional_1);
        labelAdditionalTax2 = (CustomFontTextView) footer.findViewById(R.id.text_label_cart_tax_additional_2);
        labelAdditionalTax3 = (CustomFontTextView) footer.findViewById(R.id.text_label_cart_tax_additional_3);
        labelDiscount = (CustomFontTextView) footer.findViewById(R.id.text_label_cart_discount);
        labelVat = (CustomFontTextView) footer.findViewById(R.id.label_vat);

        layoutRoundoff = (RelativeLayout) footer.findViewById(R.id.layout_roundoff);
        amountRoundoff = (CustomFontTextView) footer.findViewById(R.id.text_cart_roundoff);
        amountAdditionalTax1 = (CustomFontTextView) footer.findViewById(R.id.text_cart_tax_additional_1);
        amountAdditionalTax2 = (CustomFontTextView) footer.findViewById(R.id.text_cart_tax_additional_2);
        amountAdditionalTax3 = (CustomFontTextView) footer.findViewById(R.id.text_cart_tax_additional_3);
        amountDiscount = (CustomFontTextView) footer.findViewById(R.id.text_cart_discount);
        // Runs after every row, label and amount view above has been looked up, since it writes to
        // all of them.
        handleAdditionalTaxes(cartManager.getCartRequest());
        listCart.addFooterView(footer);
    }

    /**
     * Each optional row (VAT, three additional taxes, delivery, discount, round-off) is shown when
     * its amount is nonzero, or above zero for delivery, and hidden otherwise. Calling this again
     * with a new request therefore also hides rows whose amounts dropped to zero.
     */
    public void handleAdditionalTaxes(CartRequest cartRequest) {
        if (cartRequest.getCart().getVatAmount() != 0) {
            layoutVat.setVisibility(View.VISIBLE);
            // When preferences allow showing taxes, the label becomes Vat followed by the rate and
            // a percent sign in parentheses. The rate is read from the cart manager's cart, while
            // the condition above uses the passed request.
            if (new SharedPrefUtils(getActivity()).isShowTaxes())
                labelVat.setText("Vat" + "(" + cartManager.getCart().getVat() + "%)");
            else
                labelVat.setText("Vat");
        } else
            layoutVat.setVisibility(View.GONE);

        if (cartRequest.getCart().getAdditionalTaxAmount() != 0) {
            layoutAdditionalTax1.setVisibility(View.VISIBLE);
            if (!CartManager.getInstance(getActivity()).isVatAvailable()) {
            } else{
            }

            String unit = "";
            // Denomination 0 marks the rate as a percentage and any other value marks a fixed
            // amount, so the suffix ends in either % or the rupee symbol resource.
            if (cartRequest.getCart().getAdditionalTaxDenomination() == 0)
                unit = "%";
            else
                unit = getResources().getString(R.string.rupee_symbol);

            String appendTax = "";
            // The rate suffix is added only when the rate is nonzero and preferences allow showing
            // taxes; otherwise the label is the bare tax label.
            if (cartRequest.getCart().getAdditionalTax() != 0 && new SharedPrefUtils(getActivity()).isShowTaxes())
                appendTax = "(" + cartRequest.getCart().getAdditionalTax() + unit + ")";
            labelAdditionalTax1.setText(cartRequest.getCart().getAdditionalTaxLabel() + appendTax);
            amountAdditionalTax1.setText(getResources().getString(R.string.rupee_symbol) + String.valueOf(cartRequest.getCart().getAdditionalTaxAmount()));
        } else layoutAdditionalTax1.setVisibility(View.GONE);
        // The second and third taxes follow the same rules, each with its own label, rate,
        // denomination and amount.
        if (cartRequest.getCart().getAdditionalTax2Amount() != 0) {
            layoutAdditionalTax2.setVisibility(View.VISIBLE);
            if (!CartManager.getInstance(getActivity()).isVatAvailable()) {
            } else{

            }

            String unit = "";
            if (cartRequest.getCart().getAdditionalTax2Denomination() == 0)
                unit = "%";
            else
                unit = getResources().getString(R.string.rupee_symbol);
            String appendTax = "";
            if (cartRequest.getCart().getAdditionalTax2() != 0 && new SharedPrefUtils(getActivity()).isShowTaxes())
                appendTax = "(" + cartRequest.getCart().getAdditionalTax2() + unit + ")";
            labelAdditionalTax2.setText(cartRequest.getCart().getAdditionalTax2Label() + appendTax);
            amountAdditionalTax2.setText(getResources().getString(R.string.rupee_symbol) + String.valueOf(cartRequest.getCart().getAdditionalTax2Amount()));
        } else layoutAdditionalTax2.setVisibility(View.GONE);
        if (cartRequest.getCart().getAdditionalTax3Amount() != 0) {
            layoutAdditionalTax3.setVisibility(View.VISIBLE);
            if (!CartManager.getInstance(getActivity()).isVatAvailable()) {
            } else{

            }
            String unit = "";
            if (cartRequest.getCart().getAdditionalTax3Denomination() == 0)
                unit = "%";
            else
                unit = getResources().getString(R.string.rupee_symbol);
            String appendTax = "";
            if (cartRequest.getCart().getAdditionalTax3() != 0 && new SharedPrefUtils(getActivity()).isShowTaxes())
                appendTax = "(" + cartRequest.getCart().getAdditionalTax3() + unit + ")";
            labelAdditionalTax3.setText(cartRequest.getCart().getAdditionalTax3Label() + appendTax);
            amountAdditionalTax3.setText(getResources().getString(R.string.rupee_symbol) + String.valueOf(cartRequest.getCart().getAdditionalTax3Amount()));
        } else
            layoutAdditionalTax3.setVisibility(View.GONE);
        // If reading the delivery charges throws, the exception is swallowed and the row keeps
        // whatever visibility it had before.
        try {
            if (cartManager.getDeliveryCharges() > 0.00)
                layoutDeliveryCharges.setVisibility(View.VISIBLE);
            else
                layoutDeliveryCharges.setVisibility(View.GONE);
        } catch (NullPointerException e) {

        } catch (Exception e) {

        }
        if (cartRequest.getCart().getDiscount() != 0) {
            layoutDiscount.setVisibility(View.VISIBLE);
            labelDiscount.setText("Discount");
            amountDiscount.setText(getResources().getString(R.string.rupee_symbol) + String.valueOf(cartRequest.getCart().getDiscount()));
        } else
            layoutDiscount.setVisibility(View.GONE);
        if (cartRequest.getCart().getRoundOff() != 0) {
            layoutRoundoff.setVisibility(View.VISIBLE);
            // The round-off amount is shown as a bare number, without the rupee symbol used on the
            // other rows.
            amountRoundoff.setText(String.valueOf(cartRequest.getCart().getRoundOff()));
        } else
            layoutRoundoff.setVisibility(View.GONE);
    }

    /**
     * The host activity must implement both ToolbarInterface and QuickCartInterface; otherwise
     * attaching fails with a ClassCastException that names the missing interface. The fragment
     * then hides the quick cart and the toolbar, and registers with the default EventBus.
     * Registration needs at least one onEvent method, which onEvent below provides.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            toolbarInterface = (ToolbarInterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement ToolbarInterface");
        }

        try {
            quickCartInterface = (QuickCartInterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement QuickCartInterface");
        }
        if (quickCartInterface != null)
            quickCartInterface.setVisibility(false);
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        toolbarInterface.toggleToolbarVisibility(false);
    }

    /**
     * Drops both activity references and unregisters from EventBus, pairing with onAttach so a
     * detached fragment receives no more events.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        toolbarInterface = null;
        quickCartInterface = null;
        eventBus.unregister(this);
    }

    /**
     * Repeats the hiding done in onAttach, so the quick cart and toolbar stay hidden after every
     * resume, not just after the first attach.
     */
    @Override
    public void onResume() {
        super.onResume();
        setQuickCartProperties();
        setToolbarProperties();

    }

    public void setQuickCartProperties() {
        if (quickCartInterface != null) {
            quickCartInterface.setVisibility(false);
        }
    }

    public void setToolbarProperties() {
        if (toolbarInterface != null)
            toolbarInterface.toggleToolbarVisibility(false);
    }

    /**
     * EventBus calls this for each CartRequest posted while the fragment is registered. It writes
     * the footer views, so onCreateView must already have run. The total, subtotal and optional
     * rows come from the posted request, but the VAT amount still comes from the cart manager's
     * cart. Unlike in setUpFooter, the total here is shown unrounded.
     */
    public void onEvent(CartRequest cartRequest) {
        DecimalFormat df = new DecimalFormat("#0.00");
        cartTotal.setText(getResources().getString(R.string.rupee_symbol) + String.valueOf(cartRequest.getCart().getTotal()));
        cartTax.setText(getResources().getString(R.string.rupee_symbol) + String.valueOf(cartManager.getCart().getVatAmount()));
        cartSybTotal.setText(getResources().getString(R.string.rupee_symbol) + String.valueOf(cartRequest.getCart().getSubTotal()));
        cartDelivery.setText(getResources().getString(R.string.rupee_symbol) + menuManager.getMenus().getLocation().getDeliveryCharge());
        handleAdditionalTaxes(cartRequest);
    }
}
