/*
 * Reads an activity's current orientation from its resource configuration, gives portrait when
 * there is no activity, and tests an orientation value for landscape.
 */
package com.netease.cc.utils;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * The orientation of a screen.
 */
public class ScreenUtil {

    /** Configuration.ORIENTATION_*; portrait without an activity. */
    public static int getOrientation(Activity activity) {
        return activity == null ? Configuration.ORIENTATION_PORTRAIT
                : activity.getResources().getConfiguration().orientation;
    }

    public static boolean isLandscape(int orientation) {
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
