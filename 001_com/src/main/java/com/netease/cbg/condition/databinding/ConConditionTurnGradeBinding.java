/*
 * Gives typed access to a grade input row: a title label, two text inputs, two value selector
 * groups with their texts, and a middle divider view. The inflate overloads create the row and
 * then call bind. bind looks up all eight children in a fixed order and builds the immutable
 * binding only when each one is found. The first missing child stops the lookups and becomes an
 * exception naming that view's resource id. getRoot returns the outer LinearLayout, which the
 * caller adds to its own hierarchy unless attachToParent did that already.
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

public final class ConConditionTurnGradeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTxtInput;

  @NonNull
  public final LinearLayout layoutSelectValue;

  @NonNull
  public final LinearLayout layoutSelectValue2;

  @NonNull
  public final TextView tvSelectValue;

  @NonNull
  public final TextView tvSelectValue2;

  @NonNull
  public final TextView tvTitleLabel;

  @NonNull
  public final EditText twoEditTxtInput;

  @NonNull
  public final View viewMid;

  private ConConditionTurnGradeBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editTxtInput, @NonNull LinearLayout layoutSelectValue,
      @NonNull LinearLayout layoutSelectValue2, @NonNull TextView tvSelectValue,
      @NonNull TextView tvSelectValue2, @NonNull TextView tvTitleLabel,
      @NonNull EditText twoEditTxtInput, @NonNull View viewMid) {
    this.rootView = rootView;
    this.editTxtInput = editTxtInput;
    this.layoutSelectValue = layoutSelectValue;
    this.layoutSelectValue2 = layoutSelectValue2;
    this.tvSelectValue = tvSelectValue;
    this.tvSelectValue2 = tvSelectValue2;
    this.tvTitleLabel = tvTitleLabel;
    this.twoEditTxtInput = twoEditTxtInput;
    this.viewMid = viewMid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConConditionTurnGradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConConditionTurnGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still gives the root layout params from that
    // parent; the manual addView then keeps the same result as attaching directly, but it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.con_condition_turn_grade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConConditionTurnGradeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order of the lookups below decides which id is reported when several views are missing:
    // edit_txt_input is checked first, view_mid last.
    missingId: {
      id = R.id.edit_txt_input;
      EditText editTxtInput = ViewBindings.findChildViewById(rootView, id);
      if (editTxtInput == null) {
        break missingId;
      }

      id = R.id.layout_select_value;
      LinearLayout layoutSelectValue = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectValue == null) {
        break missingId;
      }

      id = R.id.layout_select_value_2;
      LinearLayout layoutSelectValue2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectValue2 == null) {
        break missingId;
      }

      id = R.id.tv_select_value;
      TextView tvSelectValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectValue == null) {
        break missingId;
      }

      id = R.id.tv_select_value_2;
      TextView tvSelectValue2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectValue2 == null) {
        break missingId;
      }

      id = R.id.tv_title_label;
      TextView tvTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLabel == null) {
        break missingId;
      }

      id = R.id.two_edit_txt_input;
      EditText twoEditTxtInput = ViewBindings.findChildViewById(rootView, id);
      if (twoEditTxtInput == null) {
        break missingId;
      }

      // view_mid is looked up as a plain View, so any widget type under that id is accepted.
      id = R.id.view_mid;
      View viewMid = ViewBindings.findChildViewById(rootView, id);
      if (viewMid == null) {
        break missingId;
      }

      // Only after all eight lookups succeed is the cast to LinearLayout made, so a missing child
      // is reported before a wrong root type would be.
      return new ConConditionTurnGradeBinding((LinearLayout) rootView, editTxtInput,
          layoutSelectValue, layoutSelectValue2, tvSelectValue, tvSelectValue2, tvTitleLabel,
          twoEditTxtInput, viewMid);
    }
    // getResourceName turns the numeric id held from the failed step into its resource name, so
    // the message names the layout entry instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
