/*
 * Shows one product's detail screen: its image, its name and a list of its sub-products. The
 * product travels as a Serializable under the "product" key of the arguments bundle. onCreateView
 * fills the screen, and the done button sends the user back. The host must implement
 * ToolbarInterface and QuickCartInterface, which onAttach checks, and must be a MenuActivity,
 * whose search box gets a text watcher that onDestroyView removes. Between onAttach and onDetach
 * the fragment is registered on the default EventBus, and each event or resume refreshes the list
 * adapter.
 */
package com.teldevik.appbuilder.onlineorders.menu.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldevik.appbuilder.onlineorders.app.MyApplication;
import com.teldevik.appbuilder.onlineorders.commonutils.Events;
import com.teldevik.appbuilder.onlineorders.interfaces.ToolbarInterface;
import com.teldevik.appbuilder.onlineorders.menu.MenuActivity;
import com.teldevik.appbuilder.onlineorders.menu.adapters.SubProductArrayAdapter;
import com.teldevik.appbuilder.onlineorders.menu.interfaces.QuickCartInterface;
import com.teldevik.appbuilder.onlineorders.menu.models.Product;
import com.teldevik.appbuilder.onlineorders.splash.SplashActivity;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontTextView;

import de.greenrobot.event.EventBus;

import in.i63.timetotiffin.R;

import java.util.Locale;

public class FreshMenuProductFragment extends Fragment {

    EditText editTextSearch;
    TextWatcher searchTextWatcher = null;

    @Bind(R.id.list_view)
    ListView listView;

    @Bind(R.id.img_product_image)
    ImageView productImage;

    @Bind(R.id.text_product_name)
    CustomFontTextView textProductName;

    ToolbarInterface toolbarInterface;
    QuickCartInterface quickCartInterface = null;
    SubProductArrayAdapter productArrayAdapter = null;
    EventBus eventBus = null;

    Product product = null;



    /**
     * The cast requires the host to be an AppCompatActivity, so done behaves exactly like the
     * system back button.
     */
    @OnClick(R.id.btn_done)
    public void onDoneClick(){
        ((AppCompatActivity) getActivity()).onBackPressed();
    }

    /**
     * The key "product" is shared with onCreate, onSaveInstanceState and onViewStateRestored, so
     * it must stay the same in all four places.
     */
    public static FreshMenuProductFragment newInstance(Product product) {
        FreshMenuProductFragment fragment = new FreshMenuProductFragment();
        Bundle args = new Bundle();
        args.putSerializable("product", product);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both checks read the product from the arguments bundle; with no arguments, product stays
        // null.
        if (savedInstanceState != null){
            product = (Product)getArguments().getSerializable("product");
        }

        if (getArguments() != null) {
            product = (Product)getArguments().getSerializable("product");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to the container. The bind call must come before any use of
        // listView, productImage or textProductName.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_fresh_menu_product, container, false);
        ButterKnife.bind(this, rootView);

        rootView.setBackgroundColor(getActivity().getResources().getColor(R.color.default_background_color));

        // quickCartInterface is assigned in onAttach, which runs before onCreateView.
        if(quickCartInterface != null){
            quickCartInterface.setVisibility(true);
        }

        // When the application holds no original menu, the activity is finished and the splash
        // screen started; returning null leaves the fragment without a view.
        try {
            if (((MyApplication)getActivity().getApplication()).getOriginalMenu() == null) {
                getActivity().finish();
                startActivity(new Intent(getActivity(), SplashActivity.class));
                return null;
            }
        }catch (Exception e){
            getActivity().finish();
            startActivity(new Intent(getActivity(), SplashActivity.class));
        }



        // Fill Data
        listView.setVisibility(View.VISIBLE);

        String url ;

        //Product image url is built on the restaurant assets base url
        url = getActivity().getResources().getString(R.string.restaurant_assets_base_url) +
                product.getProductImage();

        // The image is hidden when the base URL string is five characters or shorter, e.g. "abc"
        // (length 3).
        if(getActivity().getResources().getString(R.string.restaurant_assets_base_url) == null || getActivity().getResources().getString(R.string.restaurant_assets_base_url).length() <= 5 ){
            productImage.setVisibility(View.GONE);
        }else {
            if(url.contains("http")){

            }else {
                url = "http://" + url;

            }

            if(product.getProductImage().length() > 0){
                // First fetches the image into Glide's cache at 300x150. The second load displays
                // it center-cropped, caches all variants on disk, and shows the placeholder while
                // loading or on failure.
                Glide.with(getActivity()).load(url).downloadOnly(300, 150);
                Glide.with(getActivity()).load(url)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.placeholder)
                        .error(R.drawable.placeholder)
                        .into(productImage);
            }else {
                // An empty image name shows the placeholder without any network request.
                productImage.setImageResource(R.drawable.placeholder);
            }
        }

        textProductName.setText(product.getProductName());


        // The adapter receives the sub-products together with the parent's name and base-price
        // status, and renders each row with the child category item layout.
        productArrayAdapter = new SubProductArrayAdapter(getActivity(), R.layout.list_item_child_menu_category , product.getProducts(), product.getProductName(), product.getProductBasePriceStatus());
        listView.setAdapter(productArrayAdapter);

        // EditView Listener - Search
        editTextSearch = ((MenuActivity)getActivity()).getEditTextSearch();

        // The watcher is kept in a field so onDestroyView can remove this exact instance;
        // otherwise each recreated view would add another listener to the shared box.
        searchTextWatcher = new TextWatcher() {

            public void afterTextChanged(Editable s) {

                // Abstract out the search parameter
                String text = s.toString().toLowerCase(Locale.getDefault());
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        };
        editTextSearch.addTextChangedListener(searchTextWatcher);

        return rootView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView returns before the search box is set when it sends the user back.
        if (editTextSearch != null)
            editTextSearch.removeTextChangedListener(searchTextWatcher);
    }

    /**
     * A host missing either interface fails here, with a message naming the interface it lacks.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            toolbarInterface = (ToolbarInterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement ToolbarInterface");
        }
        try {
            quickCartInterface = (QuickCartInterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement QuickCartInterface");
        }


        //Creating and registering on EventBus
        eventBus = EventBus.getDefault();
        //Registering on the event bus
        eventBus.register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        toolbarInterface = null;
        quickCartInterface = null;
        // Matches the register call in onAttach, so the fragment receives no events after it
        // detaches.
        eventBus.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //Update Toolbar properties
        setToolbarProperties();

        //Update quick cart properties
        setQuickCartProperties();


        // Redraws the list with current data each time the screen returns to the foreground.
        try {
            if (productArrayAdapter != null) {
                productArrayAdapter.notifyDataSetChanged();
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        //Keyboard should not automatically show up after landing on menu screen
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            // The focused view's window token is needed to close the soft keyboard.
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that newInstance uses.
        outState.putSerializable("product", product);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // On restore, the product is reloaded from the arguments bundle.
        if (savedInstanceState != null){
            product = (Product)getArguments().getSerializable("product");
        }
    }

    /**
     * Called from onResume so the toolbar shows up navigation and menu items whenever this screen
     * is active.
     */
    public void setToolbarProperties(){
        if(toolbarInterface != null) {
            toolbarInterface.toggleToolbarVisibility(true);
            toolbarInterface.setHomeUpEnabled(true);
            toolbarInterface.showMenuItems(true);
        }
    }

    public void setQuickCartProperties(){
        if(quickCartInterface != null){
            quickCartInterface.setVisibility(true);
        }
    }


    //Refreshes the product list on any bus event
    public void onEvent(Events event){
        // Fires for any Events posted on the default bus; any exception from the refresh is
        // printed and swallowed.
        try {
            if(productArrayAdapter != null) {
                productArrayAdapter.notifyDataSetChanged();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
