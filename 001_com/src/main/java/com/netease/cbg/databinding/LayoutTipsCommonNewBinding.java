/*
 * Implements ViewBinding for a RelativeLayout-rooted layout; getRoot returns the stored root field
 * as a RelativeLayout.
 */
package com.netease.cbg.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutTipsCommonNewBinding implements ViewBinding {
  @NonNull
  private RelativeLayout root;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }
}
