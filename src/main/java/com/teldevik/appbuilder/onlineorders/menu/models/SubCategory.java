package com.teldevik.appbuilder.onlineorders.menu.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A subcategory of a Category, holding products.
 */
public class SubCategory {

    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("products")
    @Expose
    private List<Product> products = new ArrayList<Product>();

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }
}
