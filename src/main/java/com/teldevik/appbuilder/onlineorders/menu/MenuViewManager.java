/*
 * Keeps one shared object that puts screens into the main frame through whichever FragmentManager
 * was passed to setInstance last. getInstance returns null until setInstance has run, so the
 * hosting activity must call setInstance before any screen uses the manager.
 */
package com.teldevik.appbuilder.onlineorders.menu;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import in.i63.timetotiffin.R;

public class MenuViewManager {

    private static MenuViewManager _instance = null;
    private FragmentManager fragmentManager = null;
    private static final String TAG_FRAGMENT_ROOM = "T_FR_CONTROLLER";

    public static MenuViewManager getInstance() {
        return _instance;
    }

    private MenuViewManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * The first call creates the instance. Later calls, from a recreated activity, give it that
     * activity's FragmentManager.
     */
    public static void setInstance(FragmentManager fragmentManager) {
        if (_instance == null) {
            _instance = new MenuViewManager(fragmentManager);
        } else {
            _instance.fragmentManager = fragmentManager;
        }
    }

    public void clearBackStack() {
        // popBackStack only queues the pop, so the back stack has not yet been cleared when this
        // method returns.
        fragmentManager.popBackStack(fragmentManager.getBackStackEntryCount(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void changeFragment(Fragment fragment) {

        // Adds the fragment on top of R.id.main_frame instead of replacing it, so earlier
        // fragments stay attached underneath, and nothing is put on the back stack.
        // commitAllowingStateLoss lets the commit run even after the activity has saved its state,
        // but then the change can be lost on restore.
        fragmentManager.beginTransaction()
                .add(R.id.main_frame, fragment)
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .commitAllowingStateLoss();
    }

    public void changeFragmentWithAnimation(Fragment fragment) {

        // Works like changeFragment but uses the slide animation resources.
        fragmentManager.beginTransaction()
                .add(R.id.main_frame, fragment)
                .setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
                .commitAllowingStateLoss();
    }

}
