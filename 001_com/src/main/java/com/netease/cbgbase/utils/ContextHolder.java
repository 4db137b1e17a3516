package com.netease.cbgbase.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

/**
 * Finds the application context for the helpers of this package that take no Context.
 */
final class ContextHolder {

    private static volatile Context sContext;

    private ContextHolder() {
    }

    /**
     * The running application, looked up once through the framework's ActivityThread.
     *
     * @throws IllegalStateException when no application is running yet
     */
    @SuppressLint("PrivateApi")
    static Context get() {
        Context context = sContext;
        if (context != null) {
            return context;
        }
        synchronized (ContextHolder.class) {
            if (sContext == null) {
                try {
                    Object app = Class.forName("android.app.ActivityThread")
                            .getMethod("currentApplication")
                            .invoke(null);
                    if (app instanceof Application) {
                        sContext = ((Application) app).getApplicationContext();
                        if (sContext == null) {
                            sContext = (Application) app;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (sContext == null) {
                throw new IllegalStateException("application context is not available yet");
            }
            return sContext;
        }
    }
}
