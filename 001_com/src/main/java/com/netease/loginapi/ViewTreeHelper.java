package com.netease.loginapi;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Finds an activity's root view and reports layout passes of its view tree.
 */
public final class ViewTreeHelper {
    private static final String TAG = "ViewTreeHelper";

    private ViewTreeHelper() {
    }

    /** The activity's decor view, or null when it has no window yet. */
    public static View findRootView(Activity activity) {
        if (activity == null) {
            return null;
        }
        Window window = activity.getWindow();
        return window == null ? null : window.peekDecorView();
    }

    /** Called on each global layout of rootView; logs the size of its view tree. */
    public static void onLayoutChanged(View rootView) {
        if (rootView == null) {
            return;
        }
        int count = countViews(rootView);
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "layout changed: " + rootView.getClass().getSimpleName() + " views=" + count);
        }
    }

    static int countViews(View view) {
        int count = 1;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                count += countViews(group.getChildAt(i));
            }
        }
        return count;
    }
}
