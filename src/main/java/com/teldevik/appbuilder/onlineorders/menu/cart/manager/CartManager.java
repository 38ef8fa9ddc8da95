/*
 * Keeps a single shopping cart for the app and recomputes its money figures after every change.
 * Callers add, update or remove products or cart items; each change edits the cart's item list and
 * some lookup maps, then calls getUniqueProductCount. That method refreshes the location taxes,
 * works out VAT, the other location taxes, item totals, subtotal, delivery charge and rounding,
 * and posts the shared CartRequest on the default EventBus. Coupon handling swaps the live cart
 * with a stored undiscounted copy, and the resulting CartRequest is written back to the
 * application object so it outlives a new manager instance.
 */
package com.teldevik.appbuilder.onlineorders.menu.cart.manager;

import android.content.Context;
import android.widget.Toast;

import com.teldevik.appbuilder.onlineorders.app.MyApplication;
import com.teldevik.appbuilder.onlineorders.commonutils.CleverTap;
import com.teldevik.appbuilder.onlineorders.commonutils.Events;
import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;
import com.teldevik.appbuilder.onlineorders.menu.cart.models.Cart;
import com.teldevik.appbuilder.onlineorders.menu.cart.models.CartRequest;
import com.teldevik.appbuilder.onlineorders.menu.cart.models.CartTaxes;
import com.teldevik.appbuilder.onlineorders.menu.cart.models.Item;
import com.teldevik.appbuilder.onlineorders.menu.managers.MenuManager;
import com.teldevik.appbuilder.onlineorders.menu.models.Product;
import com.teldevik.appbuilder.onlineorders.menu.models.TaxesType;
import com.teldevik.appbuilder.onlineorders.menu.models.Taxis;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CartManager {

    /**
     * The default bus; each recalculation posts the CartRequest on it so listeners can redraw.
     */
    private EventBus eventBus;
    /**
     * Always the application context, because getInstance passes getApplicationContext() into the
     * constructor.
     */
    private Context context;
    private CartRequest cartRequest = null;
    private MenuManager menuManager = null;
    private static CartManager _instance;
    private Cart cart = null;
    /**
     * Keyed by product name, while cart items are matched by price-location id; updateQuantity
     * uses this map only to choose between changing an existing item and adding a new one.
     */
    private LinkedHashMap<String, Item> placedOrderMap = null;
    /**
     * Price-location id mapped to the running quantity the user has added, read back through
     * getAddedProductQuantity.
     */
    private LinkedHashMap<String, Integer> addedProductMap = null;
    /**
     * Price-location id mapped to the last Product seen for it; handleRemoveCoupon replays the
     * cart from these, so they are not cleared when the cart is rebuilt.
     */
    private LinkedHashMap<String, Product> allProductsMap = null;
    /**
     * Filled from the menu location by calculateLocationTaxes; locationTaxLabel holds the labels
     * in the same order, so index k matches in both lists.
     */
    private List<Taxis> locationTaxes = null;
    private List<String> locationTaxLabel = new ArrayList<>();
    /**
     * Copy of the cart without a discount; removeCoupon makes it the live cart again.
     */
    private Cart undiscountedCart = null;

    /**
     * Reuses the CartRequest and Cart stored on the application object when present, so items
     * survive after reset or getNewInstance create a fresh manager.
     */
    private CartManager(Context context) {
        this.context = context;

        cartRequest = ((MyApplication) context.getApplicationContext()).getCartRequest();

        if(null==cartRequest) {
            cartRequest = new CartRequest();
        }

        cart = cartRequest.getCart();
        if(null==cart) {
            cart = new Cart();
        }

        this.eventBus = EventBus.getDefault();
        this.placedOrderMap = new LinkedHashMap<>();
        this.addedProductMap = new LinkedHashMap<>();
        this.allProductsMap = new LinkedHashMap<>();
        menuManager = MenuManager.getInstance(context);
    }


    /**
     * Lazy singleton with no synchronisation, so it is meant to be called from one thread.
     */
    public static CartManager getInstance(Context context) {
        if(null==_instance) {
            _instance = new CartManager(context.getApplicationContext());
        }
        return _instance;
    }

    /**
     * Drops the current instance; the new one reloads whatever CartRequest the application object
     * still holds.
     */
    public static CartManager getNewInstance(Context context)  {
        _instance = null;
        return getInstance(context);
    }


    /**
     * Clears the singleton and the application's CartRequest so the next getInstance starts from
     * an empty CartRequest and Cart; this object's own cart field is left as it was.
     */
    public void reset() {
        _instance = null;
        cartRequest = null;
        ((MyApplication) context.getApplicationContext()).setCartRequest(null);
        placedOrderMap = new LinkedHashMap<>();
        addedProductMap = new LinkedHashMap<>();
        allProductsMap  = new LinkedHashMap<>();
        MyApplication.isCouponApplied = false;
        MyApplication.ifPreorderOpen = false;
        MyApplication.isCartFragment = true;
    }

    /**
     * Argument i is the step added to an existing item's quantity (for example +1 or -1), and
     * quantity is the starting count for a product not yet placed. With a coupon applied, the only
     * effect is removing the coupon, and the caller has to repeat the change afterwards.
     */
    public void updateQuantity(Product product, int i, int quantity) {



        if (MyApplication.isCouponApplied) {

            removeCoupon();
            Toast.makeText(context,"You need to reapply the coupon",Toast.LENGTH_SHORT).show();

        } else {

            // Example: for a product already placed, i = -1 with quantity = 1 lowers the item by
            // one, and the added count then drops by 1 * -1.
            if (placedOrderMap.containsKey(product.getProductName())) {


                List<Item> list = cart.getItems();

                for (int i2 = 0; i2 < list.size(); i2++) {

                    if (product.getProductPriceLocationId().equalsIgnoreCase(list.get(i2).getProductPriceLocationId())) {

                        Item item = list.get(i2);

                        // Item total here is price times quantity; calculateAllTaxes later adds
                        // the item's non-location taxes on top of it.
                        item.setQuantity(item.getQuantity() + i);
                        item.setTotal(item.getProductPrice() * item.getQuantity());

                        MyLogger.e("updating quantity", "total " + item.getTotal());

                        // Taxes are rebuilt from the product's tax list for the new quantity
                        // instead of being scaled from the old amounts.
                        item.setTaxes(setUpTaxes(product.getProductPrice(), product.getTaxes(), item.getQuantity()));


                        list.set(i2, item);

                    }

                }


            } else {

                addProduct(product, quantity);


            }

            // Records the signed change quantity * i for this price-location id and keeps the
            // product so handleRemoveCoupon can add it again.
            if (addedProductMap.containsKey(product.getProductPriceLocationId())) {
                addedProductMap.put(product.getProductPriceLocationId(), addedProductMap.get(product.getProductPriceLocationId()) + quantity * i);
                allProductsMap.put(product.getProductPriceLocationId(), product);
            } else {
                addedProductMap.put(product.getProductPriceLocationId(), i * quantity);
                allProductsMap.put(product.getProductPriceLocationId(), product);
            }

        }

        // Called for its side effect: it recomputes all totals and posts the cart.
        int uniqueProductSize = getUniqueProductCount();



    }

    /**
     * Takes the product out of both maps and removes every cart item whose price-location id
     * matches, ignoring case; the stored Product in allProductsMap is kept.
     */
    public void removeProduct(Product product) {

        if (MyApplication.isCouponApplied) {

            removeCoupon();
            Toast.makeText(context,"You need to reapply the coupon", Toast.LENGTH_SHORT).show();

        } else {

            placedOrderMap.remove(product.getProductName());
            addedProductMap.remove(product.getProductPriceLocationId());

            List<Item> list = cart.getItems();

            for(int i2=0; i2<list.size(); i2++){

                if(product.getProductPriceLocationId().equalsIgnoreCase(list.get(i2).getProductPriceLocationId())) {

                    Item item = list.get(i2);

                    cart.getItems().remove(item);

                }

            }

        }

        int uniqueProductSize=getUniqueProductCount();

    }


    /**
     * Builds a new cart item from the product. Integer.parseInt throws NumberFormatException if
     * the product's price id is not numeric, and in that case nothing is added to the cart.
     */
    public void addProduct(Product product, int quantity) {

        Item item = new Item();

        item.setProductName(product.getProductName());
        item.setProductPriceId(Integer.parseInt(product.getProductPriceId()));
        item.setProductPriceLocationId(product.getProductPriceLocationId());

        item.setTaxExemptionFlag(product.getTaxExemptionFlag());
        item.setProductLocationTaxType(product.getProductLocationTaxType());

        item.setQuantity(quantity);
        item.setProductPrice(product.getProductPrice());
        item.setTotal(quantity * product.getProductPrice());



        MyLogger.e("add product","total " + item.getTotal());

        item.setTaxes(setUpTaxes(product.getProductPrice(),product.getTaxes(),quantity));

        // Registered under the product name so a later updateQuantity for the same product changes
        // this item instead of adding another one.
        placedOrderMap.put(product.getProductName(), item);


        cart.getItems().add(item);

        int uniqueProductSize=getUniqueProductCount();


        // Sends an analytics event for each added product, including the items that
        // handleRemoveCoupon adds again while rebuilding the cart.
        CleverTap cleverTap = new CleverTap(context);
        cleverTap.sendAddProductEvent(product);

    }


    /**
     * Gives one CartTaxes for each product tax. Percentage taxes grow with quantity, for example
     * price 200, quantity 3 and 5% gives 3 * 200 * 0.05 = 30. A flat tax of 10 stays 10 whatever
     * the quantity. A value type that matches neither leaves the amount at the CartTaxes default.
     */
    public List<CartTaxes> setUpTaxes(double productPrice, List<Taxis> taxes, int quantity) {


        List<CartTaxes> localCartTaxes = new ArrayList<>();


        for(int k=0; k<taxes.size(); k++) {

            CartTaxes cartTaxes = new CartTaxes();

            cartTaxes.setTaxLabel(taxes.get(k).getTaxLabel());
            cartTaxes.setTaxValueType(taxes.get(k).getTaxValueType());
            cartTaxes.setTaxStatus(taxes.get(k).getTaxStatus());
            cartTaxes.setTaxValue(taxes.get(k).getTaxValue());



                if(taxes.get(k).getTaxValueType().equalsIgnoreCase(TaxesType.PERCENTAGE.toString())) {

                    cartTaxes.setTaxAmount(quantity * productPrice * (0.01  * taxes.get(k).getTaxValue()));

                }else if(taxes.get(k).getTaxValueType().equalsIgnoreCase(TaxesType.FLAT.toString())) {

                    cartTaxes.setTaxAmount(taxes.get(k).getTaxValue());

                }



            localCartTaxes.add(cartTaxes);

        }


        return localCartTaxes;
    }


    /**
     * Changes an item already in the cart by step i, using the same coupon rule as updateQuantity.
     */
    public void updateItem(Item item, int i) {
        if (MyApplication.isCouponApplied) {


            removeCoupon();
            Toast.makeText(context,"You need to reapply the coupon",Toast.LENGTH_SHORT).show();

        } else {

            List<Item> itemList = cart.getItems();


            for (int i2 = 0; i2 < itemList.size(); i2++) {
                if (item.getProductPriceLocationId() == itemList.get(i2).getProductPriceLocationId()) {

                    // Must run before the quantity changes, because reevaluateTaxes scales each
                    // amount by (old + i) / old and reads old from the item.
                    item.setTaxes(reevaluateTaxes(item,i));
                    item.setQuantity(item.getQuantity() + i);
                    item.setTotal(item.getProductPrice() * item.getQuantity());

                    MyLogger.e("updating item quantity","total "+item.getTotal());

                    itemList.set(i2, item);
                }
            }

            // Assumes the item's id already has an entry in addedProductMap; the map returns a
            // null Integer for a missing key, and unboxing it would throw.
            addedProductMap.put(String.valueOf(item.getProductPriceLocationId()), addedProductMap.get(String.valueOf(item.getProductPriceLocationId())) + i);
        }
        
        int unqiueItemSize = getUniqueProductCount();

    }

    /**
     * Decrements the added count by one, or removes the entry when it is at 1, then removes the
     * item object from the cart list.
     */
    public void removeItem(Item item) {

        if (MyApplication.isCouponApplied) {
            removeCoupon();
            Toast.makeText(context,"You need to reapply the coupon",Toast.LENGTH_SHORT).show();

        } else {

            placedOrderMap.remove(item.getProductName());


            if (addedProductMap.get(String.valueOf(item.getProductPriceLocationId())) ==1) {
                addedProductMap.remove(String.valueOf(item.getProductPriceLocationId()));
            } else {
                addedProductMap.put(String.valueOf(item.getProductPriceLocationId()), addedProductMap.get(String.valueOf(item.getProductPriceLocationId())) - 1);
            }

            cart.getItems().remove(item);


            int unqiueItemSize = getUniqueProductCount();

        }
    }





    /**
     * Scales each existing tax amount in proportion to the new quantity. Example: a percentage
     * amount of 30 at quantity 3 with a change of +1 becomes 30 * 4 / 3 = 40. A flat tax labelled
     * "Packaging Charge" scales the same way; any other flat tax keeps its amount while quantity
     * is zero or more.
     */
    public List<CartTaxes> reevaluateTaxes(Item item, int quantity) {


        List<CartTaxes> cartTaxesList = new ArrayList<>();

        for(int i=0; i<item.getTaxes().size(); i++) {

            CartTaxes cartTaxes = new CartTaxes();

            cartTaxes.setTaxLabel(item.getTaxes().get(i).getTaxLabel());
            cartTaxes.setTaxValueType(item.getTaxes().get(i).getTaxValueType());
            cartTaxes.setTaxStatus(item.getTaxes().get(i).getTaxStatus());
            cartTaxes.setTaxValue(item.getTaxes().get(i).getTaxValue());


            if(item.getTaxes().get(i).getTaxValueType().equalsIgnoreCase(TaxesType.PERCENTAGE.toString())) {

                cartTaxes.setTaxAmount( item.getTaxes().get(i).getTaxAmount() * ((double)(item.getQuantity() + quantity)/ (item.getQuantity()* 1.0)));

            }else if(item.getTaxes().get(i).getTaxValueType().equalsIgnoreCase(TaxesType.FLAT.toString())){

                if(item.getTaxes().get(i).getTaxLabel().equalsIgnoreCase("Packaging Charge")) {
                    cartTaxes.setTaxAmount( item.getTaxes().get(i).getTaxAmount() * ((double)(item.getQuantity() + quantity)/ (item.getQuantity()* 1.0)));
                } else {
                    cartTaxes.setTaxAmount( item.getTaxes().get(i).getTaxAmount() * (item.getQuantity()>= 0 ? 1 : 0));
                }




            }


            cartTaxesList.add(cartTaxes);

        }

        return cartTaxesList;

    }


    /**
     * Returns the cart's own list, not a copy, so changes made by the caller reach the cart.
     */
    public List<Item> getOrderedProductList() {
        List<Item> orderedProductList = cart.getItems();
        return orderedProductList;
    }

    /**
     * Order matters: location taxes must be loaded before VAT and the other taxes are computed,
     * and calculateAllTaxes rewrites each item total before calculateSubTotal sums them. Returns
     * the number of cart lines, not the sum of quantities.
     */
    public int getUniqueProductCount() {

        int count = 0;

        calculateLocationTaxes();
        calculateVat();
        calculateAllTaxes();
        calculateSubTotal();

        // Item totals already include their non-location taxes, so only the location-level tax
        // amounts, VAT and the discount are applied here.
        cart.setTotal(cart.getSubTotal() + cart.getAdditionalTaxAmount() +  cart.getAdditionalTax2Amount() + cart.getAdditionalTax3Amount() + cart.getVatAmount() - cart.getDiscount());


        // Delivery is charged only when the cart has a positive subtotal, so an empty cart totals
        // zero.
        if (this.cart.getSubTotal() > 0.00d) {
            cart.setTotal(cart.getTotal() + getDeliveryCharges());
        }


        // Example: a total of 101.37 rounds to 101, so roundOff is -0.37 and the total becomes
        // 101; 101.50 gives a roundOff of 0.50 and a total of 102. Rounding mode 4 is
        // BigDecimal.ROUND_HALF_UP.
        double rounding = Math.round(this.cart.getTotal()) - this.cart.getTotal();
        BigDecimal bigDecimal = new BigDecimal(rounding).setScale(2,4);

        cart.setRoundOff(bigDecimal.doubleValue());

        cart.setTotal(Math.round(cart.getTotal()));

        // The same CartRequest object is posted each time, so subscribers read the current cart
        // from it.
        cartRequest.setCart(cart);


        eventBus.post(cartRequest);

        count = this.cart.getItems().size();

        return count;
    }



    /**
     * Recomputes only the total from the amounts already stored on the cart, with no tax or
     * subtotal pass, for use after a discounted cart has been set. Unlike getUniqueProductCount,
     * it adds the delivery charge even when the subtotal is zero.
     */
    public int displayDiscountedCart() {

        cart.setTotal(cart.getSubTotal() + this.getDeliveryCharges() + cart.getAdditionalTaxAmount() +  cart.getAdditionalTax2Amount() + cart.getAdditionalTax3Amount() + cart.getVatAmount() - cart.getDiscount() );

        double rounding = Math.round(this.cart.getTotal()) - this.cart.getTotal();
        BigDecimal bigDecimal = new BigDecimal(rounding).setScale(2,4);

        cart.setRoundOff(bigDecimal.doubleValue());

        cart.setTotal(Math.round(this.cart.getTotal()));



        eventBus.post(cartRequest);

        int uniqueProductSize = this.cart.getItems().size();
        return uniqueProductSize;
    }

    public Cart getUndiscountedCart() {
        return undiscountedCart;
    }

    public void setUndiscountedCart(Cart undiscountedCart) {
        this.undiscountedCart = undiscountedCart;
    }

    public CartRequest getCartRequest() { return cartRequest; }

    public Cart getCart() { return cart; }


    /**
     * Runs only when the location defines a non-zero VAT rate; otherwise vatAmount keeps its
     * previous value.
     */
    public void calculateVat() {


        setVatValue();

        if(cart.getVat() != 0) {

            double newVat = 0.0d;

            for (int j = 0; j < cart.getItems().size(); j++) {

                double value = 0.0d;

                Item obj = cart.getItems().get(j);


                for (int i = 0; i < obj.getTaxes().size(); i++) {


                    if(obj.getTaxes().get(i).getTaxValueType().equalsIgnoreCase(TaxesType.PERCENTAGE.toString())) {

                        if (obj.getTaxes().get(i).getTaxLabel().equalsIgnoreCase("Vat")) {
                            value+=obj.getTaxes().get(i).getTaxAmount();
                        }

                    }else if(obj.getTaxes().get(i).getTaxValueType().equalsIgnoreCase(TaxesType.FLAT.toString())){

                        if (obj.getTaxes().get(i).getTaxLabel().equalsIgnoreCase("Vat")) {

                            value += obj.getTaxes().get(i).getTaxAmount();

                        }

                    }

                }

                // An item with its own VAT tax contributes that amount. An item with no taxes at
                // all and a tax-exemption flag of 0 gets the location rate instead, for example
                // price 100, quantity 2 and 5% gives 10. Items with other taxes but no VAT add
                // nothing.
                if (value > 0.0) {
                    newVat += (double) (value);
                } else {

                    if (obj.getTaxes().size() == 0 && obj.getTaxExemptionFlag() == 0) {

                        newVat += (double) (obj.getProductPrice() * obj.getQuantity() * (0.01 * cart.getVat()));

                    }
                }

            }


            // Rounded half-up to two decimals.
            cart.setVatAmount(BigDecimal.valueOf(newVat).setScale(2,4).doubleValue());


        }

    }


    /**
     * Sums item totals, which at this point already include each item's non-location taxes from
     * calculateAllTaxes.
     */
    public void calculateSubTotal() {

        double subTotal = 0.0d;

        for(int i=0; i<cart.getItems().size(); i++) {

            Item obj = cart.getItems().get(i);

            subTotal += obj.getTotal();

        }



        cart.setSubTotal(subTotal);



    }

    /**
     * Fills up to three additional-tax slots on the cart from the location's non-VAT taxes, then
     * resets every item total to price times quantity plus its taxes that are not location taxes.
     * Needs calculateLocationTaxes to have run first, or locationTaxes is null.
     */
    public void calculateAllTaxes() {

        cart.setAdditionalTaxAmount(0.0d);
        cart.setAdditionalTax2Amount(0.0d);
        cart.setAdditionalTax3Amount(0.0d);


        int oneTax =0;


        // The label check below skips VAT at any index.
        for(int k= 0; k< locationTaxes.size(); k++) {


            if(!locationTaxes.get(k).getTaxLabel().equalsIgnoreCase("vat")) {

                double newVat = 0.0d;


                // For each item, the amounts of its own taxes whose label matches this location
                // tax are added up. If none match and the item has no taxes and is not exempt, the
                // location tax is applied: a percentage on quantity times price, or a flat value
                // once per item.
                for (int j = 0; j < cart.getItems().size(); j++) {


                    double value = 0.0d;

                    Item obj = cart.getItems().get(j);


                    for (int i = 0; i < obj.getTaxes().size(); i++) {


                        if (obj.getTaxes().get(i).getTaxLabel().equalsIgnoreCase(locationTaxes.get(k).getTaxLabel())) {

                            if(obj.getTaxes().get(i).getTaxValueType().equalsIgnoreCase(TaxesType.PERCENTAGE.toString())) {

                                if(!obj.getTaxes().get(i).getTaxLabel().equalsIgnoreCase("Vat")) {
                                    value+=obj.getTaxes().get(i).getTaxAmount();
                                }

                            }else if(obj.getTaxes().get(i).getTaxValueType().equalsIgnoreCase(TaxesType.FLAT.toString())){
                                value += obj.getTaxes().get(i).getTaxAmount();

                            }

                        }

                    }

                    if (value > 0.0) {
                        newVat += (double) (value);
                    } else {


                        if (obj.getTaxes().size() == 0 && obj.getTaxExemptionFlag() == 0) {

                            if(locationTaxes.get(k).getTaxValueType().equalsIgnoreCase(TaxesType.PERCENTAGE.toString())) {

                                if(!locationTaxes.get(k).getTaxLabel().equalsIgnoreCase("Vat")) {
                                    newVat +=  ((obj.getQuantity() * obj.getProductPrice()) * (0.01 * locationTaxes.get(k).getTaxValue()));
                                }

                            }else if(locationTaxes.get(k).getTaxValueType().equalsIgnoreCase(TaxesType.FLAT.toString())){


                                if(!locationTaxes.get(k).getTaxLabel().equalsIgnoreCase("Vat")) {
                                    newVat  += locationTaxes.get(k).getTaxValue();
                                }

                            }



                        }
                    }

                }

                // oneTax counts only the non-VAT taxes, so the first one fills slot 1 even when
                // VAT comes before it in the list. A fourth or later non-VAT tax matches no case,
                // so its amount is not stored on the cart.
                switch (++oneTax) {


                    case 1:

                        cart.setAdditionalTaxLabel(locationTaxLabel.get(k));
                        cart.setAdditionalTaxDenomination(locationTaxes.get(k).getTaxValueType().equalsIgnoreCase(TaxesType.PERCENTAGE.toString()) ? 0 : 1);
                        cart.setAdditionalTax(locationTaxes.get(k).getTaxValue());
                        // Slot amounts are rounded half-up to three decimals, while VAT uses two.
                        cart.setAdditionalTaxAmount(BigDecimal.valueOf(newVat).setScale(3,4).doubleValue());

                        break;


                    case 2:

                        cart.setAdditionalTax2Label(locationTaxLabel.get(k));
                        cart.setAdditionalTax2Denomination(locationTaxes.get(k).getTaxValueType().equalsIgnoreCase(TaxesType.PERCENTAGE.toString()) ? 0 : 1);
                        cart.setAdditionalTax2(locationTaxes.get(k).getTaxValue());
                        cart.setAdditionalTax2Amount(BigDecimal.valueOf(newVat).setScale(3,4).doubleValue());
                        break;


                    case 3:

                        cart.setAdditionalTax3Label(locationTaxLabel.get(k));
                        cart.setAdditionalTax3Denomination(locationTaxes.get(k).getTaxValueType().equalsIgnoreCase(TaxesType.PERCENTAGE.toString()) ? 0 : 1);
                        cart.setAdditionalTax3(locationTaxes.get(k).getTaxValue());
                        cart.setAdditionalTax3Amount(BigDecimal.valueOf(newVat).setScale(3,4).doubleValue());
                        break;

                }


            }

        }





        // Taxes whose label is not among the location labels stay with the item; the list check
        // uses exact, case-sensitive labels. Percentage taxes labelled VAT are left out here
        // because calculateVat counts them.
        for(int j=0; j<cart.getItems().size(); j++) {
            double value=0.0d;
            Item obj = cart.getItems().get(j);

            for(int i=0; i<obj.getTaxes().size(); i++) {

                if(!locationTaxLabel.contains(obj.getTaxes().get(i).getTaxLabel())) {

                    if(obj.getTaxes().get(i).getTaxValueType().equalsIgnoreCase(TaxesType.PERCENTAGE.toString())) {
                        if(!obj.getTaxes().get(i).getTaxLabel().equalsIgnoreCase("Vat")) {
                            value+=obj.getTaxes().get(i).getTaxAmount();
                        }

                    }else if(obj.getTaxes().get(i).getTaxValueType().equalsIgnoreCase(TaxesType.FLAT.toString())){
                        value += obj.getTaxes().get(i).getTaxAmount();

                    }

                }



            }

             MyLogger.e("product taxes",""+value);
            // Total is rebuilt from price and quantity every pass, so repeated recalculations do
            // not add the same taxes more than once.
            obj.setTotal(obj.getProductPrice() * obj.getQuantity());
            obj.setTotal(obj.getTotal() + value);
            MyLogger.e("value after tax","total "+obj.getTotal());
        }

    }


    public void setTotalTax() {

        cart.setAdditionalTaxAmount(cart.getAdditionalTaxAmount());

    }


    /**
     * Adds the location delivery charge to the current total and records it on the cart; parse
     * errors and missing menu data are caught and only printed.
     */
    public void addDeliveryChargesToTotal() {

        try {

            String cat = menuManager.getMenus().getLocation().getDeliveryCharge();


            if (null != cat) {

                double deliveryCharge = Double.parseDouble(menuManager.getMenus().getLocation().getDeliveryCharge());

                cart.setDeliveryCharge(deliveryCharge);

                cart.setTotal(cart.getTotal() + deliveryCharge);

            }

        } catch(Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns 0 when menu or location data is missing. Otherwise the charge is parsed from the
     * location strings, so a null or non-numeric threshold or charge makes Double.parseDouble
     * throw out of this method.
     */
    public double getDeliveryCharges() {


        if (menuManager != null && menuManager.getMenus() != null && menuManager.getMenus().getLocation() != null) {

            // delivery is free only when a minimum order amount exists and the subtotal exceeds a positive threshold
            if(menuManager.getMenus().getLocation().getMinimumOrderAmount() != null
                    && Double.parseDouble(menuManager.getMenus().getLocation().getDeliveryChargeThreshold()) > 0
                    && cart.getSubTotal() > Double.parseDouble(menuManager.getMenus().getLocation().getDeliveryChargeThreshold())) {

                 return 0.00;

             } else {
                return Double.parseDouble(menuManager.getMenus().getLocation().getDeliveryCharge());
            }



        } else {

            return 0.00;

        }

    }


    public LinkedHashMap<String, Integer> getAddedProductMap() {
        return addedProductMap;
    }

    /**
     * Matches keys by prefix, so with keys "12" and "123", asking for "12" adds both counts
     * together.
     */
    public int getAddedProductQuantity(String plId) {

        int quantity = 0;
        for(String key: addedProductMap.keySet()) {
            if(null != key && null != plId && key.startsWith(plId)) {
                quantity += addedProductMap.get(key);
            }
        }
        return quantity;
    }

    /**
     * Zeroes the discount on the current cart, then makes the stored undiscounted cart the live
     * one, so setUndiscountedCart has to hold a copy before a coupon is applied.
     */
    public void removeCoupon() {

        cart.setDiscount(0.0d);
        getCartRequest().setCart(getUndiscountedCart());
        cartRequest.setCouponStatus(false);
        cart = getUndiscountedCart();

        ((MyApplication) context.getApplicationContext()).setCartRequest(getCartRequest());

        MyApplication.isCouponApplied = false;
        eventBus.post(cartRequest);

    }


    /**
     * Makes the given cart the live one, rounds its discount half-up to two decimals, posts it and
     * saves the request on the application object.
     */
    public void updateAllCarts( Cart newCart) {

        getCartRequest().setCart(newCart);
        cart = newCart;
        newCart.setDiscount(BigDecimal.valueOf(newCart.getDiscount()).setScale(2,4).doubleValue());
        eventBus.post(cartRequest);

        ((MyApplication) context.getApplicationContext()).setCartRequest(getCartRequest());


    }

    /**
     * Rebuilds the cart from scratch by replaying each old item through updateQuantity with step 1
     * and the item's quantity. Because placedOrderMap is cleared first, every replay goes through
     * addProduct. The products come from allProductsMap, and MyApplication.isCouponApplied must be
     * false, otherwise updateQuantity only removes the coupon.
     */
    public void handleRemoveCoupon() {

        addedProductMap = new LinkedHashMap<>();
        placedOrderMap = new LinkedHashMap<>();
        Cart tempCart = cart;
        cart = new Cart();


        // Sets the VAT rate on the new empty cart before any item is added again.
        setVatValue();


        for (int i = 0; i < tempCart.getItems().size(); i++) {

            Item obj = tempCart.getItems().get(i);
            updateQuantity(allProductsMap.get(obj.getProductPriceLocationId()), 1, obj.getQuantity());
            int unqiueITemSize = getUniqueProductCount();

        }

        updateAllCarts(cart);

    }

    /**
     * Copies the location's VAT rate onto the cart; when several taxes are labelled VAT, the last
     * one wins, and with none the cart's rate is left unchanged.
     */
    public void setVatValue() {

        for (int i = 0; i < menuManager.getMenus().getLocation().getTaxes().size(); i++) {
            if (menuManager.getMenus().getLocation().getTaxes().get(i).getTaxLabel().equalsIgnoreCase("vat")) {
                cart.setVat(menuManager.getMenus().getLocation().getTaxes().get(i).getTaxValue());
            }
        }

    }

    public boolean isVatAvailable() {

        boolean found = false;
        for (int i = 0; i < menuManager.getMenus().getLocation().getTaxes().size(); i++) {
            if (menuManager.getMenus().getLocation().getTaxes().get(i).getTaxLabel().equalsIgnoreCase("vat")) {
                found = true;
                break;
            }

        }


        return found;

    }


    /**
     * Reloads the location tax list and rebuilds the label list from it in the same order, which
     * calculateAllTaxes depends on when it reads label k.
     */
    public void calculateLocationTaxes() {

        locationTaxes = menuManager.getMenus().getLocation().getTaxes();

        locationTaxLabel.clear();
        for (int i = 0; i < menuManager.getMenus().getLocation().getTaxes().size(); i++) {
           locationTaxLabel.add(menuManager.getMenus().getLocation().getTaxes().get(i).getTaxLabel());

        }

    }

    /**
     * Rebuilds the added-quantity map from the cart items and posts a bare Events object so
     * listeners refresh their counts.
     */
    public void recalculateItems() {
        addedProductMap = new LinkedHashMap<>();
        for (int i = 0; i < cart.getItems().size(); i++) {
            addedProductMap.put(cart.getItems().get(i).getProductPriceLocationId(), cart.getItems().get(i).getQuantity());
        }

        eventBus.post(new Events());
    }
}
