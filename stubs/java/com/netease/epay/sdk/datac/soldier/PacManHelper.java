// Stands in for the NetEase Epay payment SDK's PacManHelper: sends a Watch error report; the
// stand-in writes it to the log.
package com.netease.epay.sdk.datac.soldier;

import android.util.Log;

public class PacManHelper {

    public static void eat(Watch watch) {
        if (watch != null) {
            Log.w("PacManHelper", watch.action + " " + watch.errorCode + " " + watch.errorDes);
        }
    }
}
