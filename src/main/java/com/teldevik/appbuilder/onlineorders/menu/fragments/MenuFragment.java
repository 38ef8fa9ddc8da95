/*
 * Shows one top-level category of the menu held by the application object, chosen by a position
 * index: an expandable list of its subcategories when it has any, otherwise a flat list of its
 * products. The index comes in through newInstance arguments and is written to and read from saved
 * state. onAttach requires the host to implement ToolbarInterface and QuickCartInterface, and
 * onCreateView requires it to be a MenuActivity for its search box. While attached, the fragment
 * is registered on the default EventBus, and each Events post or resume redraws whichever adapter
 * exists. A missing menu, or a failed lookup, finishes the activity and starts SplashActivity.
 */
package com.teldevik.appbuilder.onlineorders.menu.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.teldevik.appbuilder.onlineorders.app.MyApplication;
import com.teldevik.appbuilder.onlineorders.commonutils.Events;
import com.teldevik.appbuilder.onlineorders.interfaces.ToolbarInterface;
import com.teldevik.appbuilder.onlineorders.menu.MenuActivity;
import com.teldevik.appbuilder.onlineorders.menu.adapters.CategoryExpandableAdapter;
import com.teldevik.appbuilder.onlineorders.menu.adapters.ProductArrayAdapter;
import com.teldevik.appbuilder.onlineorders.menu.interfaces.QuickCartInterface;
import com.teldevik.appbuilder.onlineorders.menu.models.Category;
import com.teldevik.appbuilder.onlineorders.menu.models.Product;
import com.teldevik.appbuilder.onlineorders.menu.models.SubCategory;
import com.teldevik.appbuilder.onlineorders.splash.SplashActivity;

import de.greenrobot.event.EventBus;

import in.i63.timetotiffin.R;

import java.util.List;
import java.util.Locale;

public class MenuFragment extends Fragment {
    @Bind(R.id.expandable_list_view) ExpandableListView expandableListView;
    @Bind(R.id.list_view) ListView listView;
    ToolbarInterface toolbarInterface;
    EditText editTextSearch;
    TextWatcher searchTextWatcher = null;
    List<SubCategory> categories = null;
    List<Product> products = null;
    QuickCartInterface quickCartInterface = null;
    private int position;
    CategoryExpandableAdapter categoryExpandableAdapter = null;
    ProductArrayAdapter productArrayAdapter = null;
    EventBus eventBus = null;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them, which is
     * why the position goes through arguments.
     */
    public MenuFragment() {
    }

    public static MenuFragment newInstance(int position) {
        MenuFragment fragment = new MenuFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            this.position = savedInstanceState.getInt("position");
        }
        // Arguments are read after saved state, so when both carry "position" the argument value
        // wins. For example, saved 3 and argument 1 gives position 1.
        if (getArguments() != null) {
            this.position = getArguments().getInt("position");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_menu, container, false);
        // Must run before the list fields are touched below, since they are null until bound.
        ButterKnife.bind(this, view);
        view.setBackgroundColor(getActivity().getResources().getColor(R.color.default_background_color));
        if (quickCartInterface != null) {
            quickCartInterface.setVisibility(true);
        }
        try {
            // With no menu loaded, the user is sent to the splash screen and the fragment gets no
            // view.
            if (((MyApplication) getActivity().getApplication()).getOriginalMenu() == null) {
                getActivity().finish();
                startActivity(new Intent(getActivity(), SplashActivity.class));
                return null;
            }
            // position indexes the menu's top-level categories. An index out of range or a null
            // along the chain throws and lands in the catch below.
            categories = ((Category) ((MyApplication) getActivity().getApplication()).getOriginalMenu().getMenu().getCategories().get(position)).getCategories();

        } catch (Exception e) {
            // Execution continues after this catch. categories keeps its earlier value, null on
            // first creation, so the list setup is skipped but the search box is still wired.
            getActivity().finish();
            startActivity(new Intent(getActivity(), SplashActivity.class));
        }
        if (categories != null) {
            // The adapter is set even on an empty list so the expandable view never lacks one.
            categoryExpandableAdapter = new CategoryExpandableAdapter(getActivity(), categories);
            expandableListView.setAdapter(categoryExpandableAdapter);
            if (categories.size() > 0) {
                expandableListView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                // Example: a category with zero subcategories hides the expandable list and shows
                // its products directly. This lookup repeats the one above outside the try.
                expandableListView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                products = ((Category) ((MyApplication) getActivity().getApplication()).getOriginalMenu().getMenu().getCategories().get(position)).getProducts();
                productArrayAdapter = new ProductArrayAdapter(getActivity(), R.layout.list_item_child_menu_category, products);
                listView.setAdapter(productArrayAdapter);
            }
        }
        // The cast needs the host to be a MenuActivity. The search box belongs to the activity, so
        // a watcher added here outlives this view unless onDestroyView removes it.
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
                String text = s.toString().toLowerCase(Locale.getDefault());
            }
        };
        editTextSearch.addTextChangedListener(searchTextWatcher);


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView returns before the search box is set when it sends the user back.
        if (editTextSearch != null)
            editTextSearch.removeTextChangedListener(searchTextWatcher);
    }

    @Override
    public void onAttach(Activity activity) {
        // A host lacking either interface fails here with a message naming the missing one, before
        // anything is registered.
        super.onAttach(activity);
        try {
            toolbarInterface = (ToolbarInterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement ToolbarInterface");
        }
        try {
            quickCartInterface = (QuickCartInterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement QuickCartInterface");
        }
        eventBus = EventBus.getDefault();
        // EventBus delivers Events to the public onEvent method below. This registration pairs
        // with the unregister in onDetach.
        eventBus.register(this);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        toolbarInterface = null;
        quickCartInterface = null;
        // This assumes onAttach ran and set eventBus.
        eventBus.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both calls re-show the toolbar and quick cart each time the fragment returns to the
        // foreground.
        setToolbarProperties();
        setQuickCartProperties();
        try {
            // Each adapter is refreshed in its own try so a failure in the first still lets the
            // second run.
            if (categoryExpandableAdapter != null) {
                categoryExpandableAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (productArrayAdapter != null) {
                productArrayAdapter.notifyDataSetChanged();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        View view = getActivity().getCurrentFocus();
        // getCurrentFocus is null when nothing has focus, and then there is no window token to
        // hide the keyboard from.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This is the value onCreate and onViewStateRestored read back under the same key.
        outState.putInt("position", position);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            this.position = savedInstanceState.getInt("position");
        }
    }

    /**
     * function to show the toolbar
     */
    public void setToolbarProperties() {
        // This does nothing after onDetach, which clears the interface.
        if (toolbarInterface != null) {
            toolbarInterface.toggleToolbarVisibility(true);
        }
    }

    /**
     * function to show the quick cart
     */
    public void setQuickCartProperties() {
        if (quickCartInterface != null) {
            quickCartInterface.setVisibility(true);
        }
    }

    /**
     * The event's contents are ignored. Any Events post only redraws the lists from the adapters'
     * current data, with the same separate guards as onResume.
     */
    public void onEvent(Events events) {
        try {
            if (categoryExpandableAdapter != null) {
                categoryExpandableAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (productArrayAdapter != null) {
                productArrayAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
