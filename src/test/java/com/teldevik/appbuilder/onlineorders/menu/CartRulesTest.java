/*
 * Unit-level Robolectric tests of CartManager's pricing, with no screens. cartAt resets
 * TestServer, builds a Menus whose location carries the outlet's taxes, delivery charge and
 * free-delivery threshold, hands it to MenuManager, and then takes the singleton CartManager's
 * cart. Products and taxes are built as JSON strings through Gson. Each test adds or changes items
 * and checks the totals the cart works out, with the expected sums traced in the comments.
 */
package com.teldevik.appbuilder.onlineorders.menu;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.teldevik.appbuilder.onlineorders.menu.cart.manager.CartManager;
import com.teldevik.appbuilder.onlineorders.menu.cart.models.Cart;
import com.teldevik.appbuilder.onlineorders.menu.cart.models.Item;
import com.teldevik.appbuilder.onlineorders.menu.managers.MenuManager;
import com.teldevik.appbuilder.onlineorders.menu.models.Menus;
import com.teldevik.appbuilder.onlineorders.menu.models.Product;
import com.teldevik.appbuilder.testutil.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * CartManager's rules: item taxes, the outlet's taxes and VAT, free delivery above the threshold,
 * and the round-off of the total.
 */
@RunWith(RobolectricTestRunner.class)
public class CartRulesTest {

    /**
     * JSON fragments spliced into tax(): the tax's value is either a percentage or a flat amount.
     */
    static final String PERCENT = "\"tax_value_type\":\"percentage\"";
    static final String FLAT = "\"tax_value_type\":\"flat\"";

    CartManager cartManager;

    /** A cart at an outlet with these terms, as its menu gives them. */
    Cart cartAt(String taxes, String deliveryCharge, String threshold) {
        // Reset comes first, and the menus and CartManager below are set up after it.
        TestServer.reset();
        // The charges go in as JSON strings. A minimum order of 0 keeps the minimum out of these
        // rules.
        Menus menus = new Gson().fromJson("{\"location\":{\"taxes\":[" + taxes + "],\"delivery_charge\":\"" + deliveryCharge
                + "\",\"delivery_charge_threshold\":\"" + threshold + "\",\"minimum_order_amount\":\"0\"}}", Menus.class);
        // The outlet's terms reach the cart through MenuManager's menus, so they are set before
        // the cart is fetched.
        MenuManager.getInstance(RuntimeEnvironment.getApplication()).setMenus(menus);
        cartManager = CartManager.getInstance(RuntimeEnvironment.getApplication());
        return cartManager.getCart();
    }

    static Product product(String id, double price, int exempt, String taxes) {
        // The one id fills the product's price id, its price location id and its name suffix, so
        // products with different ids stay separate items.
        return new Gson().fromJson("{\"product_name\":\"P" + id + "\",\"product_price_id\":\"" + id + "\",\"product_price_location_id\":\"" + id
                + "\",\"product_price\":" + price + ",\"tax_exemption_flag\":" + exempt + ",\"taxes\":[" + taxes + "]}", Product.class);
    }

    static String tax(String label, String type, double value) {
        // tax_status 1 goes on every tax built here.
        return "{\"tax_label\":\"" + label + "\"," + type + ",\"tax_value\":" + value + ",\"tax_status\":1}";
    }

    @Test
    public void itemTaxesFollowTheQuantityExceptFlatOnes() {
        Cart cart = cartAt("", "0", "0");
        cartManager.updateQuantity(product("1", 100, 0, tax("GST", PERCENT, 5) + "," + tax("Packaging Charge", FLAT, 10) + "," + tax("Cess", FLAT, 4)), 1, 2);
        Item item = cart.getItems().get(0);
        // 200 + 5% of 200 + 10 + 4: the flat taxes once, whatever the quantity
        assertEquals(224.0, item.getTotal(), 0.001);
        cartManager.updateItem(item, 1);
        // one more: the percentage and the packaging charge grow by half, the other flat tax stays
        assertEquals(334.0, cart.getSubTotal(), 0.001);
        cartManager.updateItem(item, -2);
        // At quantity 1: 100 + 5 (GST) + 5 (packaging) + 4 (cess) = 114.
        assertEquals(114.0, cart.getSubTotal(), 0.001);
    }

    @Test
    public void theOutletTaxesAndVatFallOnItemsWithoutTaxesOfTheirOwn() {
        Cart cart = cartAt(tax("VAT", PERCENT, 5) + "," + tax("Service Tax", PERCENT, 6) + "," + tax("Packing", FLAT, 10), "30", "500");
        cartManager.updateQuantity(product("1", 100, 0, ""), 1, 1);
        // Exempt, so neither VAT nor the outlet's service tax touches its 50.
        cartManager.updateQuantity(product("2", 50, 1, ""), 1, 1);
        cartManager.updateQuantity(product("3", 200, 0, tax("Service Tax", PERCENT, 10)), 1, 1);
        // VAT on the untaxed, not exempt item only
        assertEquals(5.0, cart.getVatAmount(), 0.001);
        // 6% of 100, and the item's own 10% of 200
        assertEquals("Service Tax", cart.getAdditionalTaxLabel());
        assertEquals(26.0, cart.getAdditionalTaxAmount(), 0.001);
        assertEquals("Packing", cart.getAdditionalTax2Label());
        assertEquals(1, cart.getAdditionalTax2Denomination());
        assertEquals(10.0, cart.getAdditionalTax2Amount(), 0.001);
        // 100 + 50 + 200; the taxes are kept apart from the subtotal.
        assertEquals(350.0, cart.getSubTotal(), 0.001);
        // 350 + 5 VAT + 26 service tax + 10 packing + 30 delivery, charged because 350 is below
        // 500, gives 421.
        assertEquals(421.0, cart.getTotal(), 0.001);
    }

    @Test
    public void outletTaxesBeforeVatAndAnItemsOwnFlatTaxAreAllCharged() {
        Cart cart = cartAt(tax("Service Tax", PERCENT, 6) + "," + tax("VAT", PERCENT, 5) + "," + tax("Packing", FLAT, 10), "30", "500");
        // This item's own flat Packing keeps it from the outlet's service tax, so only product 2's
        // 100 bears the 6%.
        cartManager.updateQuantity(product("1", 100, 0, tax("Packing", FLAT, 10)), 1, 1);
        cartManager.updateQuantity(product("2", 100, 0, ""), 1, 1);
        assertEquals("Service Tax", cart.getAdditionalTaxLabel());
        assertEquals(6.0, cart.getAdditionalTaxAmount(), 0.001);
        assertEquals("Packing", cart.getAdditionalTax2Label());
        // The outlet's 10 and the item's own 10 are both charged: 20.
        assertEquals(20.0, cart.getAdditionalTax2Amount(), 0.001);
    }

    @Test
    public void deliveryIsFreeAboveTheThresholdAndTheTotalIsRounded() {
        Cart cart = cartAt("", "30", "500");
        // Two at 250.35 give 500.70, above the 500 threshold, so delivery is free. The total
        // 500.70 rounds to 501 with a round-off of +0.30.
        cartManager.updateQuantity(product("1", 250.35, 0, ""), 1, 2);
        assertEquals(501.0, cart.getTotal(), 0.001);
        assertEquals(0.3, cart.getRoundOff(), 0.001);
        cartManager.updateItem(cart.getItems().get(0), -1);
        // One left: 250.35 + 30 delivery = 280.35, which rounds to 280 with a round-off of −0.35.
        assertEquals(280.0, cart.getTotal(), 0.001);
        assertEquals(-0.35, cart.getRoundOff(), 0.001);
        cartManager.updateQuantity(product("2", 249.65, 0, ""), 1, 1);
        // a subtotal of exactly the threshold still pays delivery
        assertEquals(530.0, cart.getTotal(), 0.001);
        cartManager.removeItem(cart.getItems().get(1));
        // Index 1 goes first, so index 0 still points at the remaining item.
        cartManager.removeItem(cart.getItems().get(0));
        assertEquals(0.0, cart.getTotal(), 0.001);
    }
}
