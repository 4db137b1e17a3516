package com.netease.cbgbase.common;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread. A posted task runs after the current message, so work posted from
 * a constructor runs once that constructor has returned.
 */
public class TaskScheduler {

    private static final TaskScheduler sInstance = new TaskScheduler();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private TaskScheduler() {
    }

    public static TaskScheduler getInstance() {
        return sInstance;
    }

    public boolean post(Runnable runnable) {
        return mHandler.post(runnable);
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return mHandler.postDelayed(runnable, delayMillis);
    }

    public void remove(Runnable runnable) {
        mHandler.removeCallbacks(runnable);
    }

    /** Runs at once when already on the main thread, otherwise posts. */
    public void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }
}
