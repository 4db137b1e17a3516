package com.netease.loginapi;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread handler shared by the app's UI code: get() gives it, to post to the UI thread.
 */
public final class UiHandler {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UiHandler() {
    }

    public static Handler get() {
        return MAIN;
    }
}
