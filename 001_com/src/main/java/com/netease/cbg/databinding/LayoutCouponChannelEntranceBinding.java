/*
 * Holds typed references to the children of a ConstraintLayout coupon-entrance row: an arrow
 * ImageView, a tips TextView and an ExposureView. bind looks the three up by id in a fixed order;
 * all must be present, or it throws a NullPointerException carrying the resource name of the first
 * one missing. When the static thunderInfo is set, ThunderUtil may return the binding instead.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.tracker.widget.ExposureView;

public final class LayoutCouponChannelEntranceBinding implements ViewBinding {
  public static Thunder thunderInfo;
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final ExposureView exposureView;

  private LayoutCouponChannelEntranceBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView arrow, @NonNull TextView tipsText,
      @NonNull ExposureView exposureView) {
    this.root = root;
    this.arrow = arrow;
    // The constructor parameter tipsText is stored under the public field name tvTips.
    this.tvTips = tipsText;
    this.exposureView = exposureView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutCouponChannelEntranceBinding bind(@NonNull View rootView) {
    // With thunderInfo null, control goes straight to canTrace and the lookups; otherwise canDrop
    // decides whether drop's result replaces them.
    if (thunderInfo != null) {
      Class[] argTypes = new Class[]{View.class};
      if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunderInfo, true, 18029)) {
        return (LayoutCouponChannelEntranceBinding) ThunderUtil.drop(new Object[]{rootView}, argTypes, null, thunderInfo, true, 18029);
        }
    }
    ThunderUtil.canTrace(18029);
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.coupon_right_arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.tv_coupon_tips_text;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.view_exposure;
      ExposureView exposureView = ViewBindings.findChildViewById(rootView, id);
      if (exposureView == null) {
        break missingId;
      }

      return new LayoutCouponChannelEntranceBinding((ConstraintLayout) rootView, arrow, tipsText,
          exposureView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, so a
    // missing exposure view reports the view_exposure entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
