package com.netease.cbg.util;

import android.util.Log;

/**
 * Logs errors that the app catches and goes on from.
 */
public class ErrorLogger {
    private static final String TAG = "ErrorLogger";

    public static void logError(Throwable e) {
        Log.e(TAG, "caught error", e);
    }

    public static void log(Throwable e) {
        logError(e);
    }
}
