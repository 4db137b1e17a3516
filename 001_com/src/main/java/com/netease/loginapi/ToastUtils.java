/*
 * Thin wrappers that choose a toast length and pass through ToastUtil's checks for a null context,
 * empty text and the calling thread.
 */
package com.netease.loginapi;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast helpers; {@link #showTip} shows a longer-lasting hint.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(Context context, CharSequence msg) {
        ToastUtil.show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showTip(Context context, CharSequence msg) {
        ToastUtil.show(context, msg, Toast.LENGTH_LONG);
    }
}
