package com.netease.loginapi;

import android.view.View;

import com.netease.cbg.common.ClickTracker;

/**
 * The click tracker of the "me" tab: f0 reports an event for a view, g0 the same with a source.
 */
public final class t64 {
    private static final t64 INSTANCE = new t64();

    private t64() {
    }

    public static t64 t() {
        return INSTANCE;
    }

    public void f0(View view, MeClickEvent event) {
        ClickTracker.getInstance().trackClick(view, event);
    }

    public void g0(View view, MeClickEvent event, String source) {
        ClickTracker.getInstance().trackClickWithSource(view, event, source);
    }
}
