package com.netease.loginapi;

import android.util.Log;

/**
 * The log of the service keeper. Debug lines are written only when debug is enabled.
 */
public class SKLog {

    private static final String TAG = "ServiceKeeper";

    private static volatile boolean debugEnabled = false;

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void debug(String msg) {
        if (debugEnabled) {
            Log.d(TAG, msg);
        }
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}
