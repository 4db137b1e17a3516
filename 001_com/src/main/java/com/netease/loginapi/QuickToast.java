package com.netease.loginapi;

import android.content.Context;

/**
 * Toasts: show(context, msg) shows the message briefly (ToastUtil.show).
 */
public final class QuickToast {

    private QuickToast() {
    }

    public static void show(Context context, String msg) {
        ToastUtil.show(context, msg);
    }
}
