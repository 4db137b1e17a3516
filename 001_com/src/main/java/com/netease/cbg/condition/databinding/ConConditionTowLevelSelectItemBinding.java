/*
 * Wraps one inflated item layout so callers reach its checker grid, arrow image, label container
 * and label text through typed fields instead of repeated lookups. Both inflate overloads end in
 * bind, which resolves every child by id once and passes them to the private constructor; the
 * fields never change afterwards, and getRoot returns the top LinearLayout. If an expected child
 * is absent, bind throws rather than returning a partly filled binding.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.condition.R;
import com.netease.cbg.condition.widget.GridButtonChecker;

public final class ConConditionTowLevelSelectItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridButtonChecker gridButtoChecker;

  @NonNull
  public final ImageView imageviewArrow;

  @NonNull
  public final LinearLayout layoutLabelContainer;

  @NonNull
  public final TextView txtLabel;

  private ConConditionTowLevelSelectItemBinding(@NonNull LinearLayout rootView,
      @NonNull GridButtonChecker gridButtoChecker, @NonNull ImageView imageviewArrow,
      @NonNull LinearLayout layoutLabelContainer, @NonNull TextView txtLabel) {
    this.rootView = rootView;
    this.gridButtoChecker = gridButtoChecker;
    this.imageviewArrow = imageviewArrow;
    this.layoutLabelContainer = layoutLabelContainer;
    this.txtLabel = txtLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConConditionTowLevelSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConConditionTowLevelSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachment is always false here, so the inflater can size the root
    // with the parent's layout params; attaching is done by hand below, which means a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.con_condition_tow_level_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConConditionTowLevelSelectItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if the grid checker is found but imageview_arrow is not, id still holds
    // R.id.imageview_arrow at the break, and the label lookups never run.
    missingId: {
      id = R.id.grid_butto_checker;
      GridButtonChecker gridButtoChecker = ViewBindings.findChildViewById(rootView, id);
      if (gridButtoChecker == null) {
        break missingId;
      }

      id = R.id.imageview_arrow;
      ImageView imageviewArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageviewArrow == null) {
        break missingId;
      }

      id = R.id.layout_label_container;
      LinearLayout layoutLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutLabelContainer == null) {
        break missingId;
      }

      id = R.id.txt_label;
      TextView txtLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtLabel == null) {
        break missingId;
      }

      // The root is cast without a type check, so a layout whose top element is not a LinearLayout
      // ends in a ClassCastException, not the missing-view error.
      return new ConConditionTowLevelSelectItemBinding((LinearLayout) rootView, gridButtoChecker,
          imageviewArrow, layoutLabelContainer, txtLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
