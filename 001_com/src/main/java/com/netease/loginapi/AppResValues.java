package com.netease.loginapi;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Resource values read through the application context: getColor(color res) is the colour,
 * getDimensionPx(dimen res) the size in px.
 */
public final class AppResValues {

    private AppResValues() {
    }

    public static int getColor(int colorRes) {
        Context context = AppContextHolder.get();
        return context == null ? 0 : ContextCompat.getColor(context, colorRes);
    }

    public static int getDimensionPx(int dimenRes) {
        Context context = AppContextHolder.get();
        return context == null ? 0 : context.getResources().getDimensionPixelSize(dimenRes);
    }
}
