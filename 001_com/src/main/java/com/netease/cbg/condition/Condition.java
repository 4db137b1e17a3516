package com.netease.cbg.condition;

import android.util.Log;

/**
 * Reports a condition config the module cannot use. The bad condition is left out by its caller;
 * the error is only logged so one broken config does not take the screen down.
 */
public class Condition {
    private static final String TAG = "Condition";

    private Condition() {
    }

    public static void throwError(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        Log.e(TAG, "condition config error: " + throwable.getMessage(), throwable);
    }
}
