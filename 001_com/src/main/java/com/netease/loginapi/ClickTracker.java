package com.netease.loginapi;

import android.view.View;

/**
 * Tracks a click by the action the view carries as its tag tree_click_event_log_action; views
 * without one are tracked as plain clicks.
 */
public final class ClickTracker {

    private ClickTracker() {
    }

    public static void trackClick(View view) {
        if (view == null) {
            return;
        }
        Object action = view.getTag(com.netease.cbg.R.id.tree_click_event_log_action);
        if (action != null) {
            com.netease.cbg.common.ClickTracker.getInstance().trackClickAction(view, action);
        } else {
            com.netease.cbg.common.ClickTracker.getInstance().trackClick(view, null);
        }
    }
}
