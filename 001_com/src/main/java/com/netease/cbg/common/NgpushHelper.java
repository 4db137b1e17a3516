package com.netease.cbg.common;

import android.content.Context;

import com.netease.cbgbase.common.LogHelper;

/**
 * Starts the app's push service. The push SDK is not part of this build, so there is no service
 * to start: the call only records that push messages are unavailable.
 */
public class NgpushHelper {
    private static final String TAG = "NgpushHelper";
    private static boolean sStarted;

    public static synchronized void startService(Context context) {
        if (context == null || sStarted) {
            return;
        }
        sStarted = true;
        LogHelper.log(TAG, "push SDK not available: push messages will not arrive");
    }
}
