/*
 * Binds a tip dialog layout whose LinearLayout root serves as the skill container and holds a tip
 * area with its text. inflate creates the tree and calls bind, which checks the tip layout and
 * then the tip text. Each check throws on its own when its view is missing, so the exception names
 * whichever of the two is absent first.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.condition.R;

public final class ConDialogSkillDescTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSkillContainer;

  @NonNull
  public final RelativeLayout llTipLayout;

  @NonNull
  public final TextView tvTip;

  private ConDialogSkillDescTipBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSkillContainer, @NonNull RelativeLayout llTipLayout,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.llSkillContainer = llSkillContainer;
    this.llTipLayout = llTipLayout;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConDialogSkillDescTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConDialogSkillDescTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.con_dialog_skill_desc_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConDialogSkillDescTipBinding bind(@NonNull View rootView) {
    // The skill container is the root itself, cast without lookup, so it is always present once
    // the cast succeeds.
    LinearLayout llSkillContainer = (LinearLayout) rootView;

    int id = R.id.ll_tip_layout;
    RelativeLayout llTipLayout = ViewBindings.findChildViewById(rootView, id);
    if (llTipLayout == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // id is reused for the second lookup; the earlier id has already passed its check by this
    // point.
    id = R.id.tv_tip;
    TextView tvTip = ViewBindings.findChildViewById(rootView, id);
    if (tvTip == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView and llSkillContainer get the same object, so views added to llSkillContainer become
    // direct children of getRoot().
    return new ConDialogSkillDescTipBinding((LinearLayout) rootView, llSkillContainer, llTipLayout,
        tvTip);
  }
}
