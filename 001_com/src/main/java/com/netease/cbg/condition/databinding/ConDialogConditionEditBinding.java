/*
 * Binds a dialog layout whose RelativeLayout root holds a scrollable content frame, a label, a
 * condition value text, a toast text and a bottom bar with reset and confirm buttons. inflate
 * creates the view tree and passes it to bind. bind resolves the children in a fixed order and
 * stops at the first one that is missing. The root is exposed twice, through getRoot and as
 * layoutMain, and both refer to the same object. Callers read the public final fields after
 * construction; the class keeps no other state.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.condition.R;

public final class ConDialogConditionEditBinding implements ViewBinding {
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
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvConditionValue;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvToast;

  private ConDialogConditionEditBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnConfirm, @NonNull Button btnReset, @NonNull LinearLayout layoutBottom,
      @NonNull FrameLayout layoutContent, @NonNull RelativeLayout layoutMain,
      @NonNull ScrollView scrollView, @NonNull TextView tvConditionValue,
      @NonNull TextView tvLabel, @NonNull TextView tvToast) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnReset = btnReset;
    this.layoutBottom = layoutBottom;
    this.layoutContent = layoutContent;
    this.layoutMain = layoutMain;
    this.scrollView = scrollView;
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
  public static ConDialogConditionEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConDialogConditionEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView so that inflation can use the parent's layout params while
    // the caller still controls placement; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.con_dialog_condition_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConDialogConditionEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step writes id before its lookup, so the value left at a break is always the first
    // child that was not found, such as R.id.scroll_view when the buttons, bottom bar and content
    // frame all exist.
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

      // layoutMain is the root itself rather than a child, so this step does no lookup, leaves id
      // unchanged and cannot trigger the missing-view error; a root that is not a RelativeLayout
      // throws ClassCastException here.
      RelativeLayout layoutMain = (RelativeLayout) rootView;

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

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

      // rootView and layoutMain receive the same cast root, so getRoot() and layoutMain are one
      // view.
      return new ConDialogConditionEditBinding((RelativeLayout) rootView, btnConfirm, btnReset,
          layoutBottom, layoutContent, layoutMain, scrollView, tvConditionValue, tvLabel, tvToast);
    }
    // The exception type is NullPointerException, so callers that guard bind must catch that type
    // to handle a layout missing one of these ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
