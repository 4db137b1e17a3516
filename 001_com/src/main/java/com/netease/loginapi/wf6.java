package com.netease.loginapi;

import android.content.Context;

/**
 * Toasts: m(context, msg) shows the message briefly (ToastUtil.show).
 */
public final class wf6 {

    private wf6() {
    }

    public static void m(Context context, String msg) {
        ToastUtil.show(context, msg);
    }
}
