package com.netease.cbgbase.utils;

import android.content.Context;

/**
 * Second name of {@link ToastUtil}; every call goes to it.
 */
public class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Context context, String message) {
        ToastUtil.show(context, message);
    }

    /**
     * @param duration {@link android.widget.Toast#LENGTH_SHORT} or
     *                 {@link android.widget.Toast#LENGTH_LONG}
     */
    public static void show(Context context, String message, int duration) {
        ToastUtil.show(context, message, duration);
    }
}
