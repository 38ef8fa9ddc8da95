/*
 * Lists the products of one category of the application's original menu, chosen by the position
 * kept in the fragment's arguments. The adapter is built in onCreateView. The fragment stays on
 * the default EventBus from attach to detach, and each Events event, like each resume, makes the
 * adapter redraw its rows. The host activity must implement QuickCartInterface.
 */
package com.teldevik.appbuilder.onlineorders.menu.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.teldevik.appbuilder.onlineorders.app.MyApplication;
import com.teldevik.appbuilder.onlineorders.commonutils.Events;
import com.teldevik.appbuilder.onlineorders.menu.adapters.FreshMenuArrayAdapter;
import com.teldevik.appbuilder.onlineorders.menu.interfaces.QuickCartInterface;

import de.greenrobot.event.EventBus;

import in.i63.timetotiffin.R;

/**
 * The fresh-menu design of a category without subcategories: its products in one list, a product
 * with variants opening FreshMenuProductFragment.
 */
public class FreshMenuFragment extends Fragment {

    ListView listView;
    FreshMenuArrayAdapter freshMenuArrayAdapter = null;
    QuickCartInterface quickCartInterface = null;
    EventBus eventBus = null;

    public static FreshMenuFragment newInstance(int position) {
        FreshMenuFragment fragment = new FreshMenuFragment();
        Bundle bundle = new Bundle();
        // The position is kept in the arguments rather than a field, so it survives the system
        // recreating the fragment.
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        view.setBackgroundColor(getResources().getColor(R.color.default_background_color));
        // The shared menu layout holds both kinds of list; this design hides the expandable one
        // and uses the flat list.
        view.findViewById(R.id.expandable_list_view).setVisibility(View.GONE);
        listView = (ListView) view.findViewById(R.id.list_view);
        listView.setVisibility(View.VISIBLE);
        int position = getArguments().getInt("position");
        // The position must index a category of the original menu; an out-of-range position throws
        // IndexOutOfBoundsException here.
        freshMenuArrayAdapter = new FreshMenuArrayAdapter(getActivity(), R.layout.list_item_fresh_menu_category,
                ((MyApplication) getActivity().getApplication()).getOriginalMenu().getMenu().getCategories().get(position).getProducts());
        listView.setAdapter(freshMenuArrayAdapter);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        quickCartInterface = (QuickCartInterface) activity;
        eventBus = EventBus.getDefault();
        // Registered in onAttach rather than onCreateView, so events can arrive before the view
        // and adapter exist, which is why onEvent checks the adapter for null.
        eventBus.register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        quickCartInterface = null;
        eventBus.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        quickCartInterface.setVisibility(true);
        // The quick-cart bar, which CartFragment hides, is shown again on every resume, and the
        // rows redraw with the current data.
        freshMenuArrayAdapter.notifyDataSetChanged();
    }

    /**
     * Back from another screen, the rows show the cart's counts again.
     */
    public void onEvent(Events events) {
        if (freshMenuArrayAdapter != null) {
            freshMenuArrayAdapter.notifyDataSetChanged();
        }
    }
}
