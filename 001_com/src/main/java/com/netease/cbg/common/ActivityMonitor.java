/*
 * Tracks the most recently resumed activity and notifies listeners when it changes. Lifecycle
 * callbacks are registered lazily, once, on the first addListener call, and only when
 * CbgApp.getContext() is an Application. Until then getTopActivity returns null. onActivityResumed
 * replaces the weakly held top activity and calls onTopActivityChanged on each listener.
 * Destroying that same activity clears it and calls onLastActivityChanged.
 */
package com.netease.cbg.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.netease.cbg.CbgApp;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows which activity is on top (the last one resumed) and tells the listeners when it changes.
 * It starts following at the first addListener call.
 */
public class ActivityMonitor {
    /** Told each time another activity comes to the top. */
    public interface Listener {
        void onTopActivityChanged(Activity topActivity);

        /** Told when the activity on top, the last one the user saw, is destroyed. */
        default void onLastActivityChanged(Activity lastActivity) {
        }
    }

    /**
     * A copy-on-write list lets a listener add or remove listeners inside a callback without
     * breaking the loop that is notifying them.
     */
    private static final CopyOnWriteArrayList<Listener> sListeners = new CopyOnWriteArrayList<>();
    /**
     * A weak reference keeps this static field from holding a destroyed activity alive. get()
     * returns null once the activity has been collected.
     */
    private static WeakReference<Activity> sTopActivity = new WeakReference<>(null);
    private static boolean sRegistered;

    private ActivityMonitor() {
    }

    public static void addListener(Listener listener) {
        if (listener != null) {
            sListeners.addIfAbsent(listener);
        }
        // Runs even for a null listener. Each call retries registration until it has succeeded
        // once.
        register();
    }

    public static void removeListener(Listener listener) {
        sListeners.remove(listener);
    }

    /** The activity on top, or null. */
    public static Activity getTopActivity() {
        return sTopActivity.get();
    }

    /**
     * Synchronized so that two concurrent first calls cannot register the callbacks twice.
     */
    private static synchronized void register() {
        if (sRegistered) {
            return;
        }
        Context context = CbgApp.getContext();
        // sRegistered stays false here, so a later addListener tries again once the context is an
        // Application.
        if (!(context instanceof Application)) {
            return;
        }
        sRegistered = true;
        ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Resuming the same activity again, for example after a dialog paused it, notifies
                // nobody.
                if (sTopActivity.get() == activity) {
                    return;
                }
                sTopActivity = new WeakReference<>(activity);
                for (Listener listener : sListeners) {
                    listener.onTopActivityChanged(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Destroying an activity that is not the top one changes nothing.
                if (sTopActivity.get() == activity) {
                    sTopActivity = new WeakReference<>(null);
                    for (Listener listener : sListeners) {
                        listener.onLastActivityChanged(activity);
                    }
                }
            }
        });
    }
}
