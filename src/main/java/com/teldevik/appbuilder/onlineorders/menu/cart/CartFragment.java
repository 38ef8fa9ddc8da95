/*
 * Shows the cart lines, with a footer of sub-total, taxes, discount, delivery charge, round-off
 * and total, all read from the shared CartManager. The fragment is on the default EventBus while
 * its view exists, and it redraws on every CartRequest event. An ApplyCouponResponse event swaps
 * in the discounted cart and marks the coupon as applied. Continue first checks the minimum order,
 * then either opens DeliveryFragment or starts LoginActivity for a result, and opens delivery once
 * that result reports a login. The host activity must implement both ToolbarInterface and
 * QuickCartInterface.
 */
package com.teldevik.appbuilder.onlineorders.menu.cart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.teldevik.appbuilder.onlineorders.app.MyApplication;
import com.teldevik.appbuilder.onlineorders.commonutils.ErrorTypes;
import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.commonutils.Utils;
import com.teldevik.appbuilder.onlineorders.interfaces.ToolbarInterface;
import com.teldevik.appbuilder.onlineorders.login.LoginActivity;
import com.teldevik.appbuilder.onlineorders.menu.adapters.CartAdapter;
import com.teldevik.appbuilder.onlineorders.menu.cart.manager.CartManager;
import com.teldevik.appbuilder.onlineorders.menu.cart.models.Cart;
import com.teldevik.appbuilder.onlineorders.menu.cart.models.CartRequest;
import com.teldevik.appbuilder.onlineorders.menu.delivery.fragments.DeliveryFragment;
import com.teldevik.appbuilder.onlineorders.menu.interfaces.QuickCartInterface;
import com.teldevik.appbuilder.onlineorders.menu.managers.MenuManager;
import com.teldevik.appbuilder.onlineorders.menu.offers.managers.OfferManager;
import com.teldevik.appbuilder.onlineorders.menu.offers.models.ApplyCoupon;
import com.teldevik.appbuilder.onlineorders.menu.offers.models.ApplyCouponResponse;
import com.teldevik.appbuilder.onlineorders.splash.models.Area;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontEditTextView;

import de.greenrobot.event.EventBus;

import in.i63.timetotiffin.R;

/**
 * The cart, opened from the quick-cart bar: its lines with + and -, the coupon, the taxes and
 * totals that CartManager works out, and on to the delivery screen. A user without a phone number
 * logs in first.
 */
public class CartFragment extends Fragment {

    /**
     * This request code is passed to startActivityForResult and also sent as an extra, so
     * onActivityResult can tell the login's result apart from others.
     */
    static final int LOGIN_REQUEST_CODE = 345;

    ListView listCart;
    /**
     * The footer holds the coupon box and every total row. showRow and setLabel look up their
     * views in it, not in the root view.
     */
    View footer;
    CustomFontEditTextView editTextCoupon;
    /**
     * Set in onCreateView; it is the shared cart state that both the list and the totals are read
     * from.
     */
    CartManager cartManager = null;
    SharedPrefUtils sharedPrefUtils = null;
    ToolbarInterface toolbarInterface = null;
    QuickCartInterface quickCartInterface = null;
    EventBus eventBus;

    public static CartFragment newInstance() {
        return new CartFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cart, container, false);
        rootView.setBackgroundColor(getResources().getColor(R.color.default_background_color));
        cartManager = CartManager.getInstance(getActivity());
        sharedPrefUtils = new SharedPrefUtils(getActivity());

        listCart = (ListView) rootView.findViewById(R.id.list_cart);
        // Inflated with no parent and added as the list footer, so the totals scroll along under
        // the last cart line.
        footer = inflater.inflate(R.layout.include_cart_list_view_footer, null, false);
        listCart.addFooterView(footer);

        // A coupon copied on the offers tab is ready to apply.
        editTextCoupon = (CustomFontEditTextView) footer.findViewById(R.id.edit_text_coupon);
        editTextCoupon.setText(sharedPrefUtils.getCopiedCoupon());
        footer.findViewById(R.id.btn_apply_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is trimmed so that spaces around a pasted code are not sent with it.
                applyCoupon(editTextCoupon.getText().toString().trim());
            }
        });
        rootView.findViewById(R.id.bottom_continue_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContinueClick();
            }
        });

        // Registering only after the views and cartManager are set means an event handler never
        // finds them null.
        showCart();
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered together with the view, so no event redraws views that are gone; this pairs
        // with the register call in onCreateView.
        eventBus.unregister(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // These casts throw ClassCastException at attach time if the host activity does not
        // implement both interfaces.
        toolbarInterface = (ToolbarInterface) activity;
        quickCartInterface = (QuickCartInterface) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the toolbar and the hidden quick-cart bar are set again
        // after returning from the delivery or login screens.
        toolbarInterface.showMenuItems(false);
        toolbarInterface.setHomeUpEnabled(true);
        quickCartInterface.setVisibility(false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Back on the menu, the quick cart shows again.
        quickCartInterface.setVisibility(true);
        // Cleared so that the fragment keeps no reference to the detached activity.
        toolbarInterface = null;
        quickCartInterface = null;
    }

    /**
     * The server works out the discount on the cart as it stands; the cart without it is kept, so
     * that any change to the cart afterwards takes the coupon off again.
     */
    public void applyCoupon(String couponCode) {
        // Only one coupon applies at a time: once onEvent has set this static flag, further taps
        // on apply do nothing.
        if (MyApplication.isCouponApplied) {
            return;
        }
        Area area = ((MyApplication) getActivity().getApplication()).getCurrentArea();
        ApplyCoupon applyCoupon = new ApplyCoupon();
        applyCoupon.setCloudsiteId(getResources().getInteger(R.integer.restaurant_id));
        applyCoupon.setLocationId(area.getLocationId());
        applyCoupon.setLocalityId(area.getLocalityId());
        applyCoupon.setUserMob(sharedPrefUtils.getUserPhone());
        applyCoupon.setCart(cartManager.getCart());
        // The undiscounted cart is saved here, before the call, and not in onEvent, because by
        // then updateAllCarts has already replaced the cart with the discounted one.
        cartManager.setUndiscountedCart(cartManager.getCart());
        OfferManager.getInstance(getActivity()).applyCoupon(getResources().getInteger(R.integer.restaurant_id), couponCode, applyCoupon);
    }

    public void onEvent(ApplyCouponResponse applyCouponResponse) {
        // The server's message is shown whether the coupon was accepted or refused.
        Toast.makeText(getActivity(), applyCouponResponse.getCouponMessage(), Toast.LENGTH_SHORT).show();
        if (applyCouponResponse.isCouponStatus()) {
            ((MyApplication) getActivity().getApplication()).setApplyCouponResponse(applyCouponResponse);
            // The flag is set after the response is stored, which makes applyCoupon refuse new
            // codes. The cart request is then flagged, and updateAllCarts swaps in the reply's
            // cart before displayDiscountedCart is called.
            MyApplication.isCouponApplied = true;
            cartManager.getCartRequest().setCouponStatus(true);
            cartManager.updateAllCarts(applyCouponResponse.getCart());
            cartManager.displayDiscountedCart();
        }
    }

    public void onEvent(ErrorTypes errorTypes) {
        // type 7: the coupon could not be checked
        if (errorTypes.getType() == 7) {
            // Other error types are ignored here.
            Toast.makeText(getActivity(), getResources().getString(R.string.error_no_response_message), Toast.LENGTH_SHORT).show();
        }
    }

    public void onEvent(CartRequest cartRequest) {
        // Every CartRequest event redraws both the list and the totals; the contents of the event
        // are not read.
        showCart();
    }

    /**
     * The lines are read again each time, because removing a coupon puts back another cart.
     */
    public void showCart() {
        listCart.setAdapter(new CartAdapter(getActivity(), cartManager.getOrderedProductList()));
        Cart cart = cartManager.getCart();
        // Only the rate in brackets depends on this setting; each tax amount row shows whenever
        // its amount is non-zero.
        boolean showTaxes = sharedPrefUtils.isShowTaxes();
        // The sub-total and total always show, even at zero, while every other row hides when its
        // amount is 0.
        showRow(R.id.layout_cart_sub_total, R.id.text_cart_sub_total, cart.getSubTotal(), true);
        showRow(R.id.layout_cart_tax_additional_1, R.id.text_cart_tax_additional_1, cart.getAdditionalTaxAmount(), false);
        setLabel(R.id.text_label_cart_tax_additional_1, cart.getAdditionalTaxLabel(), cart.getAdditionalTax(), cart.getAdditionalTaxDenomination(), showTaxes);
        showRow(R.id.layout_cart_tax_additional_2, R.id.text_cart_tax_additional_2, cart.getAdditionalTax2Amount(), false);
        setLabel(R.id.text_label_cart_tax_additional_2, cart.getAdditionalTax2Label(), cart.getAdditionalTax2(), cart.getAdditionalTax2Denomination(), showTaxes);
        showRow(R.id.layout_cart_tax_additional_3, R.id.text_cart_tax_additional_3, cart.getAdditionalTax3Amount(), false);
        setLabel(R.id.text_label_cart_tax_additional_3, cart.getAdditionalTax3Label(), cart.getAdditionalTax3(), cart.getAdditionalTax3Denomination(), showTaxes);
        showRow(R.id.layout_vat, R.id.text_cart_tax, cart.getVatAmount(), false);
        // VAT has a fixed label and denomination 0, so its rate always reads as a percentage, for
        // example "Vat(5.0%)".
        setLabel(R.id.label_vat, "Vat", cart.getVat(), 0, showTaxes);
        showRow(R.id.layout_cart_discount, R.id.text_cart_discount, cart.getDiscount(), false);
        // An empty cart (sub-total 0) shows no delivery charge, so this row hides even when the
        // manager has a charge set.
        showRow(R.id.layout_delivery_charges, R.id.text_cart_delivery_charges, cart.getSubTotal() > 0 ? cartManager.getDeliveryCharges() : 0, false);
        showRow(R.id.layout_roundoff, R.id.text_cart_roundoff, cart.getRoundOff(), false);
        showRow(R.id.layout_cart_total, R.id.text_cart_total, cart.getTotal(), true);
    }

    void showRow(int layoutId, int amountId, double amount, boolean always) {
        // The amount is added to the text by plain double concatenation, so 120.5 shows as the
        // rupee symbol plus "120.5", and 120 as "120.0".
        footer.findViewById(layoutId).setVisibility(always || amount != 0 ? View.VISIBLE : View.GONE);
        ((TextView) footer.findViewById(amountId)).setText(getResources().getString(R.string.rupee_symbol) + amount);
    }

    /**
     * Denomination 0 is a percentage rate, any other a flat amount.
     */
    void setLabel(int labelId, String label, double rate, int denomination, boolean showTaxes) {
        // For example, the label "Service" with rate 10 and denomination 0 reads "Service(10.0%)";
        // with rate 0, or with showTaxes false, only "Service" shows.
        String unit = denomination == 0 ? "%" : getResources().getString(R.string.rupee_symbol);
        ((TextView) footer.findViewById(labelId)).setText(label + (showTaxes && rate != 0 ? "(" + rate + unit + ")" : ""));
    }

    /**
     * The order goes on only above the minimum order amount, as HomeFragment.isNextAvailable tells
     * the quick cart, and only for a user whose phone number is known: the delivery screen takes
     * the phone from the login and lets no one type it.
     */
    public void onContinueClick() {
        // The minimum comes from the loaded menu's location as a string, and Integer.parseInt
        // throws NumberFormatException for any value that is not a whole number.
        String minimumOrderAmount = MenuManager.getInstance(getActivity()).getMenus().getLocation().getMinimumOrderAmount();
        // The check is <=, so a sub-total equal to the minimum is refused: with a minimum of 200,
        // a sub-total of 200 shows the toast while 200.5 goes on.
        if (cartManager.getCart().getSubTotal() <= Integer.parseInt(minimumOrderAmount)) {
            Toast.makeText(getActivity(), getResources().getString(R.string.menu_minimum_order, getResources().getString(R.string.rupee_symbol) + minimumOrderAmount), Toast.LENGTH_SHORT).show();
        } else if (Utils.isNotEmptyString(sharedPrefUtils.getUserPhone())) {
            openDelivery();
        } else {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("requestCode", LOGIN_REQUEST_CODE);
            startActivityForResult(intent, LOGIN_REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Delivery opens only when the login returned data with isLogin true; otherwise the cart
        // simply stays open.
        if (requestCode == LOGIN_REQUEST_CODE && data != null && data.getBooleanExtra("isLogin", false)) {
            openDelivery();
        }
    }

    public void openDelivery() {
        // The delivery screen is added over the cart rather than replacing it, and goes on the
        // back stack, so pressing back returns to this cart with its views intact.
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_in_left, R.anim.slide_out_right)
                .add(R.id.main_frame, DeliveryFragment.newInstance())
                .addToBackStack(null)
                .commit();
    }
}
