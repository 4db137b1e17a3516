package com.netease.cc.utils;

import android.app.Activity;

import com.netease.cbgbase.common.ActivityStack;

/**
 * The activity on top of the app's activity stack.
 */
public class ActivityUtils {

    public static Activity getTopActivity() {
        return ActivityStack.getInstance().getTopActivity();
    }
}
