/*
 * Binds each menu Product to a recycled list row that shows its name, description, image, price or
 * variant count, and a quantity stepper backed by the shared CartManager. getView reuses row views
 * through ChildViewHolder and reads the current cart quantity on every bind, summing across
 * sub-products when there are any. It then wires click listeners that either change the cart
 * directly or open a product or add-on fragment over the main frame. filter rebuilds the displayed
 * list from a snapshot taken at construction and asks the list to redraw.
 */
package com.teldevik.appbuilder.onlineorders.menu.adapters;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldevik.appbuilder.onlineorders.commonutils.Utils;
import com.teldevik.appbuilder.onlineorders.menu.cart.manager.CartManager;
import com.teldevik.appbuilder.onlineorders.menu.fragments.AddOnFragment;
import com.teldevik.appbuilder.onlineorders.menu.fragments.FreshMenuProductFragment;
import com.teldevik.appbuilder.onlineorders.menu.models.Product;
import com.teldevik.appbuilder.onlineorders.menu.models.SubProduct;

import in.i63.timetotiffin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FreshMenuArrayAdapter extends ArrayAdapter<Product> {
    Context context;
    int layoutResourceId;
    /**
     * Shown list, counted by getCount; it is the same list object the caller passed in, so filter
     * clears and refills the caller's list in place.
     */
    List<Product> products;
    /**
     * Snapshot of every product at construction; filter searches this, so items dropped by a
     * search return when the query is cleared.
     */
    List<Product> filteredProducts;
    /**
     * Cart singleton fetched once here and used by the minus and plus handlers.
     */
    CartManager cartManager = null;

    public FreshMenuArrayAdapter(Context context,
                                 int layoutResourceId,
                                 List data) {
        super(context, layoutResourceId, data);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.products = data;
        // Copied before any filtering so later filter calls can restore the full list.
        this.filteredProducts = new ArrayList<>();
        filteredProducts.addAll(products);
        this.cartManager = CartManager.getInstance(context);
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public View getView(int position,
                        View convertView,
                        ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        final ChildViewHolder holder;
        // Views are inflated and looked up only for new rows; a recycled row reuses the holder
        // stored in its tag, so every view and the quantity below must be reset on each bind or
        // they keep the previous product's state.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_fresh_menu_category, null, false);
            holder = new ChildViewHolder();
            holder.headText = (TextView) convertView.findViewById(R.id.menu_screen_category_child_list_item_head_text);
            holder.subHeadText = (TextView) convertView.findViewById(R.id.menu_screen_category_child_list_item_sub_head_text);
            holder.amountText = (TextView) convertView.findViewById(R.id.menu_screen_category_child_list_item_amount_text);
            holder.negativeButton = (Button) convertView.findViewById(R.id.negativeButton);
            holder.positiveButton = (Button) convertView.findViewById(R.id.positiveButton);
            holder.negativeBar = (View) convertView.findViewById(R.id.negative_bar);
            holder.quantityText = (TextView) convertView.findViewById(R.id.quantityText);
            holder.addToCart = (RelativeLayout) convertView.findViewById(R.id.add_to_cart);
            holder.imageView = (ImageView) convertView.findViewById(R.id.menu_screen_category_child_list_item_product_image);
            holder.categoryBar = convertView.findViewById(R.id.category_bar);
            holder.btnInfo = (ImageButton) convertView.findViewById(R.id.btn_info);
            holder.layoutInfo = (RelativeLayout) convertView.findViewById(R.id.layout_info);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        holder.addToCart.setTag(position);
        final Product product = products.get(position);

        // Images load only when the assets base URL string is longer than five characters;
        // otherwise the image view is hidden.
        if (this.context.getResources().getString(R.string.restaurant_assets_base_url) != null && this.context.getResources().getString(R.string.restaurant_assets_base_url).length() > 5) {
            String urlImage = this.context.getResources().getString(R.string.restaurant_assets_base_url) + product.getProductImage();
            if (!(urlImage.contains("http")))
                urlImage = "http://" + urlImage;

            // An empty image name shows the placeholder instead of requesting the bare base URL.
            if (product.getProductImage().length() > 0) {
                // The first call prefetches a 300x150 copy into Glide's cache; the second loads a
                // center-cropped image into the row, caches all variants on disk and uses the
                // placeholder while loading or on error.
                Glide.with(this.context).load(urlImage).downloadOnly(300, 150);
                Glide.with(this.context).load(urlImage).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(holder.imageView);
            } else {
                holder.imageView.setImageResource(R.drawable.placeholder);
            }

        } else {
            holder.imageView.setVisibility(View.GONE);
        }

        holder.headText.setText(product.getProductName());
        // setting product description
        holder.subHeadText.setText(product.getProductDescription());
        if (product.getProductDescription() != null && !product.getProductDescription().isEmpty()) {
            holder.btnInfo.setVisibility(View.VISIBLE);
        } else {
            holder.btnInfo.setVisibility(View.GONE);
        }
        // The description panel starts closed for each bound product.
        holder.layoutInfo.setVisibility(View.GONE);
        // The info icon is reset to match the closed panel.
        holder.btnInfo.setImageResource(R.drawable.info_activated);
        // This price text is replaced further down by either a variant count or the price again.
        holder.amountText.setText(this.context.getResources().getString(R.string.rupee_symbol).toLowerCase().toString() + product.getProductPrice());
        // A separate Product built from the bound product's fields; the click listeners pass this
        // object to the cart and the fragments.
        final Product childProduct = new Product();
        childProduct.setProductPrice(product.getProductPrice());
        childProduct.setProductName(product.getProductName());
        childProduct.setProductAddonCategoryIds(product.getProductAddonCategoryIds());
        childProduct.setProductBasePriceStatus(product.getProductBasePriceStatus());
        childProduct.setProductImage(product.getProductImage());
        childProduct.setProductPriceId(product.getProductPriceId());
        childProduct.setProductDescription(product.getProductDescription());
        childProduct.setProductPriceLocationId(product.getProductPriceLocationId());
        childProduct.setProductType(product.getProductType());
        childProduct.setProductLocationStatus(product.getProductLocationStatus());
        childProduct.setProducts(product.getProducts());
        childProduct.setTaxes(product.getTaxes());
        childProduct.setTaxExemptionFlag(product.getTaxExemptionFlag());
        childProduct.setProductLocationTaxType(product.getProductLocationTaxType());

        // The shown count is recomputed from the cart on every bind. For a product with variants
        // it is the sum of each sub-product's cart quantity by price-location id, so variants
        // holding 2 and 1 give 3. Otherwise it is the product's own cart quantity.
        holder.quantity = 0;
        if (childProduct.getProducts().size() > 0) {
            for (SubProduct subProduct : childProduct.getProducts()) {
                holder.quantity = holder.quantity + CartManager.getInstance(this.context).getAddedProductQuantity(subProduct.getProductPriceLocationId());
            }

        } else {
            holder.quantity = CartManager.getInstance(this.context).getAddedProductQuantity(childProduct.getProductPriceLocationId());
        }


        // Zero shows the ADD label and hides the minus control; products with variants keep minus
        // hidden even when their total is nonzero.
        if (holder.quantity == 0) {
            holder.quantityText.setText("ADD");
            holder.negativeButton.setVisibility(View.GONE);
            holder.negativeBar.setVisibility(View.GONE);
        } else {
            holder.quantityText.setText(String.valueOf(holder.quantity));
            if (product.getProducts().size() > 0) {
                holder.negativeButton.setVisibility(View.GONE);
                holder.negativeBar.setVisibility(View.GONE);
            } else {
                holder.negativeButton.setVisibility(View.VISIBLE);
                holder.negativeBar.setVisibility(View.VISIBLE);
            }

        }


        final ChildViewHolder finalHolder = holder;
        holder.negativeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Acts only while a count is showing. At 1 the product is removed from the cart
                // and the row returns to ADD. Above 1 the cart quantity drops by one and the label
                // follows, so 3 becomes 2. Exceptions are printed and not rethrown.
                if (!finalHolder.quantityText.getText().toString().equals("ADD") && finalHolder.quantity != 0) {
                    try {
                        if (finalHolder.quantity == 1) {
                            finalHolder.quantityText.setText("ADD");
                            finalHolder.quantity = finalHolder.quantity - 1;
                            cartManager.removeProduct(childProduct);
                            finalHolder.negativeButton.setVisibility(View.GONE);
                            finalHolder.negativeBar.setVisibility(View.GONE);
                        } else {
                            cartManager.updateQuantity(childProduct, -1, 1);
                            finalHolder.quantity = finalHolder.quantity - 1;
                            finalHolder.quantityText.setText(String.valueOf(finalHolder.quantity));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            }
        });

        holder.positiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Three cases, checked in order: a product with variants opens the product
                    // fragment, a product with available add-on categories opens the add-on
                    // fragment, and any other product is added to the cart and its count raised by
                    // one. Both fragment branches cast the context to AppCompatActivity and leave
                    // the count unchanged.
                    if (childProduct.getProducts().size() > 0) {

                        ((AppCompatActivity) (FreshMenuArrayAdapter.this.context)).getSupportFragmentManager().beginTransaction().
                                setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down).
                                add(R.id.main_frame, FreshMenuProductFragment.newInstance(childProduct)).
                                addToBackStack(null).
                                commit();

                        finalHolder.negativeButton.setVisibility(View.GONE);
                        finalHolder.negativeBar.setVisibility(View.GONE);
                    } else if (childProduct.getProductAddonCategoryIds().size() > 0 && Utils.isAddonCategoryAvailable(FreshMenuArrayAdapter.this.context, childProduct)) {
                        AppCompatActivity ac = (AppCompatActivity) FreshMenuArrayAdapter.this.context;
                        ac.getSupportFragmentManager().beginTransaction().
                                setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down).
                                add(R.id.main_frame, AddOnFragment.newInstance(childProduct)).
                                addToBackStack(null).
                                commit();

                        finalHolder.negativeButton.setVisibility(View.GONE);
                        finalHolder.negativeBar.setVisibility(View.GONE);
                    } else {
                        cartManager.updateQuantity(childProduct, 1, 1);
                        finalHolder.quantity = finalHolder.quantity + 1;
                        finalHolder.quantityText.setText(String.valueOf(finalHolder.quantity));
                        finalHolder.negativeButton.setVisibility(View.VISIBLE);
                        finalHolder.negativeBar.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Tapping the count label, including when it reads ADD, behaves the same as tapping the
        // plus button.
        holder.quantityText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finalHolder.positiveButton.performClick();
                finalHolder.positiveButton.invalidate();
            }
        });

        // Toggles the description panel; the icon shows info_default while the panel is open and
        // info_activated while it is closed.
        holder.btnInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (finalHolder.layoutInfo.getVisibility() == View.VISIBLE) {
                    finalHolder.layoutInfo.setVisibility(View.GONE);
                    finalHolder.btnInfo.setImageResource(R.drawable.info_activated);
                } else {
                    finalHolder.layoutInfo.setVisibility(View.VISIBLE);
                    finalHolder.btnInfo.setImageResource(R.drawable.info_default);
                }
            }
        });

        // A product with variants shows a count such as "3 variants available" and hides the
        // category bar; the sub-product adapter is kept on the holder.
        if (product.getProducts().size() > 0) {
            holder.subProductArrayAdapter = new SubProductArrayAdapter(this.context, R.layout.list_item_child_menu_sub_product_category, product.getProducts(), product.getProductName(), product.getProductBasePriceStatus());
            holder.amountText.setText(String.valueOf(product.getProducts().size()).concat(" variants available"));
            holder.categoryBar.setVisibility(View.GONE);
        } else {

            // A product without variants shows the price after the rupee symbol, and both views
            // are made visible again for recycled rows.
            holder.amountText.setText(this.context.getResources().getString(R.string.rupee_symbol).toString() + String.valueOf(product.getProductPrice()));
            holder.amountText.setVisibility(View.VISIBLE);
            holder.categoryBar.setVisibility(View.VISIBLE);
        }

        // Tapping the image toggles the description only when one exists, the same rule that
        // decides whether the info button is visible.
        holder.imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (product.getProductDescription() != null && !product.getProductDescription().isEmpty()) {
                    finalHolder.btnInfo.performClick();
                    finalHolder.btnInfo.invalidate();
                }
            }
        });

        return convertView;
    }

    /**
     * Per-row view references plus the last shown quantity, which the click listeners change in
     * place between binds.
     */
    static class ChildViewHolder {
        TextView headText;
        TextView subHeadText;
        TextView amountText;
        Button negativeButton;
        Button positiveButton;
        RelativeLayout addToCart;
        ImageView imageView;
        SubProductArrayAdapter subProductArrayAdapter;
        int quantity = 0;
        TextView quantityText;
        View negativeBar;
        View categoryBar;
        ImageButton btnInfo;
        RelativeLayout layoutInfo;
    }

    /**
     * Matches are found by case-insensitive substring search on trimmed product names, using the
     * default locale, so "PAN" keeps "Paneer Tikka". An empty query restores every product. The
     * shown list is cleared first and rebuilt from the snapshot on each call.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        products.clear();//display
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

}
