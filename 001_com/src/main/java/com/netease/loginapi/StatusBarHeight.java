package com.netease.loginapi;

import android.app.Activity;
import android.content.res.Resources;

/**
 * Status bar height in px; 0 without an activity or when the system gives no value.
 */
public final class StatusBarHeight {

    private StatusBarHeight() {
    }

    public static int get(Activity activity) {
        if (activity == null) {
            return 0;
        }
        Resources res = activity.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
