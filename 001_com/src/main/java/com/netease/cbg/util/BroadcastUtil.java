/*
 * Wraps LocalBroadcastManager, so broadcasts are delivered only within the app's process.
 * registerReceiver builds one IntentFilter from all the given actions, sendBroadcast reaches
 * receivers registered that way, and unregisterReceiver removes a receiver. register and
 * unregister only forward to those methods.
 */
package com.netease.cbg.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The app's broadcasts, sent and received inside the app only.
 */
public class BroadcastUtil {

    public static void registerReceiver(Context context, BroadcastReceiver receiver, String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        // One filter holds every action, so the receiver gets any of them through this single
        // registration.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public static void register(Context context, BroadcastReceiver receiver, String... actions) {
        registerReceiver(context, receiver, actions);
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        // Removes every filter the receiver was registered with, not only one set of actions.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    public static void unregister(Context context, BroadcastReceiver receiver) {
        unregisterReceiver(context, receiver);
    }

    public static void sendBroadcast(Context context, Intent intent) {
        // Delivery is posted to the main thread rather than made inside this call. The boolean
        // saying whether any receiver matched is ignored.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
