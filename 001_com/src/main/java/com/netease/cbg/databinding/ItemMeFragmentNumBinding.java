/*
 * Holds the icon, number, name, tips and divider of one counter item in the me tab, under a
 * ConstraintLayout root. Both inflate overloads finish in bind, which finds the six children in a
 * fixed order. It returns a binding only when none is missing; otherwise it throws with the
 * missing view's resource name.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;

/**
 * Binding for R.layout.item_me_fragment_num: one counter of the "me" tab (icon, number, name,
 * tips, divider).
 */
public final class ItemMeFragmentNumBinding implements ViewBinding {
    /**
     * ConstraintLayout rather than LinearLayout, so the cast in bind needs the layout's top
     * element to be one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final LinearLayout layoutNum;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvNum;

    @NonNull
    public final TextView tvTips;

    /**
     * Typed as plain View, so any view class under view_divider passes the lookup in bind without
     * a cast failure.
     */
    @NonNull
    public final View viewDivider;

    private ItemMeFragmentNumBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
            @NonNull LinearLayout layoutNum, @NonNull TextView tvName, @NonNull TextView tvNum,
            @NonNull TextView tvTips, @NonNull View viewDivider) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.layoutNum = layoutNum;
        this.tvName = tvName;
        this.tvNum = tvNum;
        this.tvTips = tvTips;
        this.viewDivider = viewDivider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and returns the detached item.
     */
    @NonNull
    public static ItemMeFragmentNumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A parent, when given, lends its layout params to the root; the root joins it only when
     * attachToParent is true.
     */
    @NonNull
    public static ItemMeFragmentNumBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_me_fragment_num, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMeFragmentNumBinding bind(@NonNull View rootView) {
        int id;
        // Each of the six checks sets id first. For example, if only tv_tips is absent, the first
        // four lookups pass and the throw reports tv_tips.
        missingId:
        {
            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.layout_num;
            LinearLayout layoutNum = ViewBindings.findChildViewById(rootView, id);
            if (layoutNum == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_num;
            TextView tvNum = ViewBindings.findChildViewById(rootView, id);
            if (tvNum == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.view_divider;
            // Last lookup; passing it means every field handed to the constructor is non-null.
            View viewDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewDivider == null) {
                break missingId;
            }

            return new ItemMeFragmentNumBinding((ConstraintLayout) rootView, ivIcon, layoutNum,
                    tvName, tvNum, tvTips, viewDivider);
        }
        // The message carries the resource name, not the raw int id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
