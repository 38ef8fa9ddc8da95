/*
 * Binds cart Item objects to rows that show a name, a rupee price, a quantity and minus/plus
 * buttons, and turns each press into a call on CartManager. getView reuses row views through a
 * ChildViewHolder kept in the row's tag. A press either rewrites the quantity text directly, or
 * reloads the item list from the cart manager and calls notifyDataSetChanged so the rows are bound
 * again. The row count comes from the adapter's own items field, not from ArrayAdapter's storage.
 */
package com.teldevik.appbuilder.onlineorders.menu.adapters;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldevik.appbuilder.onlineorders.menu.cart.manager.CartManager;
import com.teldevik.appbuilder.onlineorders.menu.cart.models.Item;

import in.i63.timetotiffin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Cart adapter.
 */
public class CartAdapter extends ArrayAdapter {

    /**
     * The Context.
     */
    Context context;
    /**
     * The Layout resource id.
     */
    int layoutResourceId;
    /**
     * The Cart manager.
     */
    CartManager cartManager = null;

    /**
     * The Items.
     */
    List<Item> items;

    /**
     * Instantiates a new Cart adapter.
     *
     * @param context the context
     * @param items   the items
     */
    public CartAdapter(Context context, List<Item> items) {
        // The superclass gets no list, so its own storage stays empty; getCount below takes the
        // count from items instead.
        super(context, R.layout.list_item_cart);
        this.context = context;
        layoutResourceId = R.layout.list_item_cart;
        // The cart manager is fetched once here and used by every button listener that getView
        // creates.
        cartManager = CartManager.getInstance(context);
        this.items = items;
        // A null list is replaced by an empty one, so getCount and getView never dereference null.
        if (this.items == null)
            this.items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // Counts the items field, which the minus button can replace with a fresh list from the
        // cart manager.
        return items.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View row = convertView;

        try {
            LayoutInflater layoutInflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

            final ChildViewHolder holder;

            // A recycled row already carries its holder in its tag, so the findViewById lookups
            // run once per inflated row.
            if (row == null) {

                row = layoutInflater.inflate(R.layout.list_item_cart, null, false);

                holder = new ChildViewHolder();

                holder.headText = (TextView) row.findViewById(R.id.cart_screen_item_name);
                holder.amountText = (TextView) row.findViewById(R.id.cart_screen_item_amount);

                holder.negativeButton = (Button) row.findViewById(R.id.negativeButton);
                holder.positiveButton = (Button) row.findViewById(R.id.positiveButton);
                holder.quantityText = (TextView) row.findViewById(R.id.quantityText);

                holder.addToCart = (RelativeLayout) row.findViewById(R.id.add_to_cart);

                holder.categoryBar = (View) row.findViewById(R.id.category_bar);

                row.setTag(holder);

            } else {

                holder = (ChildViewHolder) row.getTag();

            }
            try {
                // The divider bar is hidden under the last row: with 3 items, position 2 hides it
                // and positions 0 and 1 show it. Any exception here is swallowed so the rest of
                // the row is still filled.
                if (position == items.size() - 1 || position == items.size()) {
                    holder.categoryBar.setVisibility(View.GONE);
                } else {
                    holder.categoryBar.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {

            }

            final Item item = items.get(position);

            if (item != null) {

                holder.headText.setText(item.getProductName());

                // The price is the rupee symbol string followed by the product price, so a price
                // of 120 shows as the symbol then "120".
                holder.amountText.setText(context.getResources().getString(R.string.rupee_symbol) + item.getProductPrice());

                holder.quantityText.setText(String.valueOf(item.getQuantity()));

                // Listeners are set again on every bind, so a recycled row always acts on the item
                // now at this position, captured as the final item.
                holder.negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // At quantity 0 nothing is removed. If the cart list is already empty,
                            // the press leaves the screen through the host's back handling, which
                            // needs the context to be an AppCompatActivity.
                            if (item.getQuantity() == 0) {
                                if (items.size() == 0) {
                                    try {
                                        ((AppCompatActivity) context).onBackPressed();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (item.getQuantity() == 1) {
                                // Removing the last unit deletes the item, then items is replaced
                                // with the cart manager's current ordered list so getCount and
                                // getView no longer see the removed entry.
                                cartManager.removeItem(item);
                                notifyDataSetChanged();
                                items = cartManager.getOrderedProductList();
                                notifyDataSetChanged();
                            } else {
                                // The text drops before the cart changes: at quantity 3 it shows 2
                                // and updateItem is called with -1. No notifyDataSetChanged
                                // follows, so only this row's text changes.
                                holder.quantityText.setText(String.valueOf(item.getQuantity() - 1));
                                cartManager.updateItem(item, -1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                holder.positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Shows the quantity plus one, updates the cart, then rebinds all rows
                            // so each row reads its quantity from its item again.
                            holder.quantityText.setText(String.valueOf(item.getQuantity() + 1));
                            cartManager.updateItem(item, 1);
                            notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                holder.quantityText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the quantity number acts exactly like the plus button.
                        holder.positiveButton.performClick();
                        holder.positiveButton.invalidate();
                    }
                });
            }
        } catch (Exception e) {

        }
        return row;
    }

    /**
     * Holder for the views of a cart list item.
     */
    static class ChildViewHolder {
        /**
         * The Head text.
         */
        TextView headText;
        /**
         * The Sub head text.
         */
        TextView subHeadText;
        /**
         * The Amount text.
         */
        TextView amountText;
        /**
         * The Quantity.
         */
        int quantity = 0;
        /**
         * The Negative button.
         */
        Button negativeButton;
        /**
         * The Positive button.
         */
        Button positiveButton;
        /**
         * The Quantity text.
         */
        TextView quantityText;
        /**
         * The Add to cart.
         */
        RelativeLayout addToCart;
        /**
         * The Category bar.
         */
        View categoryBar;

    }

}
