/*
 * Fans location broadcasts out to any number of registered Handlers. startListening registers an
 * inner receiver for the location action, and each matching Intent becomes one Message per
 * Handler, carrying that Handler's own what code with the location extra string as obj. Handlers
 * can be added or removed at any time. stopListening unregisters from the Context stored by
 * startListening, so that Context must still be alive.
 */
package com.teldevik.appbuilder.onlineorders.splash.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;

import in.i63.timetotiffin.R;

import java.util.HashMap;

public class LocationBroadcast {
    private static final String TAG = "LocationBroadcast";

    /**
     * Maps each Handler to the what code it wants; registering the same Handler again replaces its
     * code, so a Handler gets one message per broadcast.
     */
    private HashMap<Handler, Integer> mHandlers;
    private LocationBroadcastReceiver mReceiver;
    private boolean mListening;
    private Context mContext;

    public LocationBroadcast() {
        mHandlers = new HashMap<>();
        mReceiver = new LocationBroadcastReceiver();
    }

    public void registerHandler(Handler handler, int what) {
        MyLogger.d(TAG, "registerHandler =" + what);
        mHandlers.put(handler, what);
    }

    public void unregisterHandler(Handler handler) {
        MyLogger.d(TAG, "unregisterHandler");
        mHandlers.remove(handler);

        if (mHandlers != null) {
            MyLogger.d(TAG, "unregisterHandler size=" + mHandlers.size());
        }
    }

    /**
     * A repeat call while already listening is ignored, so the receiver is registered at most once
     * and only the first Context is kept.
     */
    public synchronized void startListening(Context context) {
        if (!mListening) {
            mContext = context;
            IntentFilter filter = new IntentFilter();
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addAction(context.getString(R.string.action_param_location));
            context.registerReceiver(mReceiver, filter);
            mListening = true;
        }
    }

    public synchronized void stopListening() {
        if (mListening) {
            mContext.unregisterReceiver(mReceiver);
            mContext = null;
            mListening = false;
        }
    }

    private class LocationBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            MyLogger.d(TAG, "onReceive ");

            // The mListening check drops broadcasts that arrive after stopListening has cleared
            // the flag.
            if (action.equals(context.getString(R.string.action_param_location)) && mListening) {
                for (Handler handler : mHandlers.keySet()) {
                    Message msg = Message.obtain(handler, mHandlers.get(handler));
                    // obj is null when the Intent carries no such extra.
                    msg.obj = intent.getStringExtra(context.getString(R.string.param_last_location));
                    handler.sendMessage(msg);
                }
            } else {
                MyLogger.w(TAG, "onReceived() called with  and " + intent);
            }
        }
    }

}
