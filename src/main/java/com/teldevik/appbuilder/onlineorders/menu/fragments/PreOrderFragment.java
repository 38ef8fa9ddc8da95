/*
 * Shows the pre-order screen, whose button leaves by calling the host activity's onBackPressed.
 * onCreateView asks MenuManager for the closest restaurant timing and splits the time until
 * opening into hours, minutes and seconds. Attaching and resuming set the toolbar visible with its
 * menu items hidden and the up button enabled, and hide the quick cart. The host must implement
 * ToolbarInterface and QuickCartInterface, or onAttach throws.
 */
package com.teldevik.appbuilder.onlineorders.menu.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldevik.appbuilder.onlineorders.interfaces.ToolbarInterface;
import com.teldevik.appbuilder.onlineorders.menu.interfaces.QuickCartInterface;
import com.teldevik.appbuilder.onlineorders.menu.managers.MenuManager;
import com.teldevik.appbuilder.onlineorders.menu.models.RestaurantTiming;
import com.teldevik.appbuilder.onlineorders.uiutils.BaseFragment;

import in.i63.timetotiffin.R;

import java.util.Timer;
import java.util.concurrent.TimeUnit;

public class PreOrderFragment extends BaseFragment {

    /**
     * Cancelled in onDestroyView when it is not null.
     */
    private Timer t;
    /**
     * The countdown parts from the last onCreateView. Hours are not wrapped, so they can exceed
     * 23.
     */
    private long diffInSeconds;
    private long diffInMinutes;
    private long diffInHours;

    ToolbarInterface toolbarInterface = null;
    QuickCartInterface quickCartInterface = null;

    @OnClick(R.id.pre_order_screen_pre_order_button)
    public void preOrderButtonClick() {
        // Leaves the screen through normal back navigation instead of starting another screen.
        getActivity().onBackPressed();
    }

    public PreOrderFragment() {
        // Required empty public constructor
    }


    public static PreOrderFragment newInstance() {
        PreOrderFragment fragment = new PreOrderFragment();
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_pre_order, container, false);

        ButterKnife.bind(this, rootView);

        rootView.setBackgroundColor(getActivity().getResources().getColor(R.color.default_background_color));

        // A null timing leaves all three countdown parts at their previous values, which start at
        // zero.
        final RestaurantTiming timing = MenuManager.getInstance(getActivity()).findClosestRestaurantTime();

        if (timing != null) {
            // For example, 3,725,000 ms until opening gives 1 hour, 2 minutes and 5 seconds. After
            // the opening time has passed the difference is negative: -65,000 ms gives 0 hours, -1
            // minute and -5 seconds.
            long diff = timing.getOpenTime() - System.currentTimeMillis();
            diffInSeconds = TimeUnit.MILLISECONDS.toSeconds(diff) % 60;
            diffInMinutes = TimeUnit.MILLISECONDS.toMinutes(diff) % 60;
            diffInHours = TimeUnit.MILLISECONDS.toHours(diff);
        }


        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (t != null) {
            t.cancel();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        try {
            toolbarInterface = (ToolbarInterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }

        try {
            quickCartInterface = (QuickCartInterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement QuickCartInterface");
        }

        // These are applied at attach and again in onResume, so they are restored whenever the
        // fragment returns to the foreground.
        setToolbarProperties();
        setQuickCartProperties();

        super.onAttach(activity);
    }


    @Override
    public void onResume() {
        super.onResume();
        setToolbarProperties();
        setQuickCartProperties();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        toolbarInterface = null;
        quickCartInterface = null;

    }


    /**
     * Makes the toolbar visible, then hides its menu items and turns on the up button.
     */
    public void setToolbarProperties() {
        if (toolbarInterface != null) {

            toolbarInterface.toggleToolbarVisibility(true);
            // Hide the menu items and show the up button
            if (toolbarInterface != null) {
                toolbarInterface.showMenuItems(false);
                toolbarInterface.setHomeUpEnabled(true);
            }
        }
    }


    public void setQuickCartProperties() {
        if (quickCartInterface != null) {
            // The quick cart is hidden on this screen, while OffersFragment sets it visible.
            quickCartInterface.setVisibility(false);
        }
    }

}
