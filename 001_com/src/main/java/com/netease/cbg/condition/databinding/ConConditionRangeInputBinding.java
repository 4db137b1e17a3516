/*
 * Wraps the con_condition_range_input layout, exposing its LinearLayout root plus two EditTexts,
 * two ImageViews, a nested LinearLayout, an AdaptTableLayout and a TextView. The static inflate
 * methods create the view tree and pass its root to bind. bind fetches each of the seven children
 * by id in a fixed order and either returns a fully populated binding or throws. No behavior is
 * attached to the views here; the binding only holds references.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.condition.R;
import com.netease.cbgbase.widget.AdaptTableLayout;

public final class ConConditionRangeInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editMax;

  @NonNull
  public final EditText editMin;

  @NonNull
  public final ImageView ivClearMax;

  @NonNull
  public final ImageView ivClearMin;

  @NonNull
  public final LinearLayout layoutInputRange;

  @NonNull
  public final AdaptTableLayout tableChoiceContainer;

  @NonNull
  public final TextView tvShowLeftTitle;

  private ConConditionRangeInputBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editMax, @NonNull EditText editMin, @NonNull ImageView ivClearMax,
      @NonNull ImageView ivClearMin, @NonNull LinearLayout layoutInputRange,
      @NonNull AdaptTableLayout tableChoiceContainer, @NonNull TextView tvShowLeftTitle) {
    this.rootView = rootView;
    this.editMax = editMax;
    this.editMin = editMin;
    this.ivClearMax = ivClearMax;
    this.ivClearMin = ivClearMin;
    this.layoutInputRange = layoutInputRange;
    this.tableChoiceContainer = tableChoiceContainer;
    this.tvShowLeftTitle = tvShowLeftTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConConditionRangeInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the resulting root has no parent and no layout
    // params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConConditionRangeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot set to false makes the return value the inflated root instead of
    // parent. bind needs this because it casts that view to LinearLayout and searches beneath it.
    View root = inflater.inflate(R.layout.con_condition_range_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConConditionRangeInputBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds that view's id for the error message.
    int id;
    missingId: {
      id = R.id.edit_max;
      EditText editMax = ViewBindings.findChildViewById(rootView, id);
      if (editMax == null) {
        break missingId;
      }

      id = R.id.edit_min;
      EditText editMin = ViewBindings.findChildViewById(rootView, id);
      if (editMin == null) {
        break missingId;
      }

      id = R.id.iv_clear_max;
      ImageView ivClearMax = ViewBindings.findChildViewById(rootView, id);
      if (ivClearMax == null) {
        break missingId;
      }

      id = R.id.iv_clear_min;
      ImageView ivClearMin = ViewBindings.findChildViewById(rootView, id);
      if (ivClearMin == null) {
        break missingId;
      }

      id = R.id.layout_input_range;
      LinearLayout layoutInputRange = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputRange == null) {
        break missingId;
      }

      // A view under this id that is not an AdaptTableLayout fails with ClassCastException at this
      // assignment rather than being reported as missing.
      id = R.id.table_choice_container;
      AdaptTableLayout tableChoiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (tableChoiceContainer == null) {
        break missingId;
      }

      id = R.id.tv_show_left_title;
      TextView tvShowLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShowLeftTitle == null) {
        break missingId;
      }

      return new ConConditionRangeInputBinding((LinearLayout) rootView, editMax, editMin, ivClearMax,
          ivClearMin, layoutInputRange, tableChoiceContainer, tvShowLeftTitle);
    }
    // For example, if edit_max and edit_min exist but iv_clear_max does not, id here is
    // R.id.iv_clear_max. getResourceName turns it into a package:id/iv_clear_max name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
