/*
 * View binding whose getRoot returns the RoundRectLayout held in rootView, which is the root of
 * this layout.
 */
package com.netease.cbg.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.netease.cbg.widget.RoundRectLayout;

public final class XyqRedPocketTopicBinding implements ViewBinding {
    @NonNull
    private RoundRectLayout rootView;

    @Override
    @NonNull
    public RoundRectLayout getRoot() {
        return rootView;
    }
}
