/*
 * Pairs the Spinner and title TextView of the con_condition_single_select layout with its
 * LinearLayout root. inflate builds that tree and calls bind, which returns a binding only if both
 * ids are found. If either is missing, bind throws an exception that names the missing view.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.condition.R;

public final class ConConditionSingleSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner spinnerSelect;

  @NonNull
  public final TextView txtTitle;

  private ConConditionSingleSelectBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner spinnerSelect, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.spinnerSelect = spinnerSelect;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConConditionSingleSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root detached and without parent layout params; the caller attaches
    // getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConConditionSingleSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent set to true calls addView on parent, so parent must then be non-null.
    View root = inflater.inflate(R.layout.con_condition_single_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConConditionSingleSelectBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure message can name the missing view.
    int id;
    // spinner_select is checked before txt_title, so when both are missing the error names
    // spinner_select.
    missingId: {
      id = R.id.spinner_select;
      Spinner spinnerSelect = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSelect == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root and throws ClassCastException for any other type.
      return new ConConditionSingleSelectBinding((LinearLayout) rootView, spinnerSelect, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
