package com.teldevik.appbuilder.onlineorders.menu.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A top menu category: either subcategories (categories) or products of its own.
 */
public class Category {

    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("categories")
    @Expose
    private List<SubCategory> categories = new ArrayList<SubCategory>();
    @SerializedName("products")
    @Expose
    private List<Product> products = new ArrayList<Product>();

    public String getCategoryName() {
        return categoryName;
    }

    public List<SubCategory> getCategories() {
        return categories;
    }

    public List<Product> getProducts() {
        return products;
    }
}
