/*
 * Implements ViewBinding for a LinearLayout-rooted layout, narrowing getRoot's return type to
 * LinearLayout and returning the root field.
 */
package com.netease.cbg.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemDiscountActivityBinding implements ViewBinding {
  @NonNull
  private LinearLayout root;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
