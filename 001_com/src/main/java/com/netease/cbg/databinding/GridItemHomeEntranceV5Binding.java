/*
 * Implements ViewBinding with an ExposureView root; getRoot returns the private root field, the
 * class's only state.
 */
package com.netease.cbg.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.netease.cbg.tracker.widget.ExposureView;

public final class GridItemHomeEntranceV5Binding implements ViewBinding {
    @NonNull
    private ExposureView root;

    @Override
    @NonNull
    public ExposureView getRoot() {
        return root;
    }
}
