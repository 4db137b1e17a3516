package com.netease.cc.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts of the CC code.
 */
public class ToastUtils {

    /**
     * A null context or message does nothing.
     */
    public static void show(Context context, String msg, int duration) {
        if (context == null || msg == null) {
            return;
        }
        // The application context keeps the toast from holding on to the calling activity.
        Toast.makeText(context.getApplicationContext(), msg, duration).show();
    }
}
