/*
 * Implements ViewBinding with a FrameLayout root; getRoot returns that field under the narrower
 * FrameLayout type.
 */
package com.netease.cbg.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutDiyTagNewItemBinding implements ViewBinding {
  @NonNull
  private FrameLayout root;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }
}
