/*
 * Attaches a global layout listener to each started activity's root view, so every layout pass
 * there calls ViewTreeHelper.onLayoutChanged for that view. Listeners live in the shared
 * TreeApplicationProvider.listeners map, keyed by the activity's hashCode as a string. Start adds
 * an entry, and destroy detaches it from the view tree and removes it. While
 * TreeApplicationProvider.isInitialized is false, start does nothing and destroy empties the whole
 * map.
 */
package com.netease.cbg.tree.provider

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.ViewTreeObserver
import com.netease.loginapi.ViewTreeHelper

internal class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {

    private var lastActivityKey = ""

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {
        if (!TreeApplicationProvider.isInitialized) {
            return
        }
        // The key comes from hashCode, so a restarted activity keeps the same key, hits the check
        // below and is not registered twice.
        lastActivityKey = activity.hashCode().toString()
        if (TreeApplicationProvider.listeners[lastActivityKey] != null) {
            // 已经注册了
            return
        }

        val rootView = ViewTreeHelper.findRootView(activity)
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            ViewTreeHelper.onLayoutChanged(rootView)
        }
        TreeApplicationProvider.listeners[lastActivityKey] = listener
        // Registration is posted to the root view's queue, and the map is read again when it runs,
        // so an entry removed in between adds no listener.
        rootView?.post {
            TreeApplicationProvider.listeners[activity.hashCode().toString()]?.let {
                rootView.viewTreeObserver.addOnGlobalLayoutListener(it)
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        if (!TreeApplicationProvider.isInitialized) {
            if (TreeApplicationProvider.listeners.size > 0) {
                TreeApplicationProvider.listeners.clear()
            }
            return
        }

        lastActivityKey = activity.hashCode().toString()
        ViewTreeHelper.findRootView(activity)?.viewTreeObserver?.removeOnGlobalLayoutListener(TreeApplicationProvider.listeners[lastActivityKey])
        TreeApplicationProvider.listeners.remove(lastActivityKey)
    }

}
