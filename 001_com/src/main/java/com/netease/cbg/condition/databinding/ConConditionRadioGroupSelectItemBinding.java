/*
 * Binds the con_condition_radio_group_select_item layout: a LinearLayout root wrapping a single
 * GridButtonChecker, exposed as gridButtoChecker. inflate loads the layout, optionally adds the
 * root to a parent and passes it to bind. bind either resolves the one child or throws a
 * NullPointerException naming grid_butto_checker.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.condition.R;
import com.netease.cbg.condition.widget.GridButtonChecker;

public final class ConConditionRadioGroupSelectItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridButtonChecker gridButtoChecker;

  private ConConditionRadioGroupSelectItemBinding(@NonNull LinearLayout rootView,
      @NonNull GridButtonChecker gridButtoChecker) {
    this.rootView = rootView;
    this.gridButtoChecker = gridButtoChecker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConConditionRadioGroupSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConConditionRadioGroupSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view as the layout's own root,
    // which is what bind expects. Attaching with true would instead return parent.
    View root = inflater.inflate(R.layout.con_condition_radio_group_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConConditionRadioGroupSelectItemBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds that view's id for the error message.
    int id;
    missingId: {
      id = R.id.grid_butto_checker;
      // The lookup is typed by its assignment target, so a view with this id that is not a
      // GridButtonChecker throws ClassCastException here rather than being reported as missing.
      GridButtonChecker gridButtoChecker = ViewBindings.findChildViewById(rootView, id);
      if (gridButtoChecker == null) {
        break missingId;
      }

      return new ConConditionRadioGroupSelectItemBinding((LinearLayout) rootView, gridButtoChecker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
