package com.netease.cbg.condition;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * View helpers of the condition module.
 */
public class Utils {

    private Utils() {
    }

    /**
     * Detaches the view from its parent, if any, so it can be added elsewhere; returns the view.
     */
    public static View removeFromParent(View view) {
        if (view == null) {
            return null;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        return view;
    }
}
