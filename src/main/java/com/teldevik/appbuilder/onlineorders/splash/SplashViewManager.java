package com.teldevik.appbuilder.onlineorders.splash;

import android.support.v4.app.FragmentManager;

/**
 * Process-wide holder of the FragmentManager of the start's screens, like menu.MenuViewManager.
 */
public class SplashViewManager {

    private static SplashViewManager _instance = null;
    private FragmentManager fragmentManager = null;

    /**
     * Returns null until setInstance has been called at least once.
     */
    public static SplashViewManager getInstance() {
        return _instance;
    }

    private SplashViewManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * The first call creates the instance. Later calls give it the newest FragmentManager.
     */
    public static void setInstance(FragmentManager fragmentManager) {
        if (_instance == null) {
            _instance = new SplashViewManager(fragmentManager);
        } else {
            _instance.fragmentManager = fragmentManager;
        }
    }
}
