/*
 * Collects the eight required views of the con_condition_single_select_input layout under its
 * LinearLayout root: one EditText, one ImageView and six TextViews. The inflate overloads create
 * the tree from that layout and pass it to bind, which resolves each id in turn. bind either
 * builds the binding or throws a NullPointerException naming the first unresolved id. The binding
 * only stores references: it sets no text, listeners or visibility. Any view state is managed
 * through the public fields by whoever holds the binding.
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

public final class ConConditionSingleSelectInputBinding implements ViewBinding {
  /**
   * Private but returned by getRoot; it is the same object passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTxtInput;

  /**
   * Found by the id iv_select_help; only an ImageView or a subclass of it satisfies the typed
   * assignment.
   */
  @NonNull
  public final ImageView ivSelectHelp;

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

  @NonNull
  public final TextView txtSelectRightLabel;

  private ConConditionSingleSelectInputBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editTxtInput, @NonNull ImageView ivSelectHelp,
      @NonNull TextView tvInputSymbol, @NonNull TextView tvSelectValue,
      @NonNull TextView txtInputLabel, @NonNull TextView txtInputLabelAddition,
      @NonNull TextView txtSelectLabel, @NonNull TextView txtSelectRightLabel) {
    this.rootView = rootView;
    this.editTxtInput = editTxtInput;
    this.ivSelectHelp = ivSelectHelp;
    this.tvInputSymbol = tvInputSymbol;
    this.tvSelectValue = tvSelectValue;
    this.txtInputLabel = txtInputLabel;
    this.txtInputLabelAddition = txtInputLabelAddition;
    this.txtSelectLabel = txtSelectLabel;
    this.txtSelectRightLabel = txtSelectRightLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConConditionSingleSelectInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConConditionSingleSelectInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps layout params derived from it; the manual
    // addView then runs only when attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.con_condition_single_select_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConConditionSingleSelectInputBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure message can name the missing view.
    int id;
    // Eight lookups in field order, each guarded by a break out of this block; if txt_select_label
    // and txt_select_right_label are both absent, id stops at R.id.txt_select_label and the
    // message names it, because the last lookup never runs.
    missingId: {
      id = R.id.edit_txt_input;
      EditText editTxtInput = ViewBindings.findChildViewById(rootView, id);
      if (editTxtInput == null) {
        break missingId;
      }

      id = R.id.iv_select_help;
      ImageView ivSelectHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectHelp == null) {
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

      id = R.id.txt_select_right_label;
      TextView txtSelectRightLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectRightLabel == null) {
        break missingId;
      }

      // Runs only when all eight lookups succeeded; the cast to LinearLayout throws
      // ClassCastException if the root is of another type.
      return new ConConditionSingleSelectInputBinding((LinearLayout) rootView, editTxtInput,
          ivSelectHelp, tvInputSymbol, tvSelectValue, txtInputLabel, txtInputLabelAddition,
          txtSelectLabel, txtSelectRightLabel);
    }
    // id still holds the value set just before the failed lookup, so the resource name in the
    // message matches the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
