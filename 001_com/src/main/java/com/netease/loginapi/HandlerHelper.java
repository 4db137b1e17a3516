/*
 * Lazily creates one Handler on the main Looper and shares it; getHandler is an alias of
 * getMainHandler.
 */
package com.netease.loginapi;

import android.os.Handler;
import android.os.Looper;

/**
 * Shared main-thread Handler.
 */
public final class HandlerHelper {
    private static volatile Handler sMainHandler;

    private HandlerHelper() {
    }

    public static Handler getMainHandler() {
        // Double-checked locking: the volatile field makes the created Handler visible to other
        // threads.
        if (sMainHandler == null) {
            synchronized (HandlerHelper.class) {
                if (sMainHandler == null) {
                    sMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return sMainHandler;
    }

    /** The main-thread Handler. */
    public static Handler getHandler() {
        return getMainHandler();
    }
}
