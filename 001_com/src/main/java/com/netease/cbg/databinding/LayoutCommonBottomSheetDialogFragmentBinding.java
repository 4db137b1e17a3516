/*
 * Wraps a RoundLinearLayout root with its drag-flag ImageView and FrameLayout container as typed
 * fields. bind is the only way to build it: it looks up both children by id, in order, and returns
 * the binding only if both are found, otherwise it throws naming the first missing id. A non-null
 * static thunderInfo lets ThunderUtil supply the result first.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.widget.RoundLinearLayout;

public final class LayoutCommonBottomSheetDialogFragmentBinding implements ViewBinding {
  public static Thunder thunderInfo;
  @NonNull
  private final RoundLinearLayout root;

  @NonNull
  public final ImageView dragFlag;

  @NonNull
  public final FrameLayout container;

  private LayoutCommonBottomSheetDialogFragmentBinding(@NonNull RoundLinearLayout root,
      @NonNull ImageView dragFlag, @NonNull FrameLayout container) {
    this.root = root;
    this.dragFlag = dragFlag;
    this.container = container;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutCommonBottomSheetDialogFragmentBinding bind(@NonNull View rootView) {
    if (thunderInfo != null) {
      Class[] argTypes = new Class[]{View.class};
      // If ThunderUtil.canDrop accepts the argument list under number 18005, ThunderUtil.drop's
      // result is returned and no lookup happens.
      if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunderInfo, true, 18005)) {
        return (LayoutCommonBottomSheetDialogFragmentBinding) ThunderUtil.drop(new Object[]{rootView}, argTypes, null, thunderInfo, true, 18005);
        }
    }
    ThunderUtil.canTrace(18005);
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_drag_flag;
      ImageView dragFlag = ViewBindings.findChildViewById(rootView, id);
      if (dragFlag == null) {
        break missingId;
      }

      // id is reassigned before each lookup, so if dragFlag is found but this child is not, the
      // exception names layout_container rather than iv_drag_flag.
      id = R.id.layout_container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new LayoutCommonBottomSheetDialogFragmentBinding((RoundLinearLayout) rootView, dragFlag,
          container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
