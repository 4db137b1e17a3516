// Stands in for the NetEase Epay payment SDK's FrameworkActivityManager: the SDK's own screen on
// top. The stand-in SDK shows no screens, so there is none.
package com.netease.epay.sdk.base.util;

import android.app.Activity;

public class FrameworkActivityManager {

    private static final FrameworkActivityManager INSTANCE = new FrameworkActivityManager();

    public static FrameworkActivityManager getInstance() {
        return INSTANCE;
    }

    public Activity currentActivity() {
        return null;
    }
}
