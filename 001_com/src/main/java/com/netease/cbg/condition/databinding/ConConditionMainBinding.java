/*
 * Provides typed access to the con_condition_main layout: a LinearLayout root with two ImageViews,
 * a LinearLayout bar, a FrameLayout content area and three TextViews. inflate loads the layout and
 * delegates to bind. bind looks up the seven children in a fixed order and constructs the binding
 * only after all of them are present. Callers reach the root through getRoot and the children
 * through the public final fields, which never change after construction.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.condition.R;

public final class ConConditionMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageviewArrow;

  @NonNull
  public final ImageView ivSelectHelp;

  @NonNull
  public final LinearLayout layoutConditionBar;

  @NonNull
  public final FrameLayout layoutConditionContent;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtValueDesc;

  private ConConditionMainBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageviewArrow, @NonNull ImageView ivSelectHelp,
      @NonNull LinearLayout layoutConditionBar, @NonNull FrameLayout layoutConditionContent,
      @NonNull TextView tvSubTitle, @NonNull TextView txtTitle, @NonNull TextView txtValueDesc) {
    this.rootView = rootView;
    this.imageviewArrow = imageviewArrow;
    this.ivSelectHelp = ivSelectHelp;
    this.layoutConditionBar = layoutConditionBar;
    this.layoutConditionContent = layoutConditionContent;
    this.tvSubTitle = tvSubTitle;
    this.txtTitle = txtTitle;
    this.txtValueDesc = txtValueDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConConditionMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConConditionMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.con_condition_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConConditionMainBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds that view's id for the error message.
    int id;
    // The seven lookups run in the order written. For example, if layout_condition_bar is absent,
    // both ImageViews have already been found, but the lookups for layout_condition_content and
    // the three TextViews never run, and the exception names layout_condition_bar.
    missingId: {
      id = R.id.imageview_arrow;
      ImageView imageviewArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageviewArrow == null) {
        break missingId;
      }

      id = R.id.iv_select_help;
      ImageView ivSelectHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectHelp == null) {
        break missingId;
      }

      id = R.id.layout_condition_bar;
      LinearLayout layoutConditionBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutConditionBar == null) {
        break missingId;
      }

      id = R.id.layout_condition_content;
      FrameLayout layoutConditionContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutConditionContent == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_value_desc;
      TextView txtValueDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtValueDesc == null) {
        break missingId;
      }

      // layoutConditionBar and layoutConditionContent are found under the root like the other
      // children. The cast of rootView requires the layout's root itself to be a LinearLayout.
      return new ConConditionMainBinding((LinearLayout) rootView, imageviewArrow, ivSelectHelp,
          layoutConditionBar, layoutConditionContent, tvSubTitle, txtTitle, txtValueDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
