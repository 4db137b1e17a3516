/*
 * Holds the check image and text of one label in the personalized recommendation list. bind,
 * reached through both inflate overloads, finds iv_check before tv_label. It throws on the first
 * one missing, so a returned binding always has both.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;

/**
 * Binding for R.layout.item_personalize_recommend_label: one label of the personalized
 * recommendation, its check mark and text.
 */
public final class ItemPersonalizeRecommendLabelBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * The binding keeps no checked state of its own, only this view reference.
     */
    @NonNull
    public final ImageView ivCheck;
    @NonNull
    public final TextView tvLabel;

    private ItemPersonalizeRecommendLabelBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivCheck, @NonNull TextView tvLabel) {
        this.rootView = rootView;
        this.ivCheck = ivCheck;
        this.tvLabel = tvLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to passing a null parent and false.
     */
    @NonNull
    public static ItemPersonalizeRecommendLabelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is done by addView after inflating, so the returned root is the label item even
     * when it was added to parent.
     */
    @NonNull
    public static ItemPersonalizeRecommendLabelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_personalize_recommend_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPersonalizeRecommendLabelBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves id at the failing lookup. For example, a layout missing iv_check throws
        // naming iv_check without ever looking for tv_label.
        missingId: {
            id = R.id.iv_check;
            ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivCheck == null) {
                break missingId;
            }
            id = R.id.tv_label;
            TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }
            return new ItemPersonalizeRecommendLabelBinding((LinearLayout) rootView, ivCheck,
                    tvLabel);
        }
        // Turns the failing int id into a readable resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
