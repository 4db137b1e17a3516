package com.netease.loginapi;

import android.util.Log;

import com.netease.cbgbase.common.LogHelper;

/**
 * Debug log: d(tag, msg) writes only while LogHelper.IS_DEBUG is on.
 */
public final class DebugLog {

    private DebugLog() {
    }

    public static void d(String tag, String msg) {
        if (LogHelper.IS_DEBUG) {
            Log.d(tag == null ? LogHelper.DEFAULT_TAG : tag, String.valueOf(msg));
        }
    }
}
