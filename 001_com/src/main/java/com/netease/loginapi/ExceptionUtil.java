package com.netease.loginapi;

import android.util.Log;

/**
 * Handles caught exceptions that need no recovery: logs them and records them with TraceManager.
 */
public final class ExceptionUtil {
    private ExceptionUtil() {
    }

    public static void handle(Throwable e) {
        if (e == null) {
            return;
        }
        Log.w("ExceptionUtil", "handled exception", e);
        TraceManager.getInstance().reportException(e);
    }
}
