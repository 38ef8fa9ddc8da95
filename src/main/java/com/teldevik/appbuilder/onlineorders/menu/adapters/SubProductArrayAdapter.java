/*
 * Binds the sub-products of one parent menu product into rows of a nested list, each row with its
 * own add and remove controls on the shared CartManager. getView reuses a holder tagged on each
 * row and builds a cart Product whose name joins the parent's name and the sub-product's name. It
 * reads the current count from the cart by the sub-product's price-location id. The plus button
 * either opens AddOnFragment, when the sub-product has available add-on categories, or adds one
 * unit directly, and the minus button removes one unit or the whole line. ProductArrayAdapter
 * creates one of these each time it binds a parent that has sub-products.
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

import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;
import com.teldevik.appbuilder.onlineorders.commonutils.Utils;
import com.teldevik.appbuilder.onlineorders.menu.cart.manager.CartManager;
import com.teldevik.appbuilder.onlineorders.menu.fragments.AddOnFragment;
import com.teldevik.appbuilder.onlineorders.menu.models.Product;
import com.teldevik.appbuilder.onlineorders.menu.models.SubProduct;

import in.i63.timetotiffin.R;

import java.util.List;

public class SubProductArrayAdapter extends ArrayAdapter<SubProduct> {
    CartManager cartManager = null;
    Context context;
    int layoutResourceId;
    List<SubProduct> subProducts;
    /**
     * The parent product's name, placed before each cart item name, and the parent's base price
     * status string, copied onto every cart item.
     */
    String productName, productBasePrice;


    /**
     * The superclass and layoutResourceId are always given the shared list-item layout, whatever
     * layout id is passed in; subProducts is held by reference.
     */
    public SubProductArrayAdapter(Context context, int layoutResourceId, List subProducts, String productName, String productBasePrice) {
        super(context, R.layout.list_item_child_menu_category, subProducts);
        this.context = context;
        this.layoutResourceId = R.layout.list_item_child_menu_category;
        this.subProducts = subProducts;
        cartManager = CartManager.getInstance(context);
        this.productName = productName;
        this.productBasePrice = productBasePrice;
    }

    @Override
    public int getCount() {

        // Counts the sub-products, the same list getView indexes.
        return subProducts.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Rows are recycled, so the holder is created and its views looked up only when a row is
        // first inflated; the two-line limit on the name is set once at that point because it
        // never varies.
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

            holder.headText.setMaxLines(2);
            convertView.setTag(holder);

        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        holder.addToCart.setTag(position);
        // The divider is hidden only on the last row; with three sub-products, for example, only
        // position 2 has no bar, and the else branch restores it on a recycled row that was last
        // before.
        if (position == subProducts.size() - 1)
            holder.categoryBar.setVisibility(View.GONE);
        else
            holder.categoryBar.setVisibility(View.VISIBLE);


        final SubProduct subProduct = subProducts.get(position);
        holder.headText.setText(subProduct.getProductName());
        // Sub-product rows never show a description or an image; both are hidden on every bind.
        holder.subHeadText.setVisibility(View.GONE);

        holder.amountText.setText(context.getResources().getString(R.string.rupee_symbol) + subProduct.getProductPrice());



        String url = context.getResources().getString(R.string.restaurant_assets_base_url) + subProduct.getProductImage();
        holder.imageView.setVisibility(View.GONE);

        // This is the cart copy of the sub-product. For example, parent "Pizza" and sub-product
        // "Large" become a cart item named "Pizza Large", priced at the sub-product's price and
        // carrying the parent's base price status.
        final Product cartProduct = new Product();


        cartProduct.setProductPrice(subProduct.getProductPrice());
        cartProduct.setProductName(productName + " " + subProduct.getProductName());
        cartProduct.setProductAddonCategoryIds(subProduct.getProductAddonCategoryIds());
        cartProduct.setProductBasePriceStatus(productBasePrice);
        cartProduct.setProductImage(subProduct.getProductImage());
        cartProduct.setProductPriceId(subProduct.getProductPriceId());
        cartProduct.setProductDescription(subProduct.getProductDescription());
        cartProduct.setProductPriceLocationId(subProduct.getProductPriceLocationId());
        cartProduct.setProductType(subProduct.getProductType());
        cartProduct.setProductLocationStatus(subProduct.getProductLocationStatus());
        cartProduct.setTaxes(subProduct.getTaxes());
        cartProduct.setProductLocationTaxType(subProduct.getProductLocationTaxType());
        cartProduct.setTaxExemptionFlag(subProduct.getTaxExemptionFlag());

        // Reset on each bind because the holder may come from another position; the cart count for
        // this sub-product's price-location id replaces it when non-zero.
        holder.quantity = 0;

        if (CartManager.getInstance(context).getAddedProductQuantity(subProduct.getProductPriceLocationId()) != 0)
            holder.quantity = CartManager.getInstance(context).getAddedProductQuantity(subProduct.getProductPriceLocationId());

        // Zero shows "ADD" and hides the minus control; with a non-zero count the minus stays
        // hidden if the sub-product has add-on categories, so only plain sub-products can be
        // decremented here.
        if (holder.quantity == 0) {
            holder.quantityText.setText("ADD");
            holder.negativeButton.setVisibility(View.GONE);
            holder.negativeBar.setVisibility(View.GONE);
        } else {
            holder.quantityText.setText(String.valueOf(holder.quantity));
            if(subProduct.getProductAddonCategoryIds().size()>0) {
                holder.negativeButton.setVisibility(View.GONE);
                holder.negativeBar.setVisibility(View.GONE);
            }else{
                holder.negativeButton.setVisibility(View.VISIBLE);
                holder.negativeBar.setVisibility(View.VISIBLE);
            }
        }

        // A final alias for the listeners, which are replaced on each bind so a recycled row acts
        // on the sub-product it now shows.
        final ChildViewHolder finalHolder1 = holder;
        holder.negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyLogger.e("negative button", "pressed" + finalHolder1.quantity);
                // Acts only when the label is not "ADD" and the count is non-zero. At count 1 the
                // line is removed from the cart and the row returns to "ADD"; at higher counts one
                // unit is taken off, so 2 becomes 1.
                if(!finalHolder1.quantityText.getText().toString().equals("ADD") && (finalHolder1.quantity!=0)) {
                    try {
                        if (finalHolder1.quantity == 1) {
                            finalHolder1.quantityText.setText("ADD");
                                finalHolder1.quantity--;
                            cartManager.removeProduct(cartProduct);
                            finalHolder1.negativeButton.setVisibility(View.GONE);
                            finalHolder1.negativeBar.setVisibility(View.GONE);
                        } else {
                            cartManager.updateQuantity(cartProduct, -1, 1);
                            finalHolder1.quantity--;
                            finalHolder1.quantityText.setText(String.valueOf(finalHolder1.quantity));
                            MyLogger.e("new quantity", "" + finalHolder1.quantity);
                        }


                    } catch (Exception e) {
                        // Failures in the cart or view calls are printed and not rethrown.
                        e.printStackTrace();

                    }
                }

            }
        });
        holder.positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyLogger.e("positive button", "pressed"+finalHolder1.quantity);
                try{
                    // With available add-on categories, AddOnFragment slides up over
                    // R.id.main_frame and is added to the back stack. The context must be an
                    // AppCompatActivity, and the row count is left unchanged on this path.
                    if (cartProduct.getProductAddonCategoryIds().size()>0 && Utils.isAddonCategoryAvailable(context,cartProduct))
                    {
                        ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction().setCustomAnimations(
                                R.anim.slide_up, R.anim.slide_down,
                                R.anim.slide_up, R.anim.slide_down)
                                .add(R.id.main_frame, AddOnFragment.newInstance(cartProduct))
                                .addToBackStack(null)
                                .commit();
                        finalHolder1.negativeButton.setVisibility(View.GONE);
                        finalHolder1.negativeBar.setVisibility(View.GONE);
                    }else{
                        // Adds one unit directly; unlike the parent adapter, this path fires no
                        // search callback.
                        cartManager.updateQuantity(cartProduct, 1, 1);
                        finalHolder1.quantity++;
                        MyLogger.e("new quantity", "" + finalHolder1.quantity);
                        finalHolder1.quantityText.setText(String.valueOf(finalHolder1.quantity));
                        finalHolder1.negativeButton.setVisibility(View.VISIBLE);
                        finalHolder1.negativeBar.setVisibility(View.VISIBLE);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

        holder.quantityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the count or the "ADD" label runs the plus button's handler.
                finalHolder1.positiveButton.performClick();
                finalHolder1.positiveButton.invalidate();
            }
        });

        return convertView;
    }

    /**
     * Cached child views of one row and the count it shows, which changes together with the cart
     * on each tap.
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
        int quantity = 0;

    }
}
