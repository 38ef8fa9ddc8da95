/* Stand-in for the CleverTap analytics SDK, which no registry serves with the API the app calls. */
package com.clevertap.android.sdk;

import android.content.Context;

import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;
import com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied;
import com.clevertap.android.sdk.exceptions.InvalidEventNameException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Events and profile updates are accepted and sent nowhere. */
public class CleverTapAPI {

    private static CleverTapAPI instance;

    public final EventHandler event = new EventHandler();
    public final ProfileHandler profile = new ProfileHandler();

    /**
     * The context is ignored and no account keys are read from the manifest, whereas CleverTap's
     * own getInstance needs them.
     */
    public static synchronized CleverTapAPI getInstance(Context context)
            throws CleverTapMetaDataNotFoundException, CleverTapPermissionsNotSatisfied {
        if (instance == null) {
            instance = new CleverTapAPI();
        }
        return instance;
    }

    public void enablePersonalization() {
    }

    public static class EventHandler {

        public void push(String eventName, Map<String, Object> properties) {
        }

        public void push(String eventName, HashMap<String, Object> details,
                         ArrayList<HashMap<String, Object>> items) throws InvalidEventNameException {
        }
    }

    public static class ProfileHandler {

        public void push(Map<String, Object> profile) {
        }
    }
}
