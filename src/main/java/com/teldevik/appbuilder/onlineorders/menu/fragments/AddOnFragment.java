/*
 * Shows the add-on categories linked to one product and lets the user pick add-ons within each
 * category's minimum and maximum. It then adds the product with those picks to the cart as one
 * line. Picks live in three parallel arrays indexed by category position and add-on position: a
 * display line, a quantity and an id fragment. addonsCount keeps a running count for each category
 * and itemPrice a running price. The list adapter reports each change through the AddOnInterface
 * callbacks, which update these and the price label. On done, the counts are checked and a copy of
 * the product gets the joined fragments before it goes to CartManager, the screen closes and the
 * picks are cleared.
 */
package com.teldevik.appbuilder.onlineorders.menu.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldevik.appbuilder.onlineorders.commonutils.CleverTap;
import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;
import com.teldevik.appbuilder.onlineorders.interfaces.ToolbarInterface;
import com.teldevik.appbuilder.onlineorders.menu.adapters.AddOnExpandableAdapter;
import com.teldevik.appbuilder.onlineorders.menu.cart.manager.CartManager;
import com.teldevik.appbuilder.onlineorders.menu.interfaces.QuickCartInterface;
import com.teldevik.appbuilder.onlineorders.menu.managers.MenuManager;
import com.teldevik.appbuilder.onlineorders.menu.models.Addon;
import com.teldevik.appbuilder.onlineorders.menu.models.AddonsCategory;
import com.teldevik.appbuilder.onlineorders.menu.models.Product;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontButton;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontTextView;

import in.i63.timetotiffin.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AddOnFragment extends Fragment implements AddOnExpandableAdapter.AddOnInterface {

    @Bind(R.id.text_product_name)CustomFontTextView textProductName;
    @Bind(R.id.btn_close)ImageButton btnClose;
    @Bind(R.id.expandable_list_view)ExpandableListView expandableListView;
    @Bind(R.id.btn_done)CustomFontButton btnDone;

    /**
     * itemPrice starts at the product price in initViews and moves with every add-on change;
     * extraCharges holds only the amount of the latest change.
     */
    double itemPrice = 0, extraCharges = 0;

    Product product = null;
    List<AddonsCategory> addonsCategories = new ArrayList<>();
    List<Integer> addonsCount = new ArrayList<>();
    AddOnExpandableAdapter addOnExpandableAdapter = null;

    QuickCartInterface quickCartInterface = null;
    ToolbarInterface toolbarInterface = null;
    /**
     * Rows come from the product's category id count and columns allow up to 200 add-on positions
     * per category; row i belongs to addonsCategories index i.
     */
    String[][] nameSuffix;
    String[][] idSuffix;
    int[][] quantitySuffix = null;

    int groupMaxSize = 0;

    @OnClick(R.id.btn_close)
    public void onCloseClick(){
        ((AppCompatActivity)getActivity()).onBackPressed();
        // Restores the menu items, then clears picks and price so the fragment starts again from
        // the base price.
        toolbarInterface.showMenuItems(true);
        resetAddon();
    }


    @OnClick(R.id.btn_done)
    public void onDoneClick(){

        for(int i = 0 ; i<addonsCategories.size(); i++){
            // The bounds arrive as strings and are parsed on each check. The first category whose
            // count falls outside them stops the order with a toast: with minimum 1 and maximum 2,
            // a count of 0 or 3 is rejected.
            if(addonsCount.get(i)<Integer.parseInt(addonsCategories.get(i).getMinimumSelectableAddons()) || addonsCount.get(i)>Integer.parseInt(addonsCategories.get(i).getMaximumSelectableAddons())){
                Toast.makeText(getActivity(),"Select proper number of addons for each category specified", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        //Inserting addon information into product
        if(product.getProductBasePriceStatus().equalsIgnoreCase("1") && itemPrice > product.getProductPrice()){
            // With base price status "1", the base price is dropped once add-ons push the price
            // above it. For example, base 100 plus two add-ons at 20 gives 140, and 40 goes to the
            // cart; with any other status the full 140 is used.
            itemPrice-=product.getProductPrice();
        }


        // A separate copy takes the name and id suffixes, so the product field that resetAddon and
        // later picks read keeps its plain name, id and price.
        Product temp = new Product();
        temp.setProductImage(product.getProductImage());
        temp.setProductPriceId(product.getProductPriceId());
        temp.setProductName(product.getProductName());
        temp.setProductPrice(itemPrice);
        temp.setProductBasePriceStatus(product.getProductBasePriceStatus());
        temp.setProductAddonCategoryIds(product.getProductAddonCategoryIds());
        temp.setProductDescription(product.getProductDescription());
        temp.setProductPriceLocationId(product.getProductPriceLocationId());
        temp.setProductLocationStatus(product.getProductLocationStatus());
        temp.setProducts(product.getProducts());
        temp.setProductType(product.getProductType());
        temp.setTaxExemptionFlag(product.getTaxExemptionFlag());
        temp.setProductLocationTaxType(product.getProductLocationTaxType());
        temp.setTaxes(product.getTaxes());


        addSuffix(temp);
        addItemId(temp);

        CartManager.getInstance(getActivity()).updateQuantity(temp,1,1);
        ((AppCompatActivity)getActivity()).onBackPressed();
        toolbarInterface.showMenuItems(true);
        resetAddon();


    }

    /**
     * Passes the product as a serializable argument; onCreate reads it back under the same
     * "product" key, and the other methods expect it to be set.
     */
    public static AddOnFragment newInstance(Product product)
    {
        AddOnFragment fragment = new AddOnFragment();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("product", product);
        fragment.setArguments(mBundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null){
            product = (Product) getArguments().getSerializable("product");
            // Array rows are sized here from the product's raw category id count, before any ids
            // are parsed or matched.
            groupMaxSize = product.getProductAddonCategoryIds().size();
            nameSuffix = new String[groupMaxSize][200];
            quantitySuffix = new int[groupMaxSize][200];
            idSuffix = new String[groupMaxSize][200];
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_on, container, false);
        rootView.setBackgroundColor(getActivity().getResources().getColor(R.color.default_background_color));


        List<Integer> addOnCategoryIds = new ArrayList<>();
        for(int i =0 ; i<product.getProductAddonCategoryIds().size();i++){
            try{
                addOnCategoryIds.add(Integer.parseInt(product.getProductAddonCategoryIds().get(i)));
            }catch (Exception e){
                // ids that are not numbers are skipped
            }

        }

        // Fills addonsCategories before the adapter is built; its order sets the category
        // positions that every array and addonsCount use.
        getAddonCategoryById(addOnCategoryIds);

        // Binding must come before initViews, which writes into textProductName.
        ButterKnife.bind(this,rootView);
        initViews();

        // One zero counter per category keeps addonsCount aligned index for index with
        // addonsCategories.
        for (int i = 0; i<addonsCategories.size();i++){
            addonsCount.add(new Integer(0));
        }


        addOnExpandableAdapter = new AddOnExpandableAdapter(getActivity(),addonsCategories, this);
        expandableListView.setAdapter(addOnExpandableAdapter);

        return rootView;

    }

    public void initViews() {
        textProductName.setText(product.getProductName()+" - "+getResources().getString(R.string.rupee_symbol)+product.getProductPrice()) ;
        itemPrice = product.getProductPrice();
        MyLogger.e("init view","called");
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host activity must implement both interfaces; otherwise attaching fails with a
        // ClassCastException that names the missing one.
        try{
            toolbarInterface  = (ToolbarInterface) activity;
        }catch (ClassCastException e){
            throw  new ClassCastException(activity.toString()+" must implement ToolbarInterface");
        }

        try{
            quickCartInterface  = (QuickCartInterface) activity;
        }catch (ClassCastException e){
            throw  new ClassCastException(activity.toString()+" must implement QuickCartInterface");
        }

        quickCartInterface.setVisibility(false);

        setToolbarProperties();
    }


    @Override
    public void onPause() {
        super.onPause();

        // Leaving the screen brings the toolbar menu back and turns off the up arrow; onResume
        // reverses both.
        toolbarInterface.showMenuItems(true);
        toolbarInterface.setHomeUpEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        quickCartInterface.setVisibility(false);
        toolbarInterface.showMenuItems(false);
        toolbarInterface.setHomeUpEnabled(true);
        setToolbarProperties();

        // Hides the keyboard if some view has focus, then keeps it hidden while this screen is
        // shown.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        quickCartInterface = null;
        toolbarInterface = null;
    }

    public void setToolbarProperties() {

        // The null check matters because the interface is unset before attach and after detach.
        if(toolbarInterface!=null){
            toolbarInterface.setHomeUpEnabled(true);
            toolbarInterface.showMenuItems(false);

        }

    }

    @Override
    public void calculateExtraCharges(Addon addon, int increase) {
        //Storing total in single textbox
        extraCharges = (increase)*(Double.parseDouble(addon.getProductAddonPrice()));
        MyLogger.e("extra charges",""+extraCharges);

        // The change keeps its sign, so a removal passing -1 lowers itemPrice by one add-on price.
        itemPrice+=(extraCharges);

        // The label follows the same base-price rule as onDoneClick and rounds half up to two
        // places. Base 100 with itemPrice 140.5 shows 40.5, and an even 40 shows as 40.0 because
        // the rounded value is printed as a double.
        if(product.getProductBasePriceStatus().equalsIgnoreCase("1") && itemPrice>product.getProductPrice()){
            textProductName.setText(product.getProductName() + " - " + getResources().getString(R.string.rupee_symbol)+String.valueOf(new BigDecimal(itemPrice-product.getProductPrice()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()) );
        }else {
            textProductName.setText(product.getProductName() + " - " + getResources().getString(R.string.rupee_symbol)+String.valueOf(new BigDecimal(itemPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()) );
        }
        MyLogger.e("updating total",(product.getProductName() + getResources().getString(R.string.rupee_symbol)+String.valueOf(itemPrice)));
    }


    @Override
    public void addAddOn(Addon addon, int pos, int posc) {

        String s2;
        // An add-on named "Yes" is shown under its category name; any other gets "ADD " before its
        // own name.
        if(addon.getProductAddonName().equalsIgnoreCase("Yes")){
            s2 = addonsCategories.get(pos).getAddonCategoryName();
        }
        else {
            s2 = "ADD " + addon.getProductAddonName();
        }

        // The first pick of an add-on gives a line like "ADD Cheese - 1XYes (Rs20)" and the id
        // fragment "_" + add-on id + "_1".
        nameSuffix[pos][posc] = s2 +" - 1"+"X"+"Yes (Rs"+addon.getProductAddonPrice()+")";
        quantitySuffix[pos][posc]++;
        idSuffix[pos][posc] = "_"+addon.getProductAddonId()+"_1";

        calculateExtraCharges(addon, 1);

        addonsCount.set(pos,addonsCount.get(pos)+1);

        MyLogger.e("addon coun is", ""+String.valueOf(addonsCount.get(pos)));

        new CleverTap(getActivity()).sendAddAddonEvent(addon);
    }

    @Override
    public void removeAddOn(Addon addon, int pos, int posc) {
        // Clears all three entries for this slot, while the price and the category count each drop
        // by one add-on unit.
        nameSuffix[pos][posc] = null;
        quantitySuffix[pos][posc] = 0;
        idSuffix[pos][posc] = null;

        calculateExtraCharges(addon, -1);

        addonsCount.set(pos,addonsCount.get(pos)-1);
        MyLogger.e("addon coun is", ""+String.valueOf(addonsCount.get(pos)));
    }

    @Override
    public void updateAddOn(Addon addon, int increase, int pos, int posc) {
        // increase may be negative; quantity, label, id fragment, price and category count all
        // move by it. With add-on id 7 and quantity 3 the id fragment becomes "_7_3".
        quantitySuffix[pos][posc]+=increase;
        MyLogger.e("increase received",""+increase);
        MyLogger.e("new quantity",""+quantitySuffix[pos][posc]);
        String s2 ;
        if(addon.getProductAddonName().equalsIgnoreCase("Yes")){
            s2 = addonsCategories.get(pos).getAddonCategoryName()+"  -  "+String.valueOf(quantitySuffix[pos][posc])+"X"+"Yes (Rs"+addon.getProductAddonPrice()+")";
        }
        else {
            s2 = "ADD " + addon.getProductAddonName() + "  -  " + String.valueOf(quantitySuffix[pos][posc]) + "X" + "Yes (Rs" + addon.getProductAddonPrice() + ")";
        }

        MyLogger.e("value s",s2);

        nameSuffix[pos][posc] = s2;
        idSuffix[pos][posc] = "_"+addon.getProductAddonId()+"_"+String.valueOf(quantitySuffix[pos][posc]);

        calculateExtraCharges(addon, increase);

        addonsCount.set(pos,addonsCount.get(pos)+increase);
        MyLogger.e("addon coun is", ""+String.valueOf(addonsCount.get(pos)));
    }

    @Override
    public void resetAddons(Addon addon, int pos, int posc) {

        // Goes through every add-on of category pos and removes those with a nonzero quantity
        // through removeAddOn, so price and count are adjusted too.
        for(int i=0;i<addonsCategories.get(pos).getAddons().size();i++){
            if(quantitySuffix[pos][i]!=0){
                removeAddOn(addonsCategories.get(pos).getAddons().get(i),pos,i);
            }
        }


    }

    public void resetAddon(){
        nameSuffix = new String[groupMaxSize][200];
        quantitySuffix = new int[groupMaxSize][200];
        idSuffix = new String[groupMaxSize][200];
        // Fresh arrays drop all picks, and the price returns to the product's base price.
        itemPrice = product.getProductPrice();
        extraCharges = 0;
    }

    public void getAddonCategoryById(List<Integer> addOnCat_Id){


        List<AddonsCategory> tempCategoryList = MenuManager.getInstance(getActivity()).getMenus().getAddons().getAddonsCategory();
        // Keeps the menu's categories whose id is in the list, in the menu's order; ids with no
        // matching category add nothing.
        for(int i=0;i<tempCategoryList.size();i++){
            if(addOnCat_Id.contains(tempCategoryList.get(i).getAddonCategoryId())){
                addonsCategories.add(tempCategoryList.get(i));
            }
        }
    }

    /**
     * Returns true at the first menu category whose id is in the list, and false when none match
     * or the menu has no categories.
     */
    public boolean isAddonCategoryAvailable(Context context, List<Integer> addOnCat_Id){

        boolean isAvailable = false;
        List<AddonsCategory> tempCategoryList = MenuManager.getInstance(context).getMenus().getAddons().getAddonsCategory();
        for(int i=0;i<tempCategoryList.size();i++){
            if(addOnCat_Id.contains(tempCategoryList.get(i).getAddonCategoryId())){
                isAvailable =  true;
                break;
            } else {
                isAvailable =  false;
            }
        }

        return isAvailable;
    }

    public void addSuffix(Product product){
        String finalSuffix = "";

        // Joins the non-empty display lines, each after a newline, by category and then by add-on
        // position. For example, "Thali" becomes "Thali\nADD Cheese - 1XYes (Rs20)"; only
        // positions below each category's add-on count are read.
        for(int i=0;i<addonsCategories.size();i++){
            for(int j=0;j<addonsCategories.get(i).getAddons().size();j++){

                if(nameSuffix[i][j]!=null && nameSuffix[i][j].length()>0){

                    finalSuffix = finalSuffix+ "\n" + nameSuffix[i][j];
                }


            }
        }

        MyLogger.e("final item name is ",product.getProductName()+finalSuffix);

        product.setProductName(product.getProductName()+finalSuffix);
    }

    public void addItemId(Product product){
        String finalSuffix = "";

        // Appends the id fragments with no separator, so price location id "55" with picks "_7_1"
        // and "_9_2" becomes "55_7_1_9_2".
        for(int i=0;i<addonsCategories.size();i++){
            for(int j=0;j<addonsCategories.get(i).getAddons().size();j++){

                if(idSuffix[i][j]!=null && idSuffix[i][j].length()>0){
                    finalSuffix = finalSuffix + idSuffix[i][j];
                }
            }
        }
        MyLogger.e("final item id is ",product.getProductPriceLocationId()+finalSuffix);
        product.setProductPriceLocationId(product.getProductPriceLocationId()+finalSuffix);
    }
}
