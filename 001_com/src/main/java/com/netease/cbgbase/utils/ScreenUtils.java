package com.netease.cbgbase.utils;

import android.content.Context;

/**
 * Second name of {@link ScreenUtil}; every call goes to it.
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtil.getScreenWidth(context);
    }

    public static int getStatusBarHeight(Context context) {
        return ScreenUtil.getStatusBarHeight(context);
    }
}
