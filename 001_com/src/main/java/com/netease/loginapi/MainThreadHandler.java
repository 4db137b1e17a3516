package com.netease.loginapi;

import android.os.Handler;

/**
 * Access to the shared main-thread Handler.
 */
public final class MainThreadHandler {
    private MainThreadHandler() {
    }

    public static Handler get() {
        return HandlerHelper.getMainHandler();
    }
}
