/*
 * Sends an intent through LocalBroadcastManager to receivers in this process; a null context or
 * intent sends nothing and returns false.
 */
package com.netease.loginapi;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Sends in-process broadcasts.
 */
public final class LocalBroadcastUtil {
    private LocalBroadcastUtil() {
    }

    /** Returns whether any receiver matched. */
    public static boolean send(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        // Returns once matches are queued, before the receivers run.
        return LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
