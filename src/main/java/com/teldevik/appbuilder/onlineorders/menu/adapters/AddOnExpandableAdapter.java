/*
 * Shows add-on categories as groups that are expanded whenever they are drawn, with each add-on as
 * a child row. The row's control depends on the category type: a checkbox, a radio button or a
 * plus/minus quantity stepper. Selection state is kept in per-group arrays and in a quantity map
 * keyed by category and add-on id, not in the recycled views, so each getChildView call rebuilds
 * the row from that state. Every user change is reported to the AddOnInterface owner, and checkbox
 * and radio clicks call notifyDataSetChanged so checks and enable states are redrawn.
 */
package com.teldevik.appbuilder.onlineorders.menu.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;
import com.teldevik.appbuilder.onlineorders.menu.cart.manager.CartManager;
import com.teldevik.appbuilder.onlineorders.menu.models.Addon;
import com.teldevik.appbuilder.onlineorders.menu.models.AddonsCategory;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomLayoutAddToCart;

import in.i63.timetotiffin.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class AddOnExpandableAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

    private Context context = null;
    CartManager cartManager = null;
    /**
     * Receives every selection change. The click handlers call it without a null check, so it must
     * be non-null.
     */
    AddOnInterface addOnInterface = null;
    /**
     * For each group, the child position of the chosen radio button, or -1 when none is chosen.
     */
    int[] radioValues;
    /**
     * For each group, how many checkboxes are ticked. getChildView compares this with the category
     * maximum to disable the other boxes.
     */
    int[] checkboxCount;
    /**
     * Ticked state by group and child position. The field is static, so all instances share it and
     * each constructor replaces it. It has 50 columns, so binding a category with more than 50
     * add-ons throws ArrayIndexOutOfBoundsException.
     */
    static boolean[][] checkboxValue;
    /**
     * For each group, the total units added through the quantity steppers across all its add-ons.
     * The plus button stops this total at the category maximum.
     */
    int[] addToCartCount;
    List<Integer> addonCount = new ArrayList<>();
    /**
     * Quantity per add-on, keyed by the category id and add-on id joined as strings with "_"
     * between them, e.g. "4" and "17" give "4_17". A missing key means 0.
     */
    LinkedHashMap<String, Integer> orderQuantityMap = new LinkedHashMap<>();

    private List<AddonsCategory> categories;
    private LayoutInflater layoutInflater;

    public AddOnExpandableAdapter(Context context, List<AddonsCategory> categories, AddOnInterface addOnInterface) {
        this.context = context;
        this.categories = categories;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.addOnInterface = addOnInterface;

        cartManager = CartManager.getInstance(context);

        radioValues = new int[categories.size()];
        // -1 means no radio choice, because child positions start at 0.
        Arrays.fill(radioValues, -1);
        checkboxCount = new int[categories.size()];
        checkboxValue = new boolean[categories.size()][50];
        addToCartCount = new int[categories.size()];
    }

    @Override
    public int getGroupCount() {
        return categories.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return categories.get(groupPosition).getAddons().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return categories.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return categories.get(groupPosition).getAddons().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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


        ParentViewHolder parentViewHolder;

        ExpandableListView mExpandableListView = (ExpandableListView) parent;
        // Expands the group every time it is drawn, so categories are shown open whenever the list
        // redraws them.
        mExpandableListView.expandGroup(groupPosition);

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_item_parent_menu_addon, null, false);
            parentViewHolder = new ParentViewHolder();
            parentViewHolder.addOnCategoryName = (TextView) convertView.findViewById(R.id.addon_category_name);
            parentViewHolder.addOnCategoryCondition = (TextView) convertView.findViewById(R.id.addon_category_condition);
            convertView.setTag(parentViewHolder);

        } else {
            parentViewHolder = (ParentViewHolder) convertView.getTag();
        }

        parentViewHolder.addOnCategoryName.setText(categories.get(groupPosition).getAddonCategoryName());
        // Min and max are shown exactly as the strings the category holds.
        parentViewHolder.addOnCategoryCondition.setText("Min " + categories.get(groupPosition).getMinimumSelectableAddons() + " Max " + categories.get(groupPosition).getMaximumSelectableAddons());

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_item_child_menu_addon, null, false);
            childViewHolder = new ChildViewHolder();

            childViewHolder.headText = (TextView) convertView.findViewById(R.id.menu_screen_category_child_list_item_head_text);
            childViewHolder.subHeadText = (TextView) convertView.findViewById(R.id.menu_screen_category_child_list_item_sub_head_text);
            childViewHolder.amountText = (TextView) convertView.findViewById(R.id.menu_screen_category_child_list_item_amount_text);
            childViewHolder.negativeButton = (Button) convertView.findViewById(R.id.negativeButton);
            childViewHolder.positiveButton = (Button) convertView.findViewById(R.id.positiveButton);
            childViewHolder.negativeBar = convertView.findViewById(R.id.negative_bar);
            childViewHolder.quantityText = (TextView) convertView.findViewById(R.id.quantityText);

            childViewHolder.addToCart = (CustomLayoutAddToCart) convertView.findViewById(R.id.layout_add_to_cart);
            childViewHolder.imageView = (ImageView) convertView.findViewById(R.id.menu_screen_category_child_list_item_product_image);
            childViewHolder.radioButton = (RadioButton) convertView.findViewById(R.id.layout_radio);
            childViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.layout_checkbox);

            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        final Addon addon = (Addon) categories.get(groupPosition).getAddons().get(childPosition);
        // The category type string chooses the row control in the switch below; a non-numeric
        // value throws NumberFormatException.
        int addonCategoryId = Integer.parseInt(categories.get(groupPosition).getAddonsCategoryType());

        // Check states are set on every bind, because the row may be recycled from another
        // position.
        if (childPosition == radioValues[groupPosition]) {
            childViewHolder.radioButton.setChecked(true);
        } else {
            childViewHolder.radioButton.setChecked(false);
        }

        if (checkboxValue[groupPosition][childPosition]) {
            childViewHolder.checkBox.setChecked(true);
        } else {
            childViewHolder.checkBox.setChecked(false);
        }

        // When the ticked count reaches the maximum, unticked boxes are disabled and ticked ones
        // stay enabled so they can be cleared. For example, a maximum of "2" with 2 ticked
        // disables every other box in that group. A non-numeric maximum throws here.
        if (Integer.parseInt(categories.get(groupPosition).getMaximumSelectableAddons()) <= checkboxCount[groupPosition]) {
            MyLogger.e("Some Checkbox", "Enabled");
            if (!childViewHolder.checkBox.isChecked()) {
                childViewHolder.checkBox.setEnabled(false);
            } else {
                childViewHolder.checkBox.setEnabled(true);
            }
        } else {
            MyLogger.e("All Checkbox", "Enabled");
            childViewHolder.checkBox.setEnabled(true);
        }

        // Type 1 shows a checkbox, type 2 a radio button, and type 3 the quantity stepper with the
        // add-on's own max in the title. Any other value leaves the visibilities that a recycled
        // row already had.
        switch (addonCategoryId) {
            case 1:
                childViewHolder.checkBox.setVisibility(View.VISIBLE);
                childViewHolder.addToCart.setVisibility(View.INVISIBLE);
                childViewHolder.radioButton.setVisibility(View.GONE);
                childViewHolder.headText.setText(addon.getProductAddonName());
                break;

            case 2:
                childViewHolder.radioButton.setVisibility(View.VISIBLE);
                childViewHolder.addToCart.setVisibility(View.INVISIBLE);
                childViewHolder.checkBox.setVisibility(View.GONE);
                childViewHolder.headText.setText(addon.getProductAddonName());
                break;

            case 3:
                childViewHolder.addToCart.setVisibility(View.VISIBLE);
                childViewHolder.checkBox.setVisibility(View.GONE);
                childViewHolder.radioButton.setVisibility(View.GONE);
                childViewHolder.headText.setText(addon.getProductAddonName() + " ( Max " + addon.getProductAddonMax() + " )");
                break;
        }

        childViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles from the stored array rather than from the view's checked state and
                // tells the interface. It then redraws so the enable rule above is applied across
                // the whole group.
                if (!checkboxValue[groupPosition][childPosition]) {
                    addOnInterface.addAddOn(addon, groupPosition, childPosition);
                    checkboxCount[groupPosition]++;
                    checkboxValue[groupPosition][childPosition] = true;
                    MyLogger.e("set checkbox value " + groupPosition + "  " + childPosition, "true");
                } else {
                    addOnInterface.removeAddOn(addon, groupPosition, childPosition);
                    checkboxCount[groupPosition]--;
                    checkboxValue[groupPosition][childPosition] = false;
                    MyLogger.e("set checkbox value " + groupPosition + "  " + childPosition, "true");
                }

                notifyDataSetChanged();
            }
        });

        childViewHolder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The interface is told to reset before the new add-on is added. radioValues is
                // updated before the redraw, so only the newly chosen row shows as checked.
                addOnInterface.resetAddons(addon, groupPosition, childPosition);
                radioValues[groupPosition] = childPosition;
                addOnInterface.addAddOn(addon, groupPosition, childPosition);


                notifyDataSetChanged();

                MyLogger.e("on click ", "called");
            }
        });

        childViewHolder.subHeadText.setText(addon.getProductAddonDescription());
        // A price of exactly "0" leaves the amount blank; any other string is shown after the
        // currency string resource.
        if (!addon.getProductAddonPrice().equalsIgnoreCase("0")) {
            childViewHolder.amountText.setText(context.getResources().getString(R.string.rupee_symbol) + addon.getProductAddonPrice());
        } else {
            childViewHolder.amountText.setText("");
        }
        String addonsImageUrl = context.getResources().getString(R.string.restaurant_addons_base_url) + addon.getProductAddonImage();
        if (!addonsImageUrl.contains("http")) {
            addonsImageUrl = "http://" + addonsImageUrl;
        }
        // The image is shown only for a non-blank image name. downloadOnly preloads it at 100 by
        // 100, then the second request loads it cropped into the view, with the placeholder shown
        // while loading and on error.
        if (addon.getProductAddonImage().length() > 0 && addon.getProductAddonImage().trim().length() > 0) {
            childViewHolder.imageView.setVisibility(View.VISIBLE);
            Glide.with(context).load(addonsImageUrl).downloadOnly(100, 100);
            Glide.with(context).load(addonsImageUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(childViewHolder.imageView);
        } else {
            childViewHolder.imageView.setVisibility(View.GONE);
        }

        // The holder's quantity is reloaded from the map on every bind, because the holder may
        // have served another add-on before. If there is no entry, the quantity is 0.
        childViewHolder.quantity = orderQuantityMap.get("" + categories.get(groupPosition).getAddonCategoryId() + "_" + addon.getProductAddonId()) == null ? 0 : orderQuantityMap.get("" + categories.get(groupPosition).getAddonCategoryId() + "_" + addon.getProductAddonId());

        // At 0 the row shows "ADD" and hides the minus controls.
        if (childViewHolder.quantity == 0) {
            childViewHolder.quantityText.setText("ADD");
            childViewHolder.negativeButton.setVisibility(View.GONE);
            childViewHolder.negativeBar.setVisibility(View.GONE);
        } else {
            childViewHolder.quantityText.setText(String.valueOf(childViewHolder.quantity));
            childViewHolder.negativeButton.setVisibility(View.VISIBLE);
            childViewHolder.negativeBar.setVisibility(View.VISIBLE);
        }
        // Final copy of the holder for the listeners below, which read and change the quantity of
        // the add-on bound now.
        final ChildViewHolder holder = childViewHolder;
        childViewHolder.negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 1, the map entry is removed and the add-on is reported as removed. Above 1,
                // the count drops and updateAddOn gets -1 as a change; for example, quantity 3
                // becomes 2 and the map stores 2. In both cases the group's stepper total drops by
                // one.
                if (holder.quantity != 0) {
                    try {
                        if (holder.quantity == 1) {

                            holder.quantityText.setText("ADD");
                            holder.quantity = 0;
                            orderQuantityMap.remove("" + categories.get(groupPosition).getAddonCategoryId() + "_" + addon.getProductAddonId());
                            addOnInterface.removeAddOn(addon, groupPosition, childPosition);
                            holder.negativeButton.setVisibility(View.GONE);
                            holder.negativeBar.setVisibility(View.GONE);

                        } else {
                            holder.quantity--;
                            orderQuantityMap.put("" + categories.get(groupPosition).getAddonCategoryId() + "_" + addon.getProductAddonId(), holder.quantity);
                            holder.quantityText.setText(String.valueOf(holder.quantity));
                            addOnInterface.updateAddOn(addon, -1, groupPosition, childPosition);
                            holder.negativeButton.setVisibility(View.VISIBLE);
                            holder.negativeBar.setVisibility(View.VISIBLE);

                        }

                        addToCartCount[groupPosition] = addToCartCount[groupPosition] - 1;
                        MyLogger.e("addtocartCount" + groupPosition, "" + addToCartCount[groupPosition]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        childViewHolder.positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A click does nothing once the quantity equals the add-on's own max.
                    // Otherwise the group total must still be below the category maximum, or a
                    // toast refuses the click. For example, a maximum of "1" with a total of 1
                    // shows "You can select only 1 addon in this category".
                    if (holder.quantity != Integer.parseInt(addon.getProductAddonMax())) {
                        if (addToCartCount[groupPosition] >= Integer.parseInt(categories.get(groupPosition).getMaximumSelectableAddons())) {
                            String s = (Integer.parseInt(categories.get(groupPosition).getMaximumSelectableAddons()) == 1) ? "addon" : "addons";
                            Toast.makeText(context, "You can select only " + categories.get(groupPosition).getMaximumSelectableAddons() + " " + s + " in this category", Toast.LENGTH_SHORT).show();
                        } else {
                            // The first unit is reported with addAddOn and later units with
                            // updateAddOn and a change of +1; both raise the group total by one.
                            if (holder.quantity == 0) {
                                holder.quantity++;
                                orderQuantityMap.put("" + categories.get(groupPosition).getAddonCategoryId() + "_" + addon.getProductAddonId(), holder.quantity);
                                holder.quantityText.setText(String.valueOf(holder.quantity));
                                addOnInterface.addAddOn(addon, groupPosition, childPosition);
                                holder.negativeButton.setVisibility(View.VISIBLE);
                                holder.negativeBar.setVisibility(View.VISIBLE);
                                addToCartCount[groupPosition] = addToCartCount[groupPosition] + 1;
                                MyLogger.e("addtocartCount" + groupPosition, "" + addToCartCount[groupPosition]);
                            } else {
                                holder.quantity++;
                                orderQuantityMap.put("" + categories.get(groupPosition).getAddonCategoryId() + "_" + addon.getProductAddonId(), holder.quantity);
                                holder.quantityText.setText(String.valueOf(holder.quantity));
                                addOnInterface.updateAddOn(addon, 1, groupPosition, childPosition);
                                holder.negativeButton.setVisibility(View.VISIBLE);
                                holder.negativeBar.setVisibility(View.VISIBLE);
                                addToCartCount[groupPosition] = addToCartCount[groupPosition] + 1;
                                MyLogger.e("addtocartCount" + groupPosition, "" + addToCartCount[groupPosition]);

                            }
                        }
                    }
                } catch (Exception e) {
                    // A non-numeric max throws before anything is changed, so the click then has
                    // no effect.
                    e.printStackTrace();
                }
            }
        });

        childViewHolder.quantityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the quantity text, including "ADD", acts as a click on the plus button.
                holder.positiveButton.performClick();
                holder.positiveButton.invalidate();
            }
        });


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onClick(View view) {

    }

    static class ParentViewHolder {

        TextView addOnCategoryName;
        TextView addOnCategoryCondition;

    }

    /**
     * Holds a row's views together with the quantity of the add-on the row is bound to.
     */
    static class ChildViewHolder {

        TextView headText;
        TextView subHeadText;
        TextView amountText;
        Button negativeButton;
        TextView quantityText;
        Button positiveButton;
        View negativeBar;
        int quantity = 0;
        CustomLayoutAddToCart addToCart;
        ImageView imageView;
        RadioButton radioButton;
        CheckBox checkBox;

    }

    /**
     * Implemented by the screen that hosts the list. This adapter calls updateAddOn with a change
     * of +1 or -1, not with a total.
     */
    public interface AddOnInterface {

        public void removeAddOn(Addon addon, int parentPosition, int childPosition);

        public void addAddOn(Addon addon, int parentPosition, int childPosition);

        public void updateAddOn(Addon addon, int quantity, int parentPosition, int childPosition);

        public void calculateExtraCharges(Addon addon, int quantity);

        public void resetAddons(Addon addon, int parentPosition, int childPosition);
    }
}
