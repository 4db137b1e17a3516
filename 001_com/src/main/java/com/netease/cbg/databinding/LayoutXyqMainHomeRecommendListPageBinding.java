/*
 * View binding for a layout whose root is a ConsecutiveScrollerLayout; getRoot hands back the
 * rootView field, as the ViewBinding contract requires.
 */
package com.netease.cbg.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;

public final class LayoutXyqMainHomeRecommendListPageBinding implements ViewBinding {
    @NonNull
    private ConsecutiveScrollerLayout rootView;

    @Override
    @NonNull
    public ConsecutiveScrollerLayout getRoot() {
        return rootView;
    }
}
