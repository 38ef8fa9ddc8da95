package com.teldevik.appbuilder.onlineorders.menu.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Model class for AddonsCategory response:
 * {
 * "addon_category_id": 7,
 * "addon_category_name": "TEST",
 * "addon_category_type": "MULTIPLE",
 * "addon_category_description": "",
 * "minimum_selectable_addons": "1",
 * "maximum_selectable_addons": "2",
 * "replace_previous_base_price": "Y",
 * "addon_category_status": "y",
 * "addon_category_order": "0",
 * "addon_images_flag": "N",
 * "addons": [
 * {
 * "product_addon_id": "54",
 * "product_addon_name": "Chicken Whopper",
 * "product_addon_price": "10.00"
 * },
 * {
 * "product_addon_id": "53",
 * "product_addon_name": "Cheese Whopper",
 * "product_addon_price": "9.00"
 * },
 * {
 * "product_addon_id": "52",
 * "product_addon_name": "Veg Whopper",
 * "product_addon_price": "11.00"
 * }
 * ]
 * }
 */

public class AddonsCategory implements Serializable {

    /**
     * The id is a bare number here, while the sample's nested product_addon_id values are quoted;
     * both map to int fields. Product keeps addon category ids as strings, so matching a product
     * to this category needs a conversion, e.g. "7" against 7.
     */
    @SerializedName("addon_category_id")
    @Expose
    private int addonCategoryId;
    @SerializedName("addon_category_name")
    @Expose
    private String addonCategoryName;
    /**
     * The field name differs from its key ("addons" vs "addon"). The SerializedName key is what
     * binds, so renaming this field does not change reading.
     */
    @SerializedName("addon_category_type")
    @Expose
    private String addonsCategoryType;
    @SerializedName("addon_category_description")
    @Expose
    private String addonCategoryDescription;
    /**
     * Both limits arrive quoted ("1", "2") and stay strings, so parse them before comparing with a
     * selection count.
     */
    @SerializedName("minimum_selectable_addons")
    @Expose
    private String minimumSelectableAddons;
    @SerializedName("maximum_selectable_addons")
    @Expose
    private String maximumSelectableAddons;
    /**
     * Yes/no flags arrive as single letters whose case varies in the sample: "Y" and "N" here, but
     * "y" for the status.
     */
    @SerializedName("replace_previous_base_price")
    @Expose
    private String replacePreviousBasePrice;
    @SerializedName("addon_category_status")
    @Expose
    private String addonCategoryStatus;
    /**
     * The order arrives as a quoted number ("0"). Sorting it as text would put "10" before "2".
     */
    @SerializedName("addon_category_order")
    @Expose
    private String addonCategoryOrder;
    @SerializedName("addon_images_flag")
    @Expose
    private String addonImagesFlag;
    /**
     * There is no SerializedName, so the JSON key is the field name itself. Renaming this field
     * stops "addons" from being read. An absent key keeps the empty list.
     */
    @Expose
    private List<Addon> addons = new ArrayList<>();

    /**
     * @return The addonCategoryId
     */
    public int getAddonCategoryId() {
        return addonCategoryId;
    }

    /**
     * @param addonCategoryId The addon_category_id
     */
    public void setAddonCategoryId(int addonCategoryId) {
        this.addonCategoryId = addonCategoryId;
    }

    /**
     * @return The addonCategoryName
     */
    public String getAddonCategoryName() {
        return addonCategoryName;
    }

    /**
     * @param addonCategoryName The addon_category_name
     */
    public void setAddonCategoryName(String addonCategoryName) {
        this.addonCategoryName = addonCategoryName;
    }

    /**
     * @return The addonsCategoryType
     */
    public String getAddonsCategoryType() {
        return addonsCategoryType;
    }

    /**
     * @param addonsCategoryType The addon_category_type
     */
    public void setAddonsCategoryType(String addonsCategoryType) {
        this.addonsCategoryType = addonsCategoryType;
    }

    /**
     * @return The addonCategoryDescription
     */
    public String getAddonCategoryDescription() {
        return addonCategoryDescription;
    }

    /**
     * @param addonCategoryDescription The addon_category_description
     */
    public void setAddonCategoryDescription(String addonCategoryDescription) {
        this.addonCategoryDescription = addonCategoryDescription;
    }

    /**
     *
     * @return The minimumSelectableAddons
     */
    public String getMinimumSelectableAddons() {
        return minimumSelectableAddons;
    }

    /**
     * @param minimumSelectableAddons The minimum_selectable_addons
     */
    public void setMinimumSelectableAddons(String minimumSelectableAddons) {
        this.minimumSelectableAddons = minimumSelectableAddons;
    }

    /**
     * @return The maximumSelectableAddons
     */
    public String getMaximumSelectableAddons() {
        return maximumSelectableAddons;
    }

    /**
     * @param maximumSelectableAddons The maximum_selectable_addons
     */
    public void setMaximumSelectableAddons(String maximumSelectableAddons) {
        this.maximumSelectableAddons = maximumSelectableAddons;
    }

    /**
     * @return The replacePreviousBasePrice
     */
    public String getReplacePreviousBasePrice() {
        return replacePreviousBasePrice;
    }

    /**
     * @param replacePreviousBasePrice The replace_previous_base_price
     */
    public void setReplacePreviousBasePrice(String replacePreviousBasePrice) {
        this.replacePreviousBasePrice = replacePreviousBasePrice;
    }

    /**
     * @return The addonCategoryStatus
     */
    public String getAddonCategoryStatus() {
        return addonCategoryStatus;
    }

    /**
     * @param addonCategoryStatus The addon_category_status
     */
    public void setAddonCategoryStatus(String addonCategoryStatus) {
        this.addonCategoryStatus = addonCategoryStatus;
    }

    /**
     * @return The addonCategoryOrder
     */
    public String getAddonCategoryOrder() {
        return addonCategoryOrder;
    }

    /**
     * @param addonCategoryOrder The addon_category_order
     */
    public void setAddonCategoryOrder(String addonCategoryOrder) {
        this.addonCategoryOrder = addonCategoryOrder;
    }

    /**
     * @return The addonImagesFlag
     */
    public String getAddonImagesFlag() {
        return addonImagesFlag;
    }

    /**
     * @param addonImagesFlag The addon_images_flag
     */
    public void setAddonImagesFlag(String addonImagesFlag) {
        this.addonImagesFlag = addonImagesFlag;
    }

    /**
     * @return The addons
     */
    public List<Addon> getAddons() {
        return addons;
    }

    /**
     * @param addons The addons
     */
    public void setAddons(List<Addon> addons) {
        this.addons = addons;
    }
}
