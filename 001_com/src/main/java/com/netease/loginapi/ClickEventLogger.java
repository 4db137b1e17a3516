package com.netease.loginapi;

import android.view.View;

/**
 * Logs a named click action of a view to the app's click tracking.
 */
public final class ClickEventLogger {
    private static final ClickEventLogger INSTANCE = new ClickEventLogger();

    private ClickEventLogger() {
    }

    public static ClickEventLogger getInstance() {
        return INSTANCE;
    }

    public void logClick(View view, String action) {
        com.netease.cbg.common.ClickTracker.getInstance().trackClickAction(view, action);
    }
}
