/*
 * Registered as lifecycle callbacks, it pushes each created activity and removes each destroyed
 * one, keeping weak references in creation order. Cleared references are purged before every read,
 * each public method that touches the list holds the instance lock, and finishAll works on a
 * copied snapshot. Lookups compare by identity, so a second push of the same activity, as
 * BaseActivity makes after the created callback, is ignored.
 */
package com.netease.cbgbase.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stack of the living activities, oldest first. It fills itself once registered through
 * {@link #init(Application)} (BaseActivity does that on its first onCreate); activities are only
 * held through weak references.
 */
public class ActivityStack extends ActivityLifecycleCallbacksAdapter {

    private static final ActivityStack sInstance = new ActivityStack();

    private final List<WeakReference<Activity>> mActivities = new ArrayList<>();
    private Application mApplication;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return sInstance;
    }

    public static ActivityStack instance() {
        return getInstance();
    }

    /**
     * Registers the stack (and {@link ActivityLifecycleHandler}) with the application. Calling it
     * again is harmless.
     */
    public synchronized void init(Application application) {
        // The same application again does nothing; another application first drops the old
        // registration so events are not received twice.
        if (application == null || mApplication == application) {
            return;
        }
        if (mApplication != null) {
            mApplication.unregisterActivityLifecycleCallbacks(this);
        }
        mApplication = application;
        application.registerActivityLifecycleCallbacks(this);
        // Also registers ActivityLifecycleHandler, so one call sets up both trackers.
        ActivityLifecycleHandler.getInstance().init(application);
    }

    public synchronized boolean isInitialized() {
        return mApplication != null;
    }

    /** Adds the activity on top, unless it is already in the stack. */
    public synchronized void push(Activity activity) {
        // contains compares references, so the same activity is never listed twice.
        if (activity == null || contains(activity)) {
            return;
        }
        mActivities.add(new WeakReference<>(activity));
    }

    public synchronized void remove(Activity activity) {
        Iterator<WeakReference<Activity>> it = mActivities.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            // Also drops cleared references met on the way; remove(null) removes only those.
            if (a == null || a == activity) {
                it.remove();
            }
        }
    }

    public synchronized boolean contains(Activity activity) {
        for (WeakReference<Activity> ref : mActivities) {
            if (ref.get() == activity) {
                return true;
            }
        }
        return false;
    }

    private void purge() {
        Iterator<WeakReference<Activity>> it = mActivities.iterator();
        while (it.hasNext()) {
            if (it.next().get() == null) {
                it.remove();
            }
        }
    }

    /** The newest living activity that is not finishing, or null. */
    public synchronized Activity getTopActivity() {
        purge();
        // Walks from the newest entry down and skips finishing ones: with [A, B] and B finishing,
        // A is returned.
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            Activity a = mActivities.get(i).get();
            if (a != null && !a.isFinishing()) {
                return a;
            }
        }
        return null;
    }

    public Activity current() {
        return getTopActivity();
    }

    public synchronized int size() {
        purge();
        return mActivities.size();
    }

    public synchronized List<Activity> getActivities() {
        purge();
        List<Activity> list = new ArrayList<>();
        for (WeakReference<Activity> ref : mActivities) {
            Activity a = ref.get();
            if (a != null) {
                list.add(a);
            }
        }
        return list;
    }

    /** Finishes every activity in the stack. */
    public void finishAll() {
        // Iterates a copy taken under the lock, so destroy callbacks that remove entries can't
        // disturb the loop; activities already finishing are skipped.
        for (Activity a : getActivities()) {
            if (!a.isFinishing()) {
                a.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        push(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Paired with onActivityCreated, so destroyed activities leave the stack without waiting
        // for their references to clear.
        remove(activity);
    }
}
