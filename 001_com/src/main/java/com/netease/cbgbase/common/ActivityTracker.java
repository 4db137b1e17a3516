package com.netease.cbgbase.common;

import android.app.Activity;

/**
 * Read-only view on the activity stack, for code that only needs the top activity.
 * Delegates to {@link ActivityStack}.
 */
public class ActivityTracker {

    private static final ActivityTracker sInstance = new ActivityTracker();

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return sInstance;
    }

    public Activity getTopActivity() {
        return ActivityStack.getInstance().getTopActivity();
    }

    /** The resumed activity, falling back to the top of the stack. */
    public Activity getCurrentActivity() {
        Activity current = ActivityLifecycleHandler.getInstance().getCurrentActivity();
        return current != null ? current : getTopActivity();
    }
}
