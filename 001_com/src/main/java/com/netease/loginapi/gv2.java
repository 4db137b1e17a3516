package com.netease.loginapi;

import android.os.Handler;

import com.netease.cbgbase.utils.MainHandlerHolder;

/**
 * The main thread's handler (obfuscated name kept).
 */
public final class gv2 {
    private gv2() {
    }

    public static Handler b() {
        return MainHandlerHolder.getHandler();
    }
}
