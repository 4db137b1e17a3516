package com.netease.cbgbase.utils;

import android.os.Handler;

/**
 * Access to the main-thread handler; shares the one held by {@link MainHandlerHolder}.
 */
public class HandlerUtil {

    private HandlerUtil() {
    }

    public static Handler getUIHandler() {
        return MainHandlerHolder.getHandler();
    }
}
