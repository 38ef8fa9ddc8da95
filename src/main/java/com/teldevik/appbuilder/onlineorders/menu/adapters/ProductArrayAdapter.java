/*
 * Binds menu products into list rows whose add and remove controls change quantities in the shared
 * CartManager. getView reuses a ChildViewHolder stored on each recycled row. It copies the bound
 * Product into a fresh cart Product, reads the current cart count by price-location id, and wires
 * the minus, plus and quantity taps to that copy. A product with available add-on categories opens
 * AddOnFragment instead of being added directly. A product with sub-products shows a nested
 * SubProductArrayAdapter in place of its own cart controls, and filter narrows the shown list by
 * name, restoring it from the snapshot taken at construction.
 */
package com.teldevik.appbuilder.onlineorders.menu.adapters;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;
import com.teldevik.appbuilder.onlineorders.commonutils.Utils;
import com.teldevik.appbuilder.onlineorders.menu.cart.manager.CartManager;
import com.teldevik.appbuilder.onlineorders.menu.fragments.AddOnFragment;
import com.teldevik.appbuilder.onlineorders.menu.models.Product;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.ExpandedListView;

import in.i63.timetotiffin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProductArrayAdapter extends ArrayAdapter<Product> {
    /**
     * Shared cart singleton fetched once per adapter; getView also calls CartManager.getInstance
     * directly when it reads counts.
     */
    CartManager cartManager = null;
    Context context;
    int layoutResourceId;
    /**
     * The list passed to the constructor, held by reference; getCount and getView read it, and
     * filter clears and refills it in place, so the caller's list object changes as the user
     * searches.
     */
    List<Product> products;
    /**
     * Despite its name, this is a copy of all products taken at construction; filter always
     * rebuilds products from it, so once a filter runs only this snapshot is shown.
     */
    List<Product> filteredProducts;

    /**
     * Callback fired after a product without add-ons is added through the plus button; it is
     * optional and null-checked before use.
     */
    public interface OnSearchInterface {
        void onSearch();
    }

    OnSearchInterface onSearchInterface = null;

    /**
     * The snapshot is copied before any filtering, so filteredProducts starts equal to data.
     */
    public ProductArrayAdapter(Context context, int layoutResourceId, List data) {
        super(context, layoutResourceId, data);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.products = data;
        this.filteredProducts = new ArrayList<>();
        this.filteredProducts.addAll(data);
        cartManager = CartManager.getInstance(context);
    }

    /**
     * Same setup as the three-argument constructor, plus the optional search callback.
     */
    public ProductArrayAdapter(Context context, int layoutResourceId, List data, OnSearchInterface onSearchInterface) {
        super(context, layoutResourceId, data);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.products = data;
        this.filteredProducts = new ArrayList<>();
        this.filteredProducts.addAll(data);
        cartManager = CartManager.getInstance(context);
        this.onSearchInterface = onSearchInterface;
    }


    @Override
    public int getCount() {

        // Counts the current, possibly filtered, list, which is the same list getView indexes.
        return products.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Rows are recycled: a new row inflates the fixed category item layout and caches its
        // child views in a holder tagged on the row, while a reused row takes the holder back from
        // its tag, so every view state set below must be reset for each position.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_item_child_menu_category, null, false);

            holder = new ChildViewHolder();
            holder.headText = (TextView) convertView.findViewById(R.id.menu_screen_category_child_list_item_head_text);
            holder.subHeadText = (TextView) convertView.findViewById(R.id.menu_screen_category_child_list_item_sub_head_text);
            holder.amountText = (TextView) convertView.findViewById(R.id.menu_screen_category_child_list_item_amount_text);
            holder.negativeButton=(Button)convertView.findViewById(R.id.negativeButton);
            holder.positiveButton=(Button)convertView.findViewById(R.id.positiveButton);
            holder.negativeBar=(View)convertView.findViewById(R.id.negative_bar);
            holder.quantityText=(TextView)convertView.findViewById(R.id.quantityText);
            holder.addToCart = (RelativeLayout) convertView.findViewById(R.id.add_to_cart);
            holder.imageView = (ImageView) convertView.findViewById(R.id.menu_screen_category_child_list_item_product_image);
            holder.categoryBar = (View) convertView.findViewById(R.id.category_bar);
            holder.expandedListView = (ExpandedListView) convertView.findViewById(R.id.add_ons_expanded_list);

            convertView.setTag(holder);

        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        holder.addToCart.setTag(position);

        final Product product = products.get(position);

        // The image URL is the configured asset base plus the product's image path; the base must
        // be longer than five characters, or the image is hidden.
        String url = context.getResources().getString(R.string.restaurant_assets_base_url) + product.getProductImage();
        if (context.getResources().getString(R.string.restaurant_assets_base_url) != null && context.getResources().getString(R.string.restaurant_assets_base_url).length() > 5) {

            if (!url.contains("http"))
                url = "http://" + url;

            if (product.getProductImage().length() > 0) {

                // The first request only fetches the file at 100 by 100 into Glide's cache; the
                // second loads it into the row with centre crop, full disk caching and the
                // placeholder used both while loading and on error.
                Glide.with(context)
                        .load(url)
                        .downloadOnly(100, 100);

                Glide.with(context)
                        .load(url)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.placeholder)
                        .error(R.drawable.placeholder)
                        .into(holder.imageView);

                holder.imageView.setVisibility(View.VISIBLE);
            } else {
                holder.imageView.setVisibility(View.GONE);
            }
        } else {
            holder.imageView.setVisibility(View.GONE);
        }

        holder.headText.setText(product.getProductName());
        // Descriptions of five characters or fewer are treated as absent; this branch only ever
        // hides the text, and its visibility is restored further down for rows without
        // sub-products.
        if (product.getProductDescription().length() > 5) {
            holder.subHeadText.setText(product.getProductDescription());
        } else {
            holder.subHeadText.setVisibility(View.GONE);
        }

        // The price is shown as the rupee symbol resource followed by the raw price string.
        holder.amountText.setText(context.getResources().getString(R.string.rupee_symbol).toLowerCase().toString() + product.getProductPrice());

        // A fresh Product is built on each bind, so the cart and AddOnFragment receive a copy of
        // the needed fields rather than the list item itself; all the click listeners below close
        // over this copy.
        final Product cartProduct = new Product();
        cartProduct.setProductPrice(product.getProductPrice());
        cartProduct.setProductName(product.getProductName());
        cartProduct.setProductAddonCategoryIds(product.getProductAddonCategoryIds());
        cartProduct.setProductBasePriceStatus(product.getProductBasePriceStatus());
        cartProduct.setProductImage(product.getProductImage());
        cartProduct.setProductPriceId(product.getProductPriceId());
        cartProduct.setProductDescription(product.getProductDescription());
        cartProduct.setProductPriceLocationId(product.getProductPriceLocationId());
        cartProduct.setProductType(product.getProductType());
        cartProduct.setProductLocationStatus(product.getProductLocationStatus());
        cartProduct.setProducts(product.getProducts());
        cartProduct.setTaxes(product.getTaxes());
        cartProduct.setTaxExemptionFlag(product.getTaxExemptionFlag());
        cartProduct.setProductLocationTaxType(product.getProductLocationTaxType());


        // Reset because a recycled holder still carries the previous position's count; the cart,
        // keyed by price-location id, supplies the real value.
        holder.quantity = 0;

        if (CartManager.getInstance(context).getAddedProductQuantity(product.getProductPriceLocationId()) != 0)
            holder.quantity = CartManager.getInstance(context).getAddedProductQuantity(product.getProductPriceLocationId());

        // Zero shows the "ADD" label with no minus control; a non-zero count keeps the minus
        // hidden when the product has add-on categories, so only plain products can be decremented
        // from this row.
        if (holder.quantity == 0) {
            holder.quantityText.setText("ADD");
            holder.negativeButton.setVisibility(View.GONE);
            holder.negativeBar.setVisibility(View.GONE);
        } else {
            holder.quantityText.setText(String.valueOf(holder.quantity));
            if(product.getProductAddonCategoryIds().size()>0) {
                holder.negativeButton.setVisibility(View.GONE);
                holder.negativeBar.setVisibility(View.GONE);
            }else{
                holder.negativeButton.setVisibility(View.VISIBLE);
                holder.negativeBar.setVisibility(View.VISIBLE);
            }

        }

        // A final alias lets the anonymous listeners reach the holder; the listeners are replaced
        // on every bind, so a recycled row never acts on the product it showed before.
        final ChildViewHolder finalHolder = holder;
        holder.negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyLogger.e("negative button", "pressed" + finalHolder.quantity);
                // The guard checks both the label and the count, so a tap while the row reads
                // "ADD" does nothing. For example, count 3 goes through updateQuantity with -1 and
                // shows 2, while count 1 takes the removal branch, shows "ADD" and drops to 0.
                if(!finalHolder.quantityText.getText().toString().equals("ADD") && (finalHolder.quantity!=0)) {
                    try {

                        if (finalHolder.quantity == 1) {
                            MyLogger.e("removing", "product");
                            finalHolder.quantityText.setText("ADD");
                                finalHolder.quantity--;
                            cartManager.removeProduct(cartProduct);
                            finalHolder.negativeButton.setVisibility(View.GONE);
                            finalHolder.negativeBar.setVisibility(View.GONE);
                        } else {
                        MyLogger.e("decreasing","quantity");
                        cartManager.updateQuantity(cartProduct, -1, 1);
                        finalHolder.quantity--;
                        MyLogger.e("new quantity",""+finalHolder.quantity);
                        finalHolder.quantityText.setText(String.valueOf(finalHolder.quantity));
                    }


                    } catch (Exception e) {
                        // Exceptions from the cart or view calls are printed and not rethrown.
                        e.printStackTrace();
                    }
                }

            }
        });
        holder.positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyLogger.e("positive button", "pressed");
                try{
                    // When the product has add-on categories and Utils reports them available,
                    // AddOnFragment is added over R.id.main_frame with slide animations and a
                    // back-stack entry, so back closes it. The context must be an
                    // AppCompatActivity, or the cast fails and the catch below prints the
                    // exception. The row's count is not changed on this path.
                    if (cartProduct.getProductAddonCategoryIds().size()>0 && Utils.isAddonCategoryAvailable(context,cartProduct))
                    {
                        ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction().setCustomAnimations(
                                R.anim.slide_up, R.anim.slide_down,
                                R.anim.slide_up, R.anim.slide_down)
                                .add(R.id.main_frame, AddOnFragment.newInstance(cartProduct))
                                .addToBackStack(null)
                                .commit();
                        finalHolder.negativeButton.setVisibility(View.GONE);
                        finalHolder.negativeBar.setVisibility(View.GONE);
                    }else{
                        // On a plain add the cart gains one unit, the local count follows it and
                        // the minus control appears; for example, "ADD" (count 0) becomes 1.
                        cartManager.updateQuantity(cartProduct, 1, 1);
                        finalHolder.quantity++;
                        finalHolder.quantityText.setText(String.valueOf(finalHolder.quantity));
                        finalHolder.negativeButton.setVisibility(View.VISIBLE);
                        finalHolder.negativeBar.setVisibility(View.VISIBLE);
                        // The search callback fires only on this direct-add path, not when the
                        // add-on screen opens.
                        if (onSearchInterface != null)
                            onSearchInterface.onSearch();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        holder.quantityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyLogger.e("wuantity txt","pressed");
                // Tapping the count or the "ADD" label behaves as a plus tap.
                finalHolder.positiveButton.performClick();
                finalHolder.positiveButton.invalidate();
            }
        });


        // A product with sub-products shows them as a nested list and hides its own cart controls,
        // price and description; pricing and adding then happen per sub-product row.
        if (product.getProducts().size() > 0) {
            holder.addToCart.setVisibility(View.GONE);
            holder.amountText.setVisibility(View.INVISIBLE);

            // Each bind creates a new nested adapter from the parent's name and base price status,
            // which the sub rows use to build their cart products.
            holder.subProductArrayAdapter = new SubProductArrayAdapter(context,R.layout.list_item_child_menu_sub_product_category,product.getProducts(),product.getProductName(),product.getProductBasePriceStatus());
            holder.expandedListView.setAdapter(holder.subProductArrayAdapter);
            // Called after setAdapter so the height is worked out from the new nested rows.
            ExpandedListView.setListViewHeightBasedOnChildren(holder.expandedListView);

            holder.subHeadText.setVisibility(View.GONE);
            holder.amountText.setVisibility(View.GONE);
            holder.expandedListView.setVisibility(View.VISIBLE);
        } else {
            // Restores every view that a recycled sub-product row may have hidden; the description
            // rule here repeats the five-character check above.
            holder.addToCart.setVisibility(View.VISIBLE);
            holder.amountText.setVisibility(View.VISIBLE);
            holder.expandedListView.setVisibility(View.GONE);
            holder.subHeadText.setVisibility(product.getProductDescription().length() > 5 ? View.VISIBLE : View.GONE);
            holder.amountText.setVisibility(View.VISIBLE);

        }

        return convertView;
    }

    /**
     * str must be non-null. The query is lowercased with the default locale and matched as a
     * substring of each trimmed, lowercased product name, so "pan" keeps "Paneer Tikka", and an
     * empty query restores the full snapshot. notifyDataSetChanged then redraws from the rebuilt
     * list.
     */
    public void filter(final String str) {
        String charText = str;
        charText = charText.toLowerCase(Locale.getDefault());
        products.clear();
        if (charText.length() == 0) {
            products.addAll(filteredProducts);
        } else {
            for (Product wp : filteredProducts) {
                if (wp.getProductName().trim().toLowerCase(Locale.getDefault()).contains(charText)) {
                    products.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Cached child views of one row, plus quantity, the cart count shown in that row, which the
     * click listeners change together with the cart.
     */
    static class ChildViewHolder {
        TextView headText;
        TextView subHeadText;
        TextView amountText;
        Button negativeButton;
        Button positiveButton;
        View negativeBar;
        TextView quantityText;
        RelativeLayout addToCart;
        ImageView imageView;
        View categoryBar;
        int quantity=0;
        ExpandedListView expandedListView;
        SubProductArrayAdapter subProductArrayAdapter;
    }
}
