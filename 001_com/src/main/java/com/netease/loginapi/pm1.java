package com.netease.loginapi;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread handler shared by the app's UI code: b() posts to the UI thread.
 */
public final class pm1 {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private pm1() {
    }

    public static Handler b() {
        return MAIN;
    }
}
