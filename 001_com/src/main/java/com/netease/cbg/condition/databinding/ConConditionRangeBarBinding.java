/*
 * Gives typed access to the con_condition_range_bar layout: a LinearLayout root holding a RangeBar
 * and six TextViews. Callers get an instance either by inflating the layout, optionally into a
 * parent, or by passing an already inflated root to bind; inflate itself finishes by calling bind.
 * bind looks up the seven children one after another, and only a complete set reaches the private
 * constructor, so none of the public fields is ever null.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.rangebar.RangeBar;
import com.netease.cbg.condition.R;

public final class ConConditionRangeBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RangeBar rangebar;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvSlideTip;

  @NonNull
  public final TextView txtEndTick;

  @NonNull
  public final TextView txtLeftCursor;

  @NonNull
  public final TextView txtRightCursor;

  @NonNull
  public final TextView txtStartTick;

  /**
   * Private so that bind, which has already checked each view for null, is the only way to create
   * a binding.
   */
  private ConConditionRangeBarBinding(@NonNull LinearLayout rootView,
      @NonNull RangeBar rangebar, @NonNull TextView tvLabel, @NonNull TextView tvSlideTip,
      @NonNull TextView txtEndTick, @NonNull TextView txtLeftCursor,
      @NonNull TextView txtRightCursor, @NonNull TextView txtStartTick) {
    this.rootView = rootView;
    this.rangebar = rangebar;
    this.tvLabel = tvLabel;
    this.tvSlideTip = tvSlideTip;
    this.txtEndTick = txtEndTick;
    this.txtLeftCursor = txtLeftCursor;
    this.txtRightCursor = txtRightCursor;
    this.txtStartTick = txtStartTick;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConConditionRangeBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConConditionRangeBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.con_condition_range_bar, parent, false);
    if (attachToParent) {
      // In this class, attachToParent means adding the root here, after inflation. A null parent
      // with attachToParent set to true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConConditionRangeBarBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds that view's id for the error message.
    int id;
    // The RangeBar is looked up first and the four txt views last. If, say, both tv_slide_tip and
    // txt_end_tick are missing, only tv_slide_tip appears in the exception, because the block is
    // left at the first null.
    missingId: {
      id = R.id.rangebar;
      RangeBar rangebar = ViewBindings.findChildViewById(rootView, id);
      if (rangebar == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_slide_tip;
      TextView tvSlideTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSlideTip == null) {
        break missingId;
      }

      id = R.id.txt_end_tick;
      TextView txtEndTick = ViewBindings.findChildViewById(rootView, id);
      if (txtEndTick == null) {
        break missingId;
      }

      id = R.id.txt_left_cursor;
      TextView txtLeftCursor = ViewBindings.findChildViewById(rootView, id);
      if (txtLeftCursor == null) {
        break missingId;
      }

      id = R.id.txt_right_cursor;
      TextView txtRightCursor = ViewBindings.findChildViewById(rootView, id);
      if (txtRightCursor == null) {
        break missingId;
      }

      id = R.id.txt_start_tick;
      TextView txtStartTick = ViewBindings.findChildViewById(rootView, id);
      if (txtStartTick == null) {
        break missingId;
      }

      // The views are passed in constructor parameter order, which matches the lookup order above.
      // Reordering either list without the other would put views into the wrong fields where their
      // types match, as the six TextViews do.
      return new ConConditionRangeBarBinding((LinearLayout) rootView, rangebar, tvLabel,
          tvSlideTip, txtEndTick, txtLeftCursor, txtRightCursor, txtStartTick);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
