/*
 * Binds the RelativeLayout root of the condition editing dialog variant that has no scroll view:
 * content frame, label, condition value, toast text, and a bottom bar with reset and confirm
 * buttons. Both inflate overloads funnel into bind, which runs seven child lookups in order and
 * creates the immutable binding only if all succeed. As in the scrolling variant, layoutMain is
 * the root cast rather than a looked-up child. A missing child aborts binding with an exception
 * carrying its resource name.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.condition.R;

public final class ConDialogConditionEditNotSvBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final RelativeLayout layoutMain;

  @NonNull
  public final TextView tvConditionValue;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvToast;

  private ConDialogConditionEditNotSvBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnConfirm, @NonNull Button btnReset, @NonNull LinearLayout layoutBottom,
      @NonNull FrameLayout layoutContent, @NonNull RelativeLayout layoutMain,
      @NonNull TextView tvConditionValue, @NonNull TextView tvLabel, @NonNull TextView tvToast) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnReset = btnReset;
    this.layoutBottom = layoutBottom;
    this.layoutContent = layoutContent;
    this.layoutMain = layoutMain;
    this.tvConditionValue = tvConditionValue;
    this.tvLabel = tvLabel;
    this.tvToast = tvToast;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConDialogConditionEditNotSvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConDialogConditionEditNotSvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag only delays attachment; when attachToParent is true the root is added here,
    // so parent must not be null in that case.
    View root = inflater.inflate(R.layout.con_dialog_condition_edit_not_sv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConDialogConditionEditNotSvBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run from btn_confirm to tv_toast; if two views are missing, only the first in this
    // order is reported.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_content;
      FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      // This cast takes the root itself as layoutMain, so it neither changes id nor can break out;
      // a non-RelativeLayout root throws ClassCastException at this step.
      RelativeLayout layoutMain = (RelativeLayout) rootView;

      id = R.id.tv_condition_value;
      TextView tvConditionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvConditionValue == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_toast;
      TextView tvToast = ViewBindings.findChildViewById(rootView, id);
      if (tvToast == null) {
        break missingId;
      }

      // The same root object fills both rootView and layoutMain.
      return new ConDialogConditionEditNotSvBinding((RelativeLayout) rootView, btnConfirm,
          btnReset, layoutBottom, layoutContent, layoutMain, tvConditionValue, tvLabel, tvToast);
    }
    // The id left over from the failed lookup is turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
