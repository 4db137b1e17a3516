/*
 * Binds the seven required views of the con_condition_single_input_select layout to final fields
 * beside its LinearLayout root: two EditText inputs, a GridButtonChecker, three TextView labels
 * and a plain View. inflate builds the tree and defers to bind. bind can also be given a tree
 * inflated elsewhere, and it succeeds only when all seven ids resolve. All fields are set once in
 * the private constructor, so each binding stays tied to the one view tree it was built from.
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
import com.netease.cbg.condition.widget.GridButtonChecker;

public final class ConConditionSingleInputSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTextBottomInput;

  @NonNull
  public final EditText editTextInput;

  /**
   * Typed as the module's own GridButtonChecker, so the view under table_choice_container must be
   * of that class; the generic lookup result is cast on assignment and fails with a
   * ClassCastException otherwise.
   */
  @NonNull
  public final GridButtonChecker tableChoiceContainer;

  @NonNull
  public final TextView txtInputLabel;

  @NonNull
  public final TextView txtLabel;

  @NonNull
  public final TextView txtLeftLabel;

  /**
   * Held as a plain View, so any view type under view_place_holder satisfies the lookup.
   */
  @NonNull
  public final View viewPlaceHolder;

  private ConConditionSingleInputSelectBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editTextBottomInput, @NonNull EditText editTextInput,
      @NonNull GridButtonChecker tableChoiceContainer, @NonNull TextView txtInputLabel,
      @NonNull TextView txtLabel, @NonNull TextView txtLeftLabel, @NonNull View viewPlaceHolder) {
    this.rootView = rootView;
    this.editTextBottomInput = editTextBottomInput;
    this.editTextInput = editTextInput;
    this.tableChoiceContainer = tableChoiceContainer;
    this.txtInputLabel = txtInputLabel;
    this.txtLabel = txtLabel;
    this.txtLeftLabel = txtLeftLabel;
    this.viewPlaceHolder = viewPlaceHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConConditionSingleInputSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the case with no container: the root stays detached and gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConConditionSingleInputSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only so the inflater can size the root's layout params; attaching is done
    // by hand below, and only when asked. That path needs a non-null parent.
    View root = inflater.inflate(R.layout.con_condition_single_input_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConConditionSingleInputSelectBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure message can name the missing view.
    int id;
    // Checks run in field order and stop at the first null; if edit_text_input is missing, id is
    // left at R.id.edit_text_input, the later five lookups are skipped, and the message names that
    // id.
    missingId: {
      id = R.id.edit_text_bottom_input;
      EditText editTextBottomInput = ViewBindings.findChildViewById(rootView, id);
      if (editTextBottomInput == null) {
        break missingId;
      }

      id = R.id.edit_text_input;
      EditText editTextInput = ViewBindings.findChildViewById(rootView, id);
      if (editTextInput == null) {
        break missingId;
      }

      id = R.id.table_choice_container;
      GridButtonChecker tableChoiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (tableChoiceContainer == null) {
        break missingId;
      }

      id = R.id.txt_input_label;
      TextView txtInputLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtInputLabel == null) {
        break missingId;
      }

      id = R.id.txt_label;
      TextView txtLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtLabel == null) {
        break missingId;
      }

      id = R.id.txt_left_label;
      TextView txtLeftLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtLeftLabel == null) {
        break missingId;
      }

      id = R.id.view_place_holder;
      View viewPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (viewPlaceHolder == null) {
        break missingId;
      }

      // A root that is not a LinearLayout is rejected here by the cast, after all seven children
      // have been found.
      return new ConConditionSingleInputSelectBinding((LinearLayout) rootView, editTextBottomInput,
          editTextInput, tableChoiceContainer, txtInputLabel, txtLabel, txtLeftLabel,
          viewPlaceHolder);
    }
    // Only reached through a break, with id naming the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
