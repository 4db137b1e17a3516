/*
 * Implements ViewBinding with a RoundLinearLayout root; getRoot returns the private root field,
 * the class's only state.
 */
package com.netease.cbg.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.netease.cbg.widget.RoundLinearLayout;

public final class DialogWeixinPayFaildGuideBinding implements ViewBinding {
    @NonNull
    private RoundLinearLayout root;

    @Override
    @NonNull
    public RoundLinearLayout getRoot() {
        return root;
    }
}
