package com.netease.loginapi;

import android.view.View;

import com.netease.cbg.common.ClickTracker;

/**
 * The click tracker of the "me" tab: track reports an event for a view, trackWithSource the same
 * with a source.
 */
public final class MeTabClickTracker {
    private static final MeTabClickTracker INSTANCE = new MeTabClickTracker();

    private MeTabClickTracker() {
    }

    public static MeTabClickTracker getInstance() {
        return INSTANCE;
    }

    public void track(View view, MeClickEvent event) {
        ClickTracker.getInstance().trackClick(view, event);
    }

    public void trackWithSource(View view, MeClickEvent event, String source) {
        ClickTracker.getInstance().trackClickWithSource(view, event, source);
    }
}
