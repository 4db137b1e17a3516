package com.netease.loginapi;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Resource values read through the application context: a(color res) is the colour, d(dimen res)
 * the size in px.
 */
public final class kg3 {

    private kg3() {
    }

    public static int a(int colorRes) {
        Context context = AppContextHolder.get();
        return context == null ? 0 : ContextCompat.getColor(context, colorRes);
    }

    public static int d(int dimenRes) {
        Context context = AppContextHolder.get();
        return context == null ? 0 : context.getResources().getDimensionPixelSize(dimenRes);
    }
}
