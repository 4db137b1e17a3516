package com.netease.loginapi;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for the static helpers of this package. The context is set by
 * {@link #init(Context)}; until then it is looked up from the running ActivityThread.
 */
final class AppContextHolder {
    private static volatile Context sContext;

    private AppContextHolder() {
    }

    static void init(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            sContext = app != null ? app : context;
        }
    }

    static Context get() {
        Context ctx = sContext;
        if (ctx == null) {
            try {
                Application app = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app != null) {
                    sContext = app;
                    ctx = app;
                }
            } catch (Throwable ignore) {
                // not running inside an app process
            }
        }
        return ctx;
    }
}
