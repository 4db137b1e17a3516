/*
 * Holds the con_condition_list_select layout's LinearLayout root together with its txtTitle and
 * txtValueDesc TextViews. Callers either inflate the layout, optionally under a parent, or bind a
 * root they already have. Both routes end in bind, which returns a binding only after both
 * children are found.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.condition.R;

public final class ConConditionListSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtValueDesc;

  private ConConditionListSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView txtTitle,
      @NonNull TextView txtValueDesc) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
    this.txtValueDesc = txtValueDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConConditionListSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConConditionListSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root rather than parent.
    // parent still supplies the layout params, and the attach, when requested, is done by hand
    // with addView.
    View root = inflater.inflate(R.layout.con_condition_list_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConConditionListSelectBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds that view's id for the error message.
    int id;
    missingId: {
      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // txt_title is checked first, so when both views are missing the message names txt_title.
      id = R.id.txt_value_desc;
      TextView txtValueDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtValueDesc == null) {
        break missingId;
      }

      return new ConConditionListSelectBinding((LinearLayout) rootView, txtTitle, txtValueDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
