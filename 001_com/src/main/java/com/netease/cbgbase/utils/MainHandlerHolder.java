package com.netease.cbgbase.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds the one Handler bound to the main (UI) thread.
 */
public class MainHandlerHolder {

    private static volatile Handler sHandler;

    private MainHandlerHolder() {
    }

    public static Handler getHandler() {
        Handler handler = sHandler;
        if (handler == null) {
            synchronized (MainHandlerHolder.class) {
                if (sHandler == null) {
                    sHandler = new Handler(Looper.getMainLooper());
                }
                handler = sHandler;
            }
        }
        return handler;
    }

    /**
     * Same handler as {@link #getHandler()}.
     */
    public static Handler getMainHandler() {
        return getHandler();
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Runs the task at once on the main thread, or posts it there from any other thread.
     */
    static void runOnMain(Runnable task) {
        if (isMainThread()) {
            task.run();
        } else {
            getHandler().post(task);
        }
    }
}
