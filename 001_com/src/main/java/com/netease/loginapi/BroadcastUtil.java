/*
 * Registers and unregisters receivers with LocalBroadcastManager, so broadcasts reach only
 * receivers in this process; unregistering is matched by the same receiver object that was
 * registered.
 */
package com.netease.loginapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Registers receivers for in-process broadcasts (LocalBroadcastManager).
 */
public final class BroadcastUtil {
    private BroadcastUtil() {
    }

    /** Registers receiver for the given actions; nothing happens without a context, receiver or action. */
    public static void register(Context context, BroadcastReceiver receiver, String... actions) {
        // A missing context, receiver or action list makes the call a silent no-op rather than an
        // error.
        if (context == null || receiver == null || actions == null || actions.length == 0) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            if (action != null) {
                filter.addAction(action);
            }
        }
        // When every given action was null the filter is empty, so nothing is registered.
        if (filter.countActions() == 0) {
            return;
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public static void unregister(Context context, BroadcastReceiver receiver) {
        if (context == null || receiver == null) {
            return;
        }
        // A failure while unregistering is logged as a warning instead of reaching the caller.
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        } catch (RuntimeException e) {
            Log.w("BroadcastUtil", "unregister failed", e);
        }
    }
}
