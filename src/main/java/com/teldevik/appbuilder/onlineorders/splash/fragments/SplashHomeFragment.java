/*
 * Drives a home screen inside SplashActivity: a header with four configurable module buttons and a
 * collapsible panel, above a scrollable list of timeline entries. onAttach binds to the host
 * activity and EventBus before onCreateView builds the views, fills the timeline from the
 * manager's current data and requests fresh data. A TimelineResponse event rebuilds the list, and
 * ErrorTypes events can show a force-update prompt. One scroll listener ties toolbar opacity,
 * panel collapse and expand, and drawer locking to the ScrollView offset, with lastAnimationCalled
 * stopping an animation from restarting on every scroll tick. onPause saves the offset, and
 * onResume restores it and reruns the same checks.
 */
package com.teldevik.appbuilder.onlineorders.splash.fragments;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldevik.appbuilder.gallery.adapters.GalleryAdapter;
import com.teldevik.appbuilder.onlineorders.commonutils.AppConfiguration;
import com.teldevik.appbuilder.onlineorders.commonutils.CleverTap;
import com.teldevik.appbuilder.onlineorders.commonutils.ErrorTypes;
import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;
import com.teldevik.appbuilder.onlineorders.commonutils.Utils;
import com.teldevik.appbuilder.onlineorders.dao.Timeline;
import com.teldevik.appbuilder.onlineorders.interfaces.ToolbarInterface;
import com.teldevik.appbuilder.onlineorders.login.LoginManager;
import com.teldevik.appbuilder.onlineorders.splash.SplashActivity;
import com.teldevik.appbuilder.onlineorders.splash.timeline.managers.TimelineManager;
import com.teldevik.appbuilder.onlineorders.splash.timeline.models.TimelineResponse;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontTextView;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import de.greenrobot.event.EventBus;

import in.i63.timetotiffin.R;

import java.util.ArrayList;
import java.util.List;

public class SplashHomeFragment extends Fragment {


    private static final String TAG = "DemoActivity";
    EventBus eventBus;
    @Bind(R.id.layout_timeline)
    LinearLayout layoutTimeline;
    ToolbarInterface toolbarInterface;
    ScrollView scrollView;
    LinearLayout panel;
    /**
     * Expand animator, built once in the panel's pre-draw listener; collapse uses its own local
     * animator instead.
     */
    ValueAnimator mAnimator;
    /**
     * Scroll offset captured in onPause and re-applied in onResume.
     */
    int scrollX;
    int scrollY;
    /**
     * Last panel animation started: 1 for expand, 0 for collapse, -1 for none since resume. Each
     * check skips an animation equal to this value, so an animation starts once per change of
     * direction.
     */
    int lastAnimationCalled = -1;
    SplashActivity splashActivity;
    Fragment fragment;
    TimelineManager timelineManager;
    /**
     * Toolbar background kept so the scroll handlers can change its alpha (0 to 255) and set it
     * again on the toolbar.
     */
    private Drawable mActionBarBackgroundDrawable;
    /**
     * ScrollView height recorded on the first global layout pass; stays 0 until that pass runs.
     */
    int scrollheight = 0;
    List<Timeline> timelines;
    private GalleryAdapter.ImageClickInterface imageClickInterface = new GalleryAdapter.ImageClickInterface() {
        @Override
        public void onImageClick(int position) {

        }
    };

    /**
     * Takes no arguments; all state is set up in the lifecycle callbacks.
     */
    public static SplashHomeFragment newInstance() {
        SplashHomeFragment fragment = new SplashHomeFragment();
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_splash_home, container, false);
        // Runs right after inflation so layoutTimeline is set before addTimelineToLayout uses it
        // below.
        ButterKnife.bind(this, rootView);
        rootView.setBackgroundColor(getActivity().getResources().getColor(R.color.default_background_color));
        // The panel starts open with the menu hidden, so the state is recorded as expanded.
        lastAnimationCalled = 1;
        // splashActivity is set in onAttach, which runs before onCreateView. With no drawer, menu
        // locking is skipped here and in every scroll check.
        if (splashActivity.getDrawer() != null) {
            hideMenu();
        }
        timelineManager = TimelineManager.getInstance(getActivity());
        // The restaurant id comes from an integer resource. The list below starts from what the
        // manager already holds; onEvent(TimelineResponse) later replaces it.
        timelineManager.fetchTimeline(getResources().getInteger(R.integer.restaurant_id));
        timelines = new ArrayList<>();
        timelines.addAll(timelineManager.getTimeline());
        MyLogger.e("timeline size", "" + timelines.size());
        addTimelineToLayout();
        ViewTreeObserver viewTreeObs = rootView.getViewTreeObserver();
        viewTreeObs.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing itself makes this run only on the first layout pass, when measured
                // sizes exist.
                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                scrollView.getMeasuredWidth();
                int height = scrollView.getMeasuredHeight();
                scrollheight = height;
            }
        });
        RelativeLayout splashContainer = (RelativeLayout) rootView.findViewById(R.id.splash_container);
        fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.splash_fragment);
        // Header height is the screen height minus 75dp, and it is also the scroll distance over
        // which the toolbar fades in. Example: a 1075px screen where 75dp is 75px gives 1000.
        final int height = Utils.getScreenHeight(getActivity()) - Utils.getDpInPxUnits(getActivity(), 75).intValue();
        splashContainer.getLayoutParams().height = height;
        splashContainer.invalidate();
        MyLogger.e("height is", "" + height);
        // The toolbar starts fully transparent; its drawable is kept so the scroll code can raise
        // the alpha later.
        mActionBarBackgroundDrawable = splashActivity.getToolbar().getBackground();
        splashActivity.getToolbar().getBackground().setAlpha(0);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        // The listener reads panel, which is assigned further down; it only fires on scrolls after
        // onCreateView has returned.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                View view = (View) scrollView.getChildAt(scrollView.getChildCount() - 1);
                // Gap between the last child's bottom and the bottom of the visible area. Example:
                // child bottom 3000, view height 1800 and scrollY 1200 give 0, meaning the end of
                // the content, where the toolbar becomes fully opaque.
                int diff = (view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));
                if (diff == 0) {
                    mActionBarBackgroundDrawable.setAlpha(255);
                    splashActivity.getToolbar().setBackgroundDrawable(mActionBarBackgroundDrawable);
                    splashActivity.getToolbar().invalidate();
                } else if (scrollView.getScrollY() < height && scrollView.getScrollY() > height / 4) {
                    float t = (float) (((float) height - scrollView.getScrollY()) / height * 1F);
                    mActionBarBackgroundDrawable.setAlpha((int) (255 * (1 - t)));
                    splashActivity.getToolbar().setBackgroundDrawable(mActionBarBackgroundDrawable);
                    splashActivity.getToolbar().invalidate();
                }
                // Collapses once the offset reaches a fifth of height (200 for height 1000) while
                // the panel is shown, then unlocks the drawer and shows the action bar.
                if (scrollView.getScrollY() >= height / 5 && panel.getVisibility() == View.VISIBLE && lastAnimationCalled != 0) {
                    MyLogger.e("collapse", "called");
                    collapse();
                    lastAnimationCalled = 0;

                    if (splashActivity.getDrawer() != null) {
                        showMenu();
                    }
                }
                // Expands again when scrolled back to within 50dp of the top; the exact top is
                // handled by the next check.
                if (scrollView.getScrollY() < Utils.getDpInPxUnits(getActivity(), 50).intValue() && scrollView.getScrollY() > 0 && panel.getVisibility() == View.GONE && lastAnimationCalled != 1) {
                    MyLogger.e("expanded", "called");
                    expand();
                    lastAnimationCalled = 1;
                    if (splashActivity.getDrawer() != null) {

                        hideMenu();
                    }
                }
                // Covers reaching the very top, where the condition above (scrollY > 0) does not
                // hold.
                if (scrollView.getScrollY() <= 0 && panel.getVisibility() == View.GONE && lastAnimationCalled != 1) {
                    MyLogger.e("expanded", "called");
                    expand();
                    lastAnimationCalled = 1;
                    if (splashActivity.getDrawer() != null) {

                        hideMenu();
                    }
                }
            }
        });
        panel = (LinearLayout) rootView.findViewById(R.id.panel);
        panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the panel scrolls down by 1000px; the scroll listener then collapses it
                // once the offset reaches height/5.
                scrollView.smoothScrollTo(0, 1000);
            }
        });
        panel.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Runs only before the first draw. Measuring with UNSPECIFIED specs gives the
                // panel's natural height, which becomes the end value of the expand animator.
                // Returning true lets the frame draw.
                panel.getViewTreeObserver().removeOnPreDrawListener(this);
                panel.setVisibility(View.VISIBLE);
                int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                panel.measure(widthSpec, heightSpec);

                mAnimator = slideAnimator(0, panel.getMeasuredHeight());
                return true;
            }
        });

        final LinearLayout layoutModule2 = (LinearLayout) rootView.findViewById(R.id.btn_module2);
        final LinearLayout layoutModule3 = (LinearLayout) rootView.findViewById(R.id.btn_module3);
        final LinearLayout layoutModule4 = (LinearLayout) rootView.findViewById(R.id.btn_module4);
        final LinearLayout layoutModule5 = (LinearLayout) rootView.findViewById(R.id.btn_module5);
        ImageView iconModule2 = (ImageView) rootView.findViewById(R.id.icon_module2);
        ImageView iconModule3 = (ImageView) rootView.findViewById(R.id.icon_module3);
        ImageView iconModule4 = (ImageView) rootView.findViewById(R.id.icon_module4);
        ImageView iconModule5 = (ImageView) rootView.findViewById(R.id.icon_module5);

        ImageView arrowModule2 = (ImageView) rootView.findViewById(R.id.arrow_module2);
        ImageView arrowModule3 = (ImageView) rootView.findViewById(R.id.arrow_module3);
        ImageView arrowModule4 = (ImageView) rootView.findViewById(R.id.arrow_module4);
        ImageView arrowModule5 = (ImageView) rootView.findViewById(R.id.arrow_module5);

        CustomFontTextView textModule2 = (CustomFontTextView) rootView.findViewById(R.id.text_module2);
        CustomFontTextView textModule3 = (CustomFontTextView) rootView.findViewById(R.id.text_module3);
        CustomFontTextView textModule4 = (CustomFontTextView) rootView.findViewById(R.id.text_module4);
        CustomFontTextView textModule5 = (CustomFontTextView) rootView.findViewById(R.id.text_module5);


        // Module buttons 2 to 5 take their icon and label from the AppConfiguration slot with the
        // same number.
        final AppConfiguration.Configuration configuration4 = AppConfiguration.getInstance(getActivity()).getConfiguration(4);
        iconModule4.setImageResource(configuration4.getModuleIcon());
        textModule4.setText(configuration4.getModuleName());
        final AppConfiguration.Configuration configuration3 = AppConfiguration.getInstance(getActivity()).getConfiguration(3);
        iconModule3.setImageResource(configuration3.getModuleIcon());
        textModule3.setText(configuration3.getModuleName());
        final AppConfiguration.Configuration configuration5 = AppConfiguration.getInstance(getActivity()).getConfiguration(5);
        iconModule5.setImageResource(configuration5.getModuleIcon());
        textModule5.setText(configuration5.getModuleName());
        final AppConfiguration.Configuration configuration2 = AppConfiguration.getInstance(getActivity()).getConfiguration(2);
        iconModule2.setImageResource(configuration2.getModuleIcon());
        textModule2.setText(configuration2.getModuleName());

        // SRC_IN keeps each drawable's alpha but replaces its colours with color_primary.
        iconModule2.setColorFilter(getResources().getColor(R.color.color_primary), PorterDuff.Mode.SRC_IN);
        iconModule3.setColorFilter(getResources().getColor(R.color.color_primary), PorterDuff.Mode.SRC_IN);
        iconModule4.setColorFilter(getResources().getColor(R.color.color_primary), PorterDuff.Mode.SRC_IN);
        iconModule5.setColorFilter(getResources().getColor(R.color.color_primary), PorterDuff.Mode.SRC_IN);
        arrowModule2.setColorFilter(getResources().getColor(R.color.color_primary), PorterDuff.Mode.SRC_IN);
        arrowModule3.setColorFilter(getResources().getColor(R.color.color_primary), PorterDuff.Mode.SRC_IN);
        arrowModule4.setColorFilter(getResources().getColor(R.color.color_primary), PorterDuff.Mode.SRC_IN);
        arrowModule5.setColorFilter(getResources().getColor(R.color.color_primary), PorterDuff.Mode.SRC_IN);


        layoutModule4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null module context makes the click do nothing, and status 0 shows a notice
                // instead of opening the module. Otherwise the module activity opens with a slide
                // transition and a click event carrying id and name as strings is sent. The other
                // three buttons follow the same rules.
                if (configuration4.getModuleContext() != null) {
                    if (configuration4.getStatus() == 0) {
                        Toast.makeText(getActivity(), "Currently this section is not active", Toast.LENGTH_SHORT).show();
                    } else {
                        startActivity(new Intent(getActivity(), configuration4.getModuleContext()));
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        CleverTap cleverTap = new CleverTap(getActivity());
                        cleverTap.sendClickedEvent("" + configuration4.getModuleId(), "" + configuration4.getModuleName());
                    }
                }
            }
        });
        layoutModule3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (configuration3.getModuleContext() != null) {
                    if (configuration3.getStatus() == 0) {
                        Toast.makeText(getActivity(), "Currently this section is not active", Toast.LENGTH_SHORT).show();
                    } else {
                        startActivity(new Intent(getActivity(), configuration3.getModuleContext()));
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        CleverTap cleverTap = new CleverTap(getActivity());
                        cleverTap.sendClickedEvent("" + configuration3.getModuleId(), "" + configuration3.getModuleName());
                    }
                }
            }
        });
        layoutModule5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (configuration5.getModuleContext() != null) {
                    if (configuration5.getStatus() == 0) {
                        Toast.makeText(getActivity(), "Currently this section is not active", Toast.LENGTH_SHORT).show();
                    } else {
                        startActivity(new Intent(getActivity(), configuration5.getModuleContext()));
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        CleverTap cleverTap = new CleverTap(getActivity());
                        cleverTap.sendClickedEvent("" + configuration5.getModuleId(), "" + configuration5.getModuleName());
                    }
                }
            }
        });
        layoutModule2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (configuration2.getModuleContext() != null) {
                    if (configuration2.getStatus() == 0) {
                        Toast.makeText(getActivity(), "Currently this section is not active", Toast.LENGTH_SHORT).show();
                    } else {
                        startActivity(new Intent(getActivity(), configuration2.getModuleContext()));
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        CleverTap cleverTap = new CleverTap(getActivity());
                        cleverTap.sendClickedEvent("" + configuration2.getModuleId(), "" + configuration2.getModuleName());
                    }
                }
            }
        });
        ShimmerTextView t = (ShimmerTextView) rootView.findViewById(R.id.name);
        t.setText("Swipe up to see more");

        // Sweeps right to left, 2000ms per pass, with 5 repeats after a 300ms delay.
        Shimmer shimmer = new Shimmer()
                .setRepeatCount(5)
                .setDuration(2000)
                .setStartDelay(300)
                .setDirection(Shimmer.ANIMATION_DIRECTION_RTL);
        shimmer.start(t);
        // Requests the force-update configuration for the same restaurant id.
        LoginManager.getInstance(getActivity()).fetchForceUpdateConfiguration(getResources().getInteger(R.integer.restaurant_id));
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException unless the host is a SplashActivity; later code uses
        // its toolbar, drawer and action bar.
        splashActivity = (SplashActivity) activity;
        eventBus = EventBus.getDefault();
        // Registering enables the onEvent methods; onDetach unregisters, so a detached fragment
        // receives no events.
        eventBus.register(this);
        try {
            // The host must also implement ToolbarInterface; the rethrown message names
            // OnFragmentInteractionListener.
            toolbarInterface = (ToolbarInterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        eventBus.unregister(this);
        toolbarInterface = null;
    }

    /**
     * Called by EventBus for a TimelineResponse post; it replaces the local copy with the
     * manager's current list and rebuilds the rows.
     */
    public void onEvent(TimelineResponse timelineResponse) {
        timelines.clear();
        timelines.addAll(timelineManager.getTimeline());
        addTimelineToLayout();

    }

    /**
     * Type 33 calls showForceUpdate with false and type 34 with true; other types are ignored.
     */
    public void onEvent(ErrorTypes errorTypes) {
        if (errorTypes.getType() == 33) {
            Utils.showForceUpdate((AppCompatActivity) getActivity(), false);
        } else if (errorTypes.getType() == 34) {
            Utils.showForceUpdate((AppCompatActivity) getActivity(), true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        MyLogger.e("scrollx" + scrollX, "scroll y" + scrollY);
        // Reset so that the panel state matching the restored offset can be applied, whichever it
        // is.
        lastAnimationCalled = -1;
        // Posted so it runs after pending layout, when scrollTo has content to move. It then
        // repeats the scroll listener's alpha and panel checks, except the end-of-content case.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(scrollX, scrollY);
                scrollView.invalidate();
                int height = Utils.getScreenHeight(getActivity()) - Utils.getDpInPxUnits(getActivity(), 75).intValue();
                if (scrollView.getScrollY() < height && scrollView.getScrollY() > height / 4) {
                    float t = (float) (((float) height - scrollView.getScrollY()) / height * 1F);
                    mActionBarBackgroundDrawable.setAlpha((int) (255 * (1 - t)));
                    splashActivity.getToolbar().setBackgroundDrawable(mActionBarBackgroundDrawable);
                    splashActivity.getToolbar().invalidate();
                }
                if (scrollView.getScrollY() >= height / 5 && panel.getVisibility() == View.VISIBLE && lastAnimationCalled != 0) {
                    MyLogger.e("collapse", "called");
                    collapse();
                    lastAnimationCalled = 0;
                    if (splashActivity.getDrawer() != null) {
                        showMenu();
                    }
                }
                if (scrollView.getScrollY() < Utils.getDpInPxUnits(getActivity(), 50).intValue() && scrollView.getScrollY() > 0 && panel.getVisibility() == View.GONE && lastAnimationCalled != 1) {
                    MyLogger.e("expanded", "called");
                    expand();
                    lastAnimationCalled = 1;
                    if (splashActivity.getDrawer() != null) {

                        hideMenu();
                    }
                }
                if (scrollView.getScrollY() <= 0 && panel.getVisibility() == View.GONE && lastAnimationCalled != 1) {
                    MyLogger.e("expanded", "called");
                    expand();
                    lastAnimationCalled = 1;
                    if (splashActivity.getDrawer() != null) {

                        hideMenu();
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume uses these offsets to return to the same place.
        scrollX = scrollView.getScrollX();
        scrollY = scrollView.getScrollY();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the vertical offset is kept, under the key position, and onViewStateRestored
        // applies it again.
        outState.putInt("position", scrollView.getScrollY());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null)
            scrollView.scrollTo(0, savedInstanceState.getInt("position"));
    }

    public void setToolbarProperties() {
        if (toolbarInterface != null) {
            MyLogger.e("splash image ", "resume");

        }
    }

    public void showMenu() {
        // Unlocks the drawer and shows the action bar. Callers check getDrawer() for null before
        // calling this or hideMenu.
        splashActivity.getDrawer().getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        splashActivity.setHomeUpEnabled(true);

        splashActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        splashActivity.getSupportActionBar().show();
    }

    public void hideMenu() {
        // Locks the drawer closed and hides the action bar while the panel is open; display
        // home-as-up stays set to true.
        splashActivity.getDrawer().getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        splashActivity.setHomeUpEnabled(false);

        splashActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        splashActivity.getSupportActionBar().hide();
    }

    public void slideToRight(View view) {
        // Moves right by the view's own width over 500ms. fillAfter keeps the final position,
        // while the visibility change takes effect at once. A zero width, before layout, means no
        // movement.
        TranslateAnimation animate = new TranslateAnimation(0, view.getWidth(), 0, 0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
        view.setVisibility(View.GONE);
    }

    public void slideToLeft(View view) {
        // Same as slideToRight, but moving left by the view's width.
        TranslateAnimation animate = new TranslateAnimation(0, -view.getWidth(), 0, 0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
        view.setVisibility(View.GONE);
    }

    /**
     * Moves down by the view's own height; alpha 1 and VISIBLE are set so the view shows while it
     * moves.
     */
    public void slideToBottom(View view) {
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, view.getHeight());
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.setAlpha((float) 1.0);
        view.startAnimation(animate);
        view.setVisibility(View.VISIBLE);
    }

    public void slideToTop(View view) {
        // Moves up by the view's own height, with alpha 0 and GONE set when the animation starts.
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, -view.getHeight());
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.setAlpha(0);
        view.startAnimation(animate);
        view.setVisibility(View.GONE);
    }

    private void expand() {
        // Made visible first so the height changes take effect. mAnimator, prepared in the
        // pre-draw listener, runs from 0 to the measured height with the default ValueAnimator
        // duration.
        panel.setVisibility(View.VISIBLE);
        mAnimator.start();
    }

    private void collapse() {
        // Animates from the current height to 0 over 500ms. GONE is set only when the animation
        // ends, so the shrink stays visible. A local animator is used, so the expand animator in
        // the field is kept.
        int finalHeight = panel.getHeight();
        ValueAnimator mAnimator = slideAnimator(finalHeight, 0);
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                panel.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        mAnimator.setDuration(500);
        mAnimator.start();
    }

    private ValueAnimator slideAnimator(int start, int end) {
        // On each frame, the animated integer becomes the panel's layout height; setLayoutParams
        // requests a new layout.
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = panel.getLayoutParams();
                layoutParams.height = value;
                panel.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    public void addTimelineToLayout() {
        // Clearing first makes repeated calls rebuild the rows rather than append. Rows come from
        // the manager's list, not from the local timelines copy.
        layoutTimeline.removeAllViews();
        for (int i = 0; i < timelineManager.getTimeline().size(); i++) {
            View view = createCustomTimelineView((Timeline) timelineManager.getTimeline().get(i));
            layoutTimeline.addView(view);
        }
    }

    public View createCustomTimelineView(Timeline timeline) {
        // Each row is inflated anew without a parent view, and its holder is stored as the row's
        // tag.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.layout_timeline_list_item, null, false);
        ChildViewHolder holder = new ChildViewHolder();
        holder.textTimelineTitle = (TextView) convertView.findViewById(R.id.txt_timeline_title);
        holder.textTimelineTime = (TextView) convertView.findViewById(R.id.txt_timeline_time);
        holder.textTimelineDescription = (TextView) convertView.findViewById(R.id.txt_timeline_description);
        holder.imgTimeline = (ImageView) convertView.findViewById(R.id.img_timeline);

        convertView.setTag(holder);
        // A blank or whitespace-only URL hides the image. Otherwise Glide loads it, caching both
        // the source and the resized image on disk.
        if (timeline.getTimelineUrl().trim().length() > 0) {
            Glide.with(getActivity())
                    .load(timeline.getTimelineUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.imgTimeline);
        } else {
            holder.imgTimeline.setVisibility(View.GONE);
        }
        holder.textTimelineTitle.setText(timeline.getTitle());
        holder.textTimelineDescription.setText(timeline.getDescription());
        // The time text is the bullet string, a space, and Utils.findDateDifference applied to the
        // upload date.
        holder.textTimelineTime.setText(getActivity().getResources().getString((R.string.bullet_symbol)) + " " + Utils.findDateDifference(timeline.getTimelineUploadDate()));
        return convertView;
    }

    /**
     * Holds one row's views and is stored as the tag of that row's view.
     */
    static class ChildViewHolder {
        ImageView imgTimeline;
        TextView textTimelineTitle;
        TextView textTimelineTime;
        TextView textTimelineDescription;
    }

    /**
     * Scale animation that also moves the view's bottom margin from a start value to an end value
     * while it runs. At the end it hides or shows the view according to vanishAfter.
     */
    public class MyScaler extends ScaleAnimation {

        private View mView;

        private LinearLayout.LayoutParams mLayoutParams;

        private int mMarginBottomFromY, mMarginBottomToY;

        private boolean mVanishAfter = false;


        public MyScaler(float fromX, float toX,

                        float fromY, float toY,

                        int duration, View view, boolean vanishAfter) {

            super(fromX,

                    toX,

                    fromY,

                    toY);

            setDuration(duration);

            mView = view;

            mVanishAfter = vanishAfter;

            // Needs LinearLayout params (ClassCastException otherwise) and reads the height here,
            // so the view must already be laid out for the margins to be non-zero.
            mLayoutParams = (LinearLayout.LayoutParams) view

                    .getLayoutParams();

            int height = mView.getHeight();


            // Example: height 100, bottomMargin 0, fromY 1 and toY 0 give from = 100 + 0 - 100 = 0
            // and to = -(0 + 0) - 100 = -100.
            mMarginBottomFromY = (int) (height * fromY)

                    + mLayoutParams.bottomMargin

                    - height;


            mMarginBottomToY = (int) (0 - ((height * toY)

                    + mLayoutParams.bottomMargin))

                    - height;

        }


        @Override
        protected void applyTransformation(float interpolatedTime,

                                           Transformation t) {

            super.applyTransformation(interpolatedTime, t);

            // Before the end, the margin moves linearly. Halfway through the example above, it is
            // 0 + (-100 - 0) * 0.5 = -50. requestLayout on the parent applies the change.
            if (interpolatedTime < 1.f) {

                int newMarginBottom = mMarginBottomFromY

                        + (int) ((mMarginBottomToY - mMarginBottomFromY) * interpolatedTime);


                mLayoutParams.setMargins(mLayoutParams.leftMargin,

                        mLayoutParams.topMargin, mLayoutParams.rightMargin, newMarginBottom);

                mView.getParent().requestLayout();

            } else if (mVanishAfter) {

                mView.setVisibility(View.GONE);

            } else {

                mView.setVisibility(View.VISIBLE);


            }

        }

    }

}
