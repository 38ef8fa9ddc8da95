/* Stand-in for Splunk Mint's crash reporting SDK, which no registry serves. */
package com.splunk.mint;

import android.content.Context;

/** It lets the app start its session and reports nothing. */
public class Mint {

    public static void initAndStartSession(Context context, String apiKey) {
    }
}
