/*
 * Hands out one lazily created, shared instance with a changeFragment method that takes the
 * fragment to switch to. Only the first getInstance call passes its context and fragment manager
 * to the constructor; later calls return the existing instance.
 */
package com.teldevik.appbuilder.onlineorders.menu.managers;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class FragmentTransactionManager {

    public static FragmentTransactionManager getInstance(Context _context, @Nullable FragmentManager _fragmentManager) {
        if (_instance == null)
            _instance = new FragmentTransactionManager(_context, _fragmentManager);
        return _instance;
    }

    private static FragmentTransactionManager _instance;

    FragmentTransactionManager(Context _context, FragmentManager _fragmentManager) {

    }

    public void changeFragment(Fragment _targetFragment) {

    }

}
