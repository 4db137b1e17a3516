// Stands in for the NetEase Epay payment SDK's LogUtil: debug log lines.
package com.netease.epay.sdk.base.util;

import android.util.Log;

public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
