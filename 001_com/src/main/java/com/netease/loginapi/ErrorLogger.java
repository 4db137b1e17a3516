package com.netease.loginapi;

import android.util.Log;

/**
 * Logs swallowed errors and records them with TraceManager.
 */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void log(Throwable e) {
        if (e == null) {
            return;
        }
        Log.e("ErrorLogger", "error", e);
        TraceManager.getInstance().reportException(e);
    }
}
