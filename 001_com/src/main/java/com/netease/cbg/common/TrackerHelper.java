package com.netease.cbg.common;

import com.netease.cbg.statis.ClickAction;

/**
 * Entry point for tracing named user actions. The events go to the app's {@link ClickTracker},
 * which logs them and keeps the latest ones in memory.
 */
public class TrackerHelper {
    private static final TrackerHelper INSTANCE = new TrackerHelper();

    public static TrackerHelper get() {
        return INSTANCE;
    }

    /** Records one occurrence of the action; a null action is ignored. */
    public void trace(ClickAction action) {
        if (action == null) {
            return;
        }
        ClickTracker.getInstance().trackClickAction(null, action);
    }
}
