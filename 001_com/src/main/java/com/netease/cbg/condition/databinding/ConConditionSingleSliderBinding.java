/*
 * Binds the SeekBar and four TextViews of the con_condition_single_slider layout, together with
 * its LinearLayout root, into one object. inflate creates that tree and passes it to bind, which
 * finds all five children by id. bind throws a NullPointerException naming the first id it cannot
 * find. The class only holds the references: it sets no range, progress or listener on the
 * SeekBar, and writes no text to the labels.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.condition.R;

public final class ConConditionSingleSliderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as found by the id seek_bar_progress; no range or listener is set on it in this class.
   */
  @NonNull
  public final SeekBar seekBarProgress;

  @NonNull
  public final TextView tvMax;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTitle;

  private ConConditionSingleSliderBinding(@NonNull LinearLayout rootView,
      @NonNull SeekBar seekBarProgress, @NonNull TextView tvMax, @NonNull TextView tvMin,
      @NonNull TextView tvProgress, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.seekBarProgress = seekBarProgress;
    this.tvMax = tvMax;
    this.tvMin = tvMin;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConConditionSingleSliderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root is detached and carries no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConConditionSingleSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the later addView runs when attachToParent is true and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.con_condition_single_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConConditionSingleSliderBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure message can name the missing view.
    int id;
    // Order decides the error: seek_bar_progress is checked first, so a tree missing both it and
    // tv_title reports seek_bar_progress.
    missingId: {
      id = R.id.seek_bar_progress;
      SeekBar seekBarProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekBarProgress == null) {
        break missingId;
      }

      id = R.id.tv_max;
      TextView tvMax = ViewBindings.findChildViewById(rootView, id);
      if (tvMax == null) {
        break missingId;
      }

      id = R.id.tv_min;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The LinearLayout cast runs after all five children are found; a root of another type ends
      // in ClassCastException.
      return new ConConditionSingleSliderBinding((LinearLayout) rootView, seekBarProgress, tvMax,
          tvMin, tvProgress, tvTitle);
    }
    // Only reached through a break, with id naming the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
