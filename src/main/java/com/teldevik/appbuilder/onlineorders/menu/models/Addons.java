/*
 * Wraps the addons_category array of a response as a list of AddonsCategory, read and written
 * through one getter and setter pair.
 */
package com.teldevik.appbuilder.onlineorders.menu.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Addons implements Serializable {
    /**
     * Starts as an empty list, so a payload without the key yields no categories rather than null.
     */
    @SerializedName("addons_category")
    @Expose
    private List<AddonsCategory> addonsCategory = new ArrayList<AddonsCategory>();


    /**
     * @return The addonsCategory
     */
    public List<AddonsCategory> getAddonsCategory() {
        return addonsCategory;
    }

    /**
     * @param addonsCategory
     * The addons_category
     */
    public void setAddonsCategory(List<AddonsCategory> addonsCategory) {
        this.addonsCategory = addonsCategory;
    }
}
