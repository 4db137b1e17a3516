/*
 * Returns the Handler that MainHandlerHolder.getHandler provides, with no caching or checks of its
 * own.
 */
package com.netease.loginapi;

import android.os.Handler;

import com.netease.cbgbase.utils.MainHandlerHolder;

/**
 * The main thread's handler.
 */
public final class MainHandler {
    private MainHandler() {
    }

    public static Handler get() {
        return MainHandlerHolder.getHandler();
    }
}
