package com.netease.loginapi;

import android.content.Context;

/**
 * Short toast; a null context uses the application context.
 */
public final class l54 {

    private l54() {
    }

    public static void c(Context context, String msg) {
        Context ctx = context != null ? context : AppContextHolder.get();
        if (ctx != null) {
            ToastUtil.show(ctx, msg);
        }
    }
}
