/*
 * Shows a product search screen inside MenuActivity, filtering a flattened copy of the app's
 * product catalogue as the user types into a search box that the activity owns. onCreateView binds
 * the views, copies the products from MyApplication, expands every product that has sub-products
 * into one entry per sub-product, and hands the result to a ProductArrayAdapter. A TextWatcher on
 * the activity's EditText refilters the adapter after each edit and switches between the list and
 * a message text. The watcher is added in onCreateView and removed in onDestroyView, so those two
 * steps must stay paired.
 */
package com.teldevik.appbuilder.onlineorders.menu.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.teldevik.appbuilder.onlineorders.app.MyApplication;
import com.teldevik.appbuilder.onlineorders.commonutils.CleverTap;
import com.teldevik.appbuilder.onlineorders.menu.MenuActivity;
import com.teldevik.appbuilder.onlineorders.menu.adapters.ProductArrayAdapter;
import com.teldevik.appbuilder.onlineorders.menu.models.Product;
import com.teldevik.appbuilder.onlineorders.menu.models.SubProduct;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontTextView;

import in.i63.timetotiffin.R;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends Fragment implements ProductArrayAdapter.OnSearchInterface {

    @Bind(R.id.list_view)
    ListView listView;

    @Bind(R.id.text_search_result)
    CustomFontTextView textSearchResult;

    /**
     * Belongs to the hosting MenuActivity, not to this fragment's layout; the reference is kept
     * only so the watcher can be detached later.
     */
    EditText editTextSearch = null;

    TextWatcher searchTextWatcher = null;

    List<Product> allProducts = null;

    ProductArrayAdapter productArrayAdapter = null;

    public SearchFragment() {
    }

    public static SearchFragment newInstance() {
        SearchFragment fragment = new SearchFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, rootView);

        rootView.setBackgroundColor(getActivity().getResources().getColor(R.color.default_background_color));


        allProducts = new ArrayList();
        allProducts.addAll(((MyApplication) getActivity().getApplication()).getAllProducts());
        // The list starts hidden, and the watcher shows it only once a non-empty query has at
        // least one match.
        listView.setVisibility(View.GONE);
        ArrayList<Product> tempProducts = new ArrayList<>();
        createSearchProductList(tempProducts);
        productArrayAdapter = new ProductArrayAdapter(getActivity(),R.layout.list_item_child_menu_category, tempProducts, this);
        listView.setAdapter(productArrayAdapter);

        // The cast requires the host to be a MenuActivity; any other host throws
        // ClassCastException here.
        editTextSearch = ((MenuActivity) getActivity()).getEditTextSearch();
        searchTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                try {
                    String text = s.toString();

                    productArrayAdapter.filter(text);
                    productArrayAdapter.notifyDataSetChanged();
                    // Filtering runs first, so getCount reflects the current query. There are
                    // three outcomes: an empty query hides the list and shows the no-query
                    // message, a query with zero matches hides it and shows the not-found message,
                    // and otherwise the list is shown while the message text is left unchanged.
                    if (text.length() == 0) {
                        listView.setVisibility(View.GONE);
                        textSearchResult.setText(getResources().getString(R.string.error_no_query_string));
                    } else if (productArrayAdapter.getCount() == 0) {
                        listView.setVisibility(View.GONE);
                        textSearchResult.setText(getResources().getString(R.string.error_no_product_found));
                    } else {
                        listView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                }


            }
        };
        editTextSearch.addTextChangedListener(searchTextWatcher);


        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The EditText belongs to the activity and outlives this view; removing the watcher stops
        // later typing from calling into a fragment whose views are gone.
        editTextSearch.removeTextChangedListener(searchTextWatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until onCreateView has run; after that, its rows are redrawn on each
        // resume.
        if (productArrayAdapter != null)
            productArrayAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSearch() {
        // Called back by the adapter through OnSearchInterface; sends the search box's current
        // text to CleverTap as a search event.
        new CleverTap(getActivity()).sendSearchEvent("" + editTextSearch.getText().toString());
    }

    /**
     * Appends to tempProducts in catalogue order. For each product that has sub-products it adds
     * one entry per sub-product, and otherwise it adds the product itself. For example, "Pizza"
     * with sub-products "Small" and "Large" yields new entries "Pizza Small" and "Pizza Large" and
     * no "Pizza" entry, while "Soup" with no sub-products is added as the same object.
     */
    public void createSearchProductList(List<Product> tempProducts) {

        for (int i = 0; i < allProducts.size(); i++) {
            Product product = allProducts.get(i);
            if (product.getProducts() != null && product.getProducts().size() > 0) {

                // each sub product becomes its own searchable entry
                for (SubProduct subProduct : product.getProducts()) {
                    // Only the name comes from the parent; price, ids, add-on categories, image,
                    // description, type, statuses and taxes all come from the sub-product.
                    Product product1 = new Product();
                    product1.setProductPrice(subProduct.getProductPrice());
                    product1.setProductName(product.getProductName() + " " + subProduct.getProductName());
                    product1.setProductAddonCategoryIds(subProduct.getProductAddonCategoryIds());
                    product1.setProductBasePriceStatus(subProduct.getProductBasePriceStatus());
                    product1.setProductImage(subProduct.getProductImage());
                    product1.setProductPriceId(subProduct.getProductPriceId());
                    product1.setProductDescription(subProduct.getProductDescription());
                    product1.setProductPriceLocationId(subProduct.getProductPriceLocationId());
                    product1.setProductType(subProduct.getProductType());
                    product1.setProductLocationStatus(subProduct.getProductLocationStatus());
                    product1.setTaxes(subProduct.getTaxes());
                    tempProducts.add(product1);
                }

            } else {
                tempProducts.add(allProducts.get(i));
            }
        }

    }

}
