package com.netease.loginapi;

import android.content.Context;

/**
 * Short toast; a null context uses the application context.
 */
public final class AppToast {

    private AppToast() {
    }

    public static void show(Context context, String msg) {
        Context ctx = context != null ? context : AppContextHolder.get();
        if (ctx != null) {
            ToastUtil.show(ctx, msg);
        }
    }
}
