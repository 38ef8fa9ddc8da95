/*
 * Shows the splash screen's image pager and an order-online button. onCreateView binds the views,
 * registers with the default EventBus and asks HomescreenManager for homescreen images. The pager
 * is filled later in onEvent(HomescreenDao), which rebuilds the adapter from the saved images and
 * switches between the pager and a placeholder. The button label and its click behaviour both come
 * from configuration 1 of AppConfiguration. The host activity must implement ToolbarInterface and
 * PermissionInterface.
 */
package com.teldevik.appbuilder.onlineorders.splash.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldevik.appbuilder.onlineorders.commonutils.AppConfiguration;
import com.teldevik.appbuilder.onlineorders.commonutils.CleverTap;
import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;
import com.teldevik.appbuilder.onlineorders.dao.Homescreen;
import com.teldevik.appbuilder.onlineorders.dao.HomescreenDao;
import com.teldevik.appbuilder.onlineorders.interfaces.ToolbarInterface;
import com.teldevik.appbuilder.onlineorders.splash.adapters.SplashImageTabAdapter;
import com.teldevik.appbuilder.onlineorders.splash.location.LocationActivity;
import com.teldevik.appbuilder.onlineorders.splash.managers.HomescreenManager;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomSpacingTextView;
import com.teldevik.appbuilder.onlineorders.uiutils.viewpagerindicator.PageIndicator;

import de.greenrobot.event.EventBus;

import in.i63.timetotiffin.R;

import java.util.List;

public class SplashImagesFragment extends Fragment {

    @Bind(R.id.pager)
    ViewPager viewPager;
    @Bind(R.id.indicator)
    PageIndicator pageIndicator;
    @Bind(R.id.btn_order_online)
    CustomSpacingTextView btnOrderOnline;
    @Bind(R.id.ll_restaurant_details)
    LinearLayout restaurantDetails;
    @Bind(R.id.image_placeholder)
    ImageView placeholder;
    @Bind(R.id.pager_shadow)
    LinearLayout pagerShadow;

    Handler handler;
    SplashImageTabAdapter mAdapter;
    ViewGroup rootView;
    /**
     * Set in onAttach; onEvent uses its support fragment manager for the pager adapter.
     */
    AppCompatActivity activity;
    ToolbarInterface toolbarInterface;
    /**
     * The host activity, set in onAttach; it is asked for permission when the order target is
     * LocationActivity.
     */
    PermissionInterface permissionInterface;
    EventBus eventBus;

    public SplashImagesFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment SplashImagesFragment.
     */
    public static SplashImagesFragment newInstance() {
        // No param passed for now
        SplashImagesFragment fragment = new SplashImagesFragment();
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
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_splash_images, container, false);
        // Binding must happen before btnOrderOnline is used below, or the field would still be
        // null.
        ButterKnife.bind(this, rootView);
        rootView.setBackgroundColor(getActivity().getResources().getColor(R.color.default_background_color));

        eventBus = EventBus.getDefault();
        // Registering here means the first onStart finds the fragment already registered and skips
        // registering again.
        eventBus.register(this);

        final HomescreenManager homescreenManager = HomescreenManager.getInstance(getActivity());
        // The pager is filled only in onEvent(HomescreenDao), not from this call.
        homescreenManager.getHomescreenImages();
        final AppConfiguration.Configuration configuration = AppConfiguration.getInstance(getActivity()).getConfiguration(1);
        btnOrderOnline.setText(configuration.getModuleName());

        return rootView;
    }

    @OnClick(R.id.btn_order_online)
    public void startMainModule() {
        final AppConfiguration.Configuration configuration = AppConfiguration.getInstance(getActivity()).getConfiguration(1);
        // Status 0 marks the module inactive, so only a toast is shown; there is no navigation,
        // transition or click event.
        if (configuration.getStatus() == 0) {
            Toast.makeText(getActivity(), "Currently this section is not active", Toast.LENGTH_SHORT).show();
        } else {
            // A LocationActivity target is not started here; the host's askForPermission decides
            // what happens next, while any other class is launched directly.
            if (configuration.getModuleContext() == LocationActivity.class) {
                permissionInterface.askForPermission();
            } else {
                startActivity(new Intent(getActivity(), configuration.getModuleContext()));
            }
            // This runs in both branches, after startActivity or askForPermission, and then the
            // module id and name are passed as strings to sendClickedEvent.
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            new CleverTap(getActivity()).sendClickedEvent(configuration.getModuleId() + "", configuration.getModuleName() + "");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // This cast also throws ClassCastException for any host that is not an AppCompatActivity,
        // before the interface checks run.
        this.activity = (AppCompatActivity) activity;
        try {
            toolbarInterface = (ToolbarInterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        // Both interfaces are required; a host missing either one makes attaching fail with a
        // ClassCastException naming the activity.
        try {
            permissionInterface = (PermissionInterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement PermissionInterface");
        }
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarProperties();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only the toolbar reference is cleared here; permissionInterface and activity keep their
        // values.
        toolbarInterface = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The null check covers eventBus not yet being set, and the isRegistered check stops a
        // second register call, which EventBus rejects.
        if (eventBus != null && !eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // While stopped, the fragment receives no events, so images saved then are shown only
        // after another HomescreenDao event arrives following onStart.
        eventBus.unregister(this);
    }

    public void setToolbarProperties() {
        if (toolbarInterface == null) {

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handler = new Handler();
    }

    /**
     * Returns the saved homescreen images
     */
    public List<Homescreen> getSavedHomescreenImages() {
        // Queries the manager on each call; onEvent calls this four times per event.
        final HomescreenManager homescreenManager = HomescreenManager.getInstance(getActivity());
        final List<Homescreen> homescreenList = homescreenManager.getSavedHomescreenImages();
        return homescreenList;
    }

    //Handle result from events

    /**
     * Handles the event of homescreen images being saved
     */
    public void onEvent(HomescreenDao homescreenDao) {
        // EventBus delivers onEvent on the posting thread, so the view work is moved to the UI
        // thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter = new SplashImageTabAdapter(activity.getSupportFragmentManager(), getSavedHomescreenImages());
                // An offscreen limit equal to the image count keeps every page's fragment alive;
                // with 4 images, all 4 stay loaded.
                viewPager.setOffscreenPageLimit(getSavedHomescreenImages().size());
                viewPager.setAdapter(mAdapter);
                // When there is a single image, no indicator is attached to the pager.
                if (getSavedHomescreenImages().size() > 1) {
                    pageIndicator.setViewPager(viewPager);
                }

                viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        pageIndicator.setCurrentItem(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                // An empty list shows the placeholder image instead of the pager; 3 images give
                // the reverse.
                if (getSavedHomescreenImages().size() == 0) {
                    placeholder.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.GONE);
                    MyLogger.e("placeholder", "visible");
                } else {
                    placeholder.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);
                    MyLogger.e("placeholder", "gone");
                }
            }
        });
    }

    /**
     * Interface used for asking user permission for setting location
     */
    public interface PermissionInterface {
        /**
         * Implemented by the host activity; startMainModule calls this instead of launching
         * LocationActivity itself.
         */
        void askForPermission();
    }

}
