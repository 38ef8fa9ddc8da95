/* Stand-in for the CleverTap analytics SDK, which no registry serves with the API the app calls. */
package com.clevertap.android.sdk;

import android.app.Application;

/** Registering does nothing. */
public class ActivityLifecycleCallback {

    public static void register(Application application) {
    }
}
