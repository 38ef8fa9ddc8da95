/*
 * Shows a menu as an expandable list: each SubCategory is a group, and each of its Product objects
 * is a child row with a name, description, price, image and cart controls. Child rows read the
 * product's quantity from CartManager and change it through the plus and minus buttons. Products
 * with add-on categories open an AddOnFragment instead, and products with sub-products show a
 * nested list backed by SubProductArrayAdapter. filter rebuilds the categories list in place from
 * the snapshot taken in the constructor, and every count and view method reads that list.
 */
package com.teldevik.appbuilder.onlineorders.menu.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageButton;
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
import com.teldevik.appbuilder.onlineorders.menu.models.SubCategory;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.ExpandedListView;

import in.i63.timetotiffin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The type Category expandable adapter.
 */
public class CategoryExpandableAdapter extends BaseExpandableListAdapter {

    private Context context = null;

    /**
     * The list the adapter shows. It is the same object passed to the constructor, so filter
     * clears and refills the caller's list too.
     */
    private List<SubCategory> categories;
    /**
     * This is a copy of the list references, not of the SubCategory objects.
     */
    private List<SubCategory> filteredCategories;
    CartManager cartManager = null;

    private LayoutInflater layoutInflater;

    /**
     * Instantiate an adapter object
     *
     * @param context the context object
     * @param categories list of SubCategory objects
     */
    public CategoryExpandableAdapter(Context context, List<SubCategory> categories) {
        this.context = context;
        this.categories = categories;
        // A snapshot of the full menu, taken once here. filter always searches this snapshot, so
        // entries added to the original list later are not part of later searches.
        filteredCategories = new ArrayList<>();
        if(this.categories != null) {
            filteredCategories.addAll(this.categories);
        }else{
            // With a null argument both lists are empty, so the group count is zero and filter
            // finds nothing.
            this.categories = new ArrayList<>();
        }
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.cartManager = CartManager.getInstance(context);
    }


    @Override
    public int getGroupCount() {
        return categories.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group's child count is the size of its product list; the copies built by filter hold
        // only the matching products.
        return categories.get(groupPosition).getProducts().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return categories.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return categories.get(groupPosition).getProducts().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so the item behind an id changes when filter changes what sits
        // at that position.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group rows are inflated fresh on every call; convertView is not reused.
        View v = layoutInflater.inflate(R.layout.list_item_parent_menu_category, null, false);
        TextView mCrimeTitleTextView =
                (TextView) v.findViewById(R.id.parent_category_name);
        ImageButton mParentDropDownArrow = (ImageButton) v.findViewById(R.id.parent_category_list_item_expand_arrow);
        // An ImageButton is focusable by default and would take the row's clicks. Turning that off
        // lets a tap on the header still expand or collapse the group.
        mParentDropDownArrow.setFocusable(false);
        // The arrow uses the rotated drawable while the group is open. Both states are then tinted
        // with the primary text color.
        if (isExpanded) {
            mParentDropDownArrow.setImageResource(R.drawable.go_rotated);
        } else {
            mParentDropDownArrow.setImageResource(R.drawable.go);
        }
        mParentDropDownArrow.setColorFilter(context.getResources().getColor(R.color.color_primary_text), PorterDuff.Mode.SRC_IN);
        mCrimeTitleTextView.setText(categories.get(groupPosition).getCategoryName());
        return v;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder holder;

        // New rows get a holder stored in the view tag and recycled rows reuse it, so every field
        // below must be set again on each bind.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_item_child_menu_category, parent, false);

            holder = new ChildViewHolder();

            holder.headText = (TextView) convertView.findViewById(R.id.menu_screen_category_child_list_item_head_text);
            holder.subHeadText = (TextView) convertView.findViewById(R.id.menu_screen_category_child_list_item_sub_head_text);
            holder.amountText = (TextView) convertView.findViewById(R.id.menu_screen_category_child_list_item_amount_text);

            holder.negativeButton = (Button) convertView.findViewById(R.id.negativeButton);
            holder.positiveButton = (Button) convertView.findViewById(R.id.positiveButton);
            holder.negativeBar = convertView.findViewById(R.id.negative_bar);
            holder.quantityText = (TextView) convertView.findViewById(R.id.quantityText);

            holder.addToCart = (RelativeLayout) convertView.findViewById(R.id.add_to_cart);

            holder.imageView = (ImageView) convertView.findViewById(R.id.menu_screen_category_child_list_item_product_image);

            holder.categoryBar = (View) convertView.findViewById(R.id.category_bar);

            holder.expandedListView = (ExpandedListView) convertView.findViewById(R.id.add_ons_expanded_list);


            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Both tags encode the position as text, so group 2 child 0 gives "group 2 child 0".
        holder.addToCart.setTag("group " + groupPosition + " child " + childPosition);
        holder.expandedListView.setTag("group " + groupPosition + " child " + childPosition);

        final SubCategory subCategory = categories.get(groupPosition);

        final Product product = subCategory.getProducts().get(childPosition);

        holder.headText.setText(product.getProductName());

        // Descriptions of five characters or fewer are hidden. Visibility is set again near the
        // end of this method, so a recycled row whose previous product hid the description can
        // show it again.
        if(product.getProductDescription().length() > 5) {
            holder.subHeadText.setText(product.getProductDescription());
        } else {
            holder.subHeadText.setVisibility(View.GONE);
        }

        holder.amountText.setText(context.getResources().getString(R.string.rupee_symbol) + product.getProductPrice());

        // The image URL is the asset base URL string followed by the product's image path.
        String url = context.getResources().getString(R.string.restaurant_assets_base_url) + product.getProductImage();

        if (context.getResources().getString(R.string.restaurant_assets_base_url) != null &&
                context.getResources().getString(R.string.restaurant_assets_base_url).length() > 5) {
            if (!url.contains("http")) {
                url = "http://" + url;
            }
            if (product.getProductImage().length() > 0) {
                // The first Glide call fetches the file into the cache at 100 by 100. The second
                // crops it into the image view with full disk caching and shows the placeholder
                // while loading or on error. An empty image path hides the view.
                Glide.with(context).load(url).downloadOnly(100, 100);
                Glide.with(context).load(url).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(holder.imageView);
                holder.imageView.setVisibility(View.VISIBLE);
            } else {
                holder.imageView.setVisibility(View.GONE);
            }
        } else {
            holder.imageView.setVisibility(View.GONE);
        }

        // The holder travels with recycled rows, so its quantity is reset here and then read back
        // from the cart by the product's price-location id.
        holder.quantity = 0;

        if(CartManager.getInstance(context).getAddedProductQuantity(product.getProductPriceLocationId()) != 0) {
            holder.quantity = CartManager.getInstance(context).getAddedProductQuantity(product.getProductPriceLocationId());
        }

        // A quantity of 0 shows "ADD" and no minus button. Products with add-ons never get a minus
        // button here.
        if(holder.quantity == 0) {
            holder.quantityText.setText("ADD");
            holder.negativeButton.setVisibility(View.GONE);
            holder.negativeBar.setVisibility(View.GONE);
        } else {
            holder.quantityText.setText(String.valueOf(holder.quantity));
            if (product.getProductAddonCategoryIds().size() > 0) {
                holder.negativeButton.setVisibility(View.GONE);
                holder.negativeBar.setVisibility(View.GONE);
            } else {
                holder.negativeButton.setVisibility(View.VISIBLE);
                holder.negativeBar.setVisibility(View.VISIBLE);
            }
        }

        holder.negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLogger.e("negative button","pressed"+holder.quantity);
                // Does nothing while the row shows "ADD" or the holder's quantity is zero.
                if (holder.quantityText.getText().toString().equals("ADD") || holder.quantity == 0) {

                } else {
                    try {

                        // At quantity 1 the product is removed from the cart, and the row goes
                        // back to "ADD" with the minus controls hidden. Otherwise the cart
                        // quantity drops by one and the shown count follows, so 3 becomes 2.
                        if (holder.quantity == 1) {

                            MyLogger.e("removing","product");
                            holder.quantityText.setText("ADD");
                            cartManager.removeProduct(product);
                            holder.quantity = 0;
                            holder.negativeButton.setVisibility(View.GONE);
                            holder.negativeBar.setVisibility(View.GONE);

                        } else {
                            cartManager.updateQuantity(product, -1, 1);
                            holder.quantity--;
                            holder.quantityText.setText(String.valueOf(holder.quantity));
                            MyLogger.e("new quantity",""+holder.quantity);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        holder.positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLogger.e("positive button","pressed"+holder.quantity);
                MyLogger.e("press Id is",product.getProductPriceLocationId()+"");
                try {
                    // For a product with add-on categories, when Utils reports them available, an
                    // AddOnFragment is added over main_frame with slide animations and a
                    // back-stack entry, so back closes it. The quantity is not changed on this
                    // path, and the context must be an AppCompatActivity. Any other product's cart
                    // quantity rises by one and the minus controls appear.
                    if (product.getProductAddonCategoryIds().size() > 0 && Utils.isAddonCategoryAvailable(context, product)) {
                        ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down).add(R.id.main_frame, AddOnFragment.newInstance(product)).addToBackStack(null).commit();
                        holder.negativeButton.setVisibility(View.GONE);
                        holder.negativeBar.setVisibility(View.GONE);
                    } else {
                        cartManager.updateQuantity(product, 1, 1);
                        holder.quantity++;
                        holder.negativeButton.setVisibility(View.VISIBLE);
                        holder.negativeBar.setVisibility(View.VISIBLE);
                        holder.quantityText.setText(String.valueOf(holder.quantity));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        holder.quantityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the quantity text or the "ADD" label behaves like the plus button.
                holder.positiveButton.performClick();
                holder.positiveButton.invalidate();
            }
        });

        // A product with its own sub-products hides its add-to-cart controls, price and
        // description. It gets a new SubProductArrayAdapter over those sub-products, along with
        // the parent's name and base price status. The nested list's height is then set from its
        // children so it shows in full inside this row.
        if (categories.get(groupPosition).getProducts().get(childPosition).getProducts().size() > 0) {
            holder.addToCart.setVisibility(View.GONE);
            holder.amountText.setVisibility(View.INVISIBLE);
            holder.subProductArrayAdapter = new SubProductArrayAdapter(context, R.layout.list_item_child_menu_sub_product_category, categories.get(groupPosition).getProducts().get(childPosition).getProducts(), categories.get(groupPosition).getProducts().get(childPosition).getProductName(), categories.get(groupPosition).getProducts().get(childPosition).getProductBasePriceStatus());
            holder.expandedListView.setAdapter(holder.subProductArrayAdapter);
            ExpandedListView.setListViewHeightBasedOnChildren(holder.expandedListView);
            holder.expandedListView.setVisibility(View.VISIBLE);
            holder.subHeadText.setVisibility(View.GONE);
            holder.amountText.setVisibility(View.GONE);
        } else {
            // This branch, for plain products, restores the views that a recycled sub-product row
            // may have hidden.
            holder.addToCart.setVisibility(View.VISIBLE);
            holder.amountText.setVisibility(View.VISIBLE);
            holder.expandedListView.setVisibility(View.GONE);
            holder.subHeadText.setVisibility(product.getProductDescription().length() > 5 ? View.VISIBLE : View.GONE);
            holder.amountText.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * One holder per inflated child row; quantity mirrors the count currently shown in
     * quantityText.
     */
    static class ChildViewHolder {
        TextView headText;
        TextView subHeadText;
        TextView amountText;
        int quantity = 0;
        Button negativeButton;
        Button positiveButton;
        View negativeBar;
        TextView quantityText;
        RelativeLayout addToCart;
        ImageView imageView;
        View categoryBar;
        ExpandedListView expandedListView;
        SubProductArrayAdapter subProductArrayAdapter;
    }


    /**
     * Filter.
     *
     * @param charText the char text
     */
    public void filter(String charText) {
        // The query and each product name are lowercased with the default locale, so matching
        // ignores case. An empty query restores every category from the snapshot.
        charText = charText.toLowerCase(Locale.getDefault());
        categories.clear();
        if (charText.length() == 0) {
            categories.addAll(filteredCategories);
        } else {
            for (SubCategory wp : filteredCategories) {
                // For example, the query "Pan" becomes "pan", and a category holding "Paneer
                // Tikka" and "Dal" yields a copy that holds only "Paneer Tikka". The copy carries
                // just the category name and the matching products.
                List<Product> products = new ArrayList<>();
                for (int i = 0; i < wp.getProducts().size(); i++) {
                    Product product = wp.getProducts().get(i);
                    if (product.getProductName().toLowerCase(Locale.getDefault()).contains(charText)) {
                        products.add(product);
                    }
                }
                // Categories left with no products are not shown. The matches go in a copy, so the
                // menu's own subcategory keeps all its products.
                if (products.size() > 0) {
                    SubCategory match = new SubCategory();
                    match.setCategoryName(wp.getCategoryName());
                    match.setProducts(products);
                    categories.add(match);
                }
            }
        }
        // Redraws the list from the rebuilt categories.
        notifyDataSetChanged();
    }

}
