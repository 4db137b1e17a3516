/*
 * Binds a single-choice list dialog whose root is a MaxHeightLinearLayout holding one ListView.
 * inflate creates the tree and calls bind, which takes the root as layoutRoot and resolves the
 * list by id. With only one child to find, binding either returns at once or throws naming
 * list_condition.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.condition.R;
import com.netease.cbg.condition.widget.MaxHeightLinearLayout;

public final class ConDialogSingleSelectBinding implements ViewBinding {
  @NonNull
  private final MaxHeightLinearLayout rootView;

  @NonNull
  public final MaxHeightLinearLayout layoutRoot;

  @NonNull
  public final ListView listCondition;

  private ConDialogSingleSelectBinding(@NonNull MaxHeightLinearLayout rootView,
      @NonNull MaxHeightLinearLayout layoutRoot, @NonNull ListView listCondition) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.listCondition = listCondition;
  }

  @Override
  @NonNull
  public MaxHeightLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConDialogSingleSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConDialogSingleSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.con_dialog_single_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConDialogSingleSelectBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a root of another type fails with ClassCastException
    // before the list is searched.
    MaxHeightLinearLayout layoutRoot = (MaxHeightLinearLayout) rootView;

    int id = R.id.list_condition;
    ListView listCondition = ViewBindings.findChildViewById(rootView, id);
    // With a single required child, the error is raised inline instead of through a labeled block
    // as in the other bindings.
    if (listCondition == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is passed as both rootView and layoutRoot, so getRoot() and layoutRoot are the same
    // view.
    return new ConDialogSingleSelectBinding((MaxHeightLinearLayout) rootView, layoutRoot,
        listCondition);
  }
}
