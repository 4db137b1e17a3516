/*
 * Implements ViewBinding with a plain View root; getRoot returns the private root field, its only
 * state.
 */
package com.netease.cbg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IncludeBgLoadingBinding implements ViewBinding {
    @NonNull
    private View root;

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
