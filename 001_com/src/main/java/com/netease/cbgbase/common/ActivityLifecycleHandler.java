/*
 * Once registered with the Application, it keeps the resumed activity through a weak reference and
 * counts started minus stopped activities. The app counts as foreground while that count is above
 * zero. All state is read and written under the instance lock, so the getters may be called from
 * any thread.
 */
package com.netease.cbgbase.common;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;

/**
 * Tracks the activity in the foreground (the last one resumed and not yet paused) and how many
 * activities are started, to tell whether the app is in the foreground.
 */
public class ActivityLifecycleHandler extends ActivityLifecycleCallbacksAdapter {

    private static final ActivityLifecycleHandler sInstance = new ActivityLifecycleHandler();

    private WeakReference<Activity> mCurrent;
    private int mStartedCount;
    private Application mApplication;

    private ActivityLifecycleHandler() {
    }

    public static ActivityLifecycleHandler getInstance() {
        return sInstance;
    }

    public synchronized void init(Application application) {
        // Repeat calls with the same application do nothing; a new application takes over only
        // after the old registration is dropped, so events are not counted twice.
        if (application == null || mApplication == application) {
            return;
        }
        if (mApplication != null) {
            mApplication.unregisterActivityLifecycleCallbacks(this);
        }
        mApplication = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    /** The resumed activity, or null when none is resumed. */
    public synchronized Activity getCurrentActivity() {
        return mCurrent == null ? null : mCurrent.get();
    }

    public synchronized boolean isAppForeground() {
        return mStartedCount > 0;
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        mStartedCount++;
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        // Clamped at zero, so a stop whose start came before registration can't make the count
        // negative; A and B started gives 2, A stopped gives 1, still foreground.
        if (mStartedCount > 0) {
            mStartedCount--;
        }
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        mCurrent = new WeakReference<>(activity);
    }

    @Override
    public synchronized void onActivityPaused(Activity activity) {
        // Only the current activity clears it, so a late pause of an older activity does not wipe
        // a newer resumed one.
        if (getCurrentActivity() == activity) {
            mCurrent = null;
        }
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        if (getCurrentActivity() == activity) {
            mCurrent = null;
        }
    }
}
