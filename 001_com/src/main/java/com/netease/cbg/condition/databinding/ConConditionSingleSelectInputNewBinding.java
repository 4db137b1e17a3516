/*
 * Exposes the six required views of the con_condition_single_select_input_new layout, one EditText
 * and five TextViews, as public final fields beside its LinearLayout root. A caller either
 * inflates the layout through one of the inflate overloads or passes an existing tree to bind.
 * Both paths end in bind, which checks every id and either constructs the binding or throws for
 * the first missing one. Nothing here changes the views after lookup.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.condition.R;

public final class ConConditionSingleSelectInputNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTxtInput;

  @NonNull
  public final TextView tvInputSymbol;

  @NonNull
  public final TextView tvSelectValue;

  @NonNull
  public final TextView txtInputLabel;

  @NonNull
  public final TextView txtInputLabelAddition;

  @NonNull
  public final TextView txtSelectLabel;

  private ConConditionSingleSelectInputNewBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editTxtInput, @NonNull TextView tvInputSymbol,
      @NonNull TextView tvSelectValue, @NonNull TextView txtInputLabel,
      @NonNull TextView txtInputLabelAddition, @NonNull TextView txtSelectLabel) {
    this.rootView = rootView;
    this.editTxtInput = editTxtInput;
    this.tvInputSymbol = tvInputSymbol;
    this.tvSelectValue = tvSelectValue;
    this.txtInputLabel = txtInputLabel;
    this.txtInputLabelAddition = txtInputLabelAddition;
    this.txtSelectLabel = txtSelectLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConConditionSingleSelectInputNewBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached and has no parent-derived layout params; attaching getRoot() is left
    // to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConConditionSingleSelectInputNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater only reads layout params from parent; addView below
    // needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.con_condition_single_select_input_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConConditionSingleSelectInputNewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure message can name the missing view.
    int id;
    // Lookups stop at the first null; for example, a tree lacking tv_select_value leaves id at
    // R.id.tv_select_value and skips the remaining three checks.
    missingId: {
      id = R.id.edit_txt_input;
      EditText editTxtInput = ViewBindings.findChildViewById(rootView, id);
      if (editTxtInput == null) {
        break missingId;
      }

      id = R.id.tv_input_symbol;
      TextView tvInputSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvInputSymbol == null) {
        break missingId;
      }

      id = R.id.tv_select_value;
      TextView tvSelectValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectValue == null) {
        break missingId;
      }

      id = R.id.txt_input_label;
      TextView txtInputLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtInputLabel == null) {
        break missingId;
      }

      id = R.id.txt_input_label_addition;
      TextView txtInputLabelAddition = ViewBindings.findChildViewById(rootView, id);
      if (txtInputLabelAddition == null) {
        break missingId;
      }

      id = R.id.txt_select_label;
      TextView txtSelectLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectLabel == null) {
        break missingId;
      }

      // Requires the root itself to be a LinearLayout; another type raises ClassCastException
      // here, not the missing-view error.
      return new ConConditionSingleSelectInputNewBinding((LinearLayout) rootView, editTxtInput,
          tvInputSymbol, tvSelectValue, txtInputLabel, txtInputLabelAddition, txtSelectLabel);
    }
    // getResourceName converts the stored id into its full package:type/name form for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
