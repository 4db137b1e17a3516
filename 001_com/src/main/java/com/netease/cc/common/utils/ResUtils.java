package com.netease.cc.common.utils;

import com.netease.cc.utils.AppContextHolder;

/**
 * Resource values read through the application context.
 */
public class ResUtils {

    public static int getDimensionPx(int dimenResId) {
        return AppContextHolder.getContext().getResources().getDimensionPixelSize(dimenResId);
    }
}
