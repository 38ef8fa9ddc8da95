/*
 * Lists the items of the current cart order, each with its name, quantity and line total.
 */
package com.teldevik.appbuilder.onlineorders.payment.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.teldevik.appbuilder.onlineorders.menu.cart.manager.CartManager;
import com.teldevik.appbuilder.onlineorders.menu.cart.models.Item;

import in.i63.timetotiffin.R;

import java.util.List;

public class PlacedOrderListAdapter extends ArrayAdapter {

    Context context;
    int layoutResourceId;

    CartManager cartManager = null;

    List<Item> items;


    /**
     * The item list is fetched once from the CartManager singleton here; the superclass is given
     * no data, so getCount and getView read only items.
     */
    public PlacedOrderListAdapter(Context context) {
        super(context, R.layout.list_item_cart);

        this.context = context;
        this.layoutResourceId = R.layout.list_item_cart;
        cartManager = CartManager.getInstance(context);
        items = cartManager.getOrderedProductList();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater =
                (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new row is inflated on every call, and convertView is not used.
        ViewGroup rowView = (ViewGroup) inflater.inflate(R.layout.placed_order_list_item, null, false);


        TextView headText = (TextView) rowView.findViewById(R.id.text_item_name);
        TextView amountText = (TextView) rowView.findViewById(R.id.text_item_amount);


        Item item = items.get(position);
        // The name line joins product name, " X " and quantity, so a quantity of 3 ends the line
        // with " X 3".
        headText.setText(item.getProductName() + " X " + item.getQuantity());
        // The amount is the rupee_symbol string followed by the line total, computed as product
        // price multiplied by quantity.
        amountText.setText(context.getResources().getString(R.string.rupee_symbol) + (item.getProductPrice() * item.getQuantity()));


        return rowView;
    }

}
