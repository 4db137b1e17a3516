package com.netease.loginapi;

import android.view.View;

import com.netease.cbgbase.utils.ClickUtil;

/**
 * Debounces a view: disableBriefly(view) disables it for a short time so a double tap opens one
 * page only.
 */
public final class ClickDebounce {
    private static final long BLOCK_MS = 500L;

    private ClickDebounce() {
    }

    public static void disableBriefly(View view) {
        ClickUtil.disableFor(view, BLOCK_MS);
    }
}
