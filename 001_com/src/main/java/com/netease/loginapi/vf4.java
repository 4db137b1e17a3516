package com.netease.loginapi;

import android.view.View;

import com.netease.cbgbase.utils.ClickUtil;

/**
 * Debounces a view: e(view) disables it for a short time so a double tap opens one page only.
 */
public final class vf4 {
    private static final long BLOCK_MS = 500L;

    private vf4() {
    }

    public static void e(View view) {
        ClickUtil.disableFor(view, BLOCK_MS);
    }
}
