/*
 * Answers orientation and size questions from the Resources of the topmost activity in
 * ActivityStack. When no activity is on top, it falls back to the system Resources. The lookup
 * runs again on every call, so each answer follows whichever activity is on top at that moment
 * rather than a cached value.
 */
package com.netease.cbgbase.common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Reads the current screen state (orientation, size) from the system configuration.
 */
public class ScreenStateHelper {

    private static final ScreenStateHelper sInstance = new ScreenStateHelper();

    private ScreenStateHelper() {
    }

    public static ScreenStateHelper getInstance() {
        return sInstance;
    }

    private Resources resources() {
        android.app.Activity a = ActivityStack.getInstance().getTopActivity();
        return a != null ? a.getResources() : Resources.getSystem();
    }

    public int getOrientation() {
        return resources().getConfiguration().orientation;
    }

    public boolean isLandscape() {
        Configuration c = resources().getConfiguration();
        if (c.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        }
        if (c.orientation == Configuration.ORIENTATION_PORTRAIT) {
            return false;
        }
        // Reached only when the configuration reports neither landscape nor portrait. Width
        // greater than height then counts as landscape, so a square display, for example 1080 by
        // 1080, counts as portrait.
        DisplayMetrics dm = resources().getDisplayMetrics();
        return dm.widthPixels > dm.heightPixels;
    }

    public boolean isPortrait() {
        return !isLandscape();
    }

    /**
     * With a context, only an explicit ORIENTATION_LANDSCAPE counts; there is no
     * width-versus-height fallback as in the no-argument isLandscape.
     */
    public boolean isLandscape(Context context) {
        if (context == null) {
            return isLandscape();
        }
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public int getScreenWidth() {
        return resources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return resources().getDisplayMetrics().heightPixels;
    }
}
