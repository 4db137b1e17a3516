/*
 * Looks up strings and colours through AppContextHolder's context, so callers need no Context of
 * their own.
 */
package com.netease.cc.common.utils;

import androidx.core.content.ContextCompat;

import com.netease.cc.utils.AppContextHolder;

/**
 * Strings and colours read through the application context.
 */
public class ResourceUtils {

    public static String getString(int resId) {
        return AppContextHolder.getContext().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(AppContextHolder.getContext(), resId);
    }
}
