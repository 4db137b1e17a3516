/*
 * Binds the con_layout_multi_level_single_select_view layout, a LinearLayout root with an arrow
 * ImageView, label and value containers, a sub-condition container and five TextViews for labels,
 * symbol, title and value. inflate creates the tree, optionally adds it to the parent and passes
 * it to bind. bind resolves each child in declaration order, stopping at the first one not found
 * and throwing a NullPointerException with its resource name. The binding is built only when all
 * ten searched children exist.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.condition.R;

public final class ConLayoutMultiLevelSingleSelectViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final LinearLayout layoutLabel;

    /**
     * A FrameLayout, while the other containers here are LinearLayouts; a view with this id of
     * another type fails the assignment in bind.
     */
    @NonNull
    public final FrameLayout layoutLabelContainer;

    /**
     * The root itself, cast in bind rather than searched for, so it and getRoot() are the same
     * instance.
     */
    @NonNull
    public final LinearLayout layoutRoot;

    @NonNull
    public final LinearLayout layoutSubCondition;

    @NonNull
    public final LinearLayout layoutValue;

    @NonNull
    public final TextView tvLabel;

    @NonNull
    public final TextView tvSubLabel;

    @NonNull
    public final TextView tvSymbol;

    @NonNull
    public final TextView tvTitleLabel;

    @NonNull
    public final TextView tvValue;

    private ConLayoutMultiLevelSingleSelectViewBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivArrow, @NonNull LinearLayout layoutLabel,
            @NonNull FrameLayout layoutLabelContainer, @NonNull LinearLayout layoutRoot,
            @NonNull LinearLayout layoutSubCondition, @NonNull LinearLayout layoutValue,
            @NonNull TextView tvLabel, @NonNull TextView tvSubLabel, @NonNull TextView tvSymbol,
            @NonNull TextView tvTitleLabel, @NonNull TextView tvValue) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.layoutLabel = layoutLabel;
        this.layoutLabelContainer = layoutLabelContainer;
        this.layoutRoot = layoutRoot;
        this.layoutSubCondition = layoutSubCondition;
        this.layoutValue = layoutValue;
        this.tvLabel = tvLabel;
        this.tvSubLabel = tvSubLabel;
        this.tvSymbol = tvSymbol;
        this.tvTitleLabel = tvTitleLabel;
        this.tvValue = tvValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConLayoutMultiLevelSingleSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConLayoutMultiLevelSingleSelectViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only informs layout params here; a true attachToParent is carried out by
        // addView below and therefore requires a non-null parent.
        View root = inflater.inflate(R.layout.con_layout_multi_level_single_select_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConLayoutMultiLevelSingleSelectViewBinding bind(@NonNull View rootView) {
        int id;
        // Every searched child sets id before its lookup, so whichever lookup returns null leaves
        // id pointing at that child when break exits this block.
        missingId: {
            id = R.id.iv_arrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.layout_label;
            LinearLayout layoutLabel = ViewBindings.findChildViewById(rootView, id);
            if (layoutLabel == null) {
                break missingId;
            }

            id = R.id.layout_label_container;
            FrameLayout layoutLabelContainer = ViewBindings.findChildViewById(rootView, id);
            if (layoutLabelContainer == null) {
                break missingId;
            }

            // Sits between the label lookups and layout_sub_condition without touching id; a root
            // that is not a LinearLayout throws ClassCastException here, after the first three
            // lookups have succeeded.
            LinearLayout layoutRoot = (LinearLayout) rootView;

            id = R.id.layout_sub_condition;
            LinearLayout layoutSubCondition = ViewBindings.findChildViewById(rootView, id);
            if (layoutSubCondition == null) {
                break missingId;
            }

            id = R.id.layout_value;
            LinearLayout layoutValue = ViewBindings.findChildViewById(rootView, id);
            if (layoutValue == null) {
                break missingId;
            }

            id = R.id.tv_label;
            TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            id = R.id.tv_sub_label;
            TextView tvSubLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvSubLabel == null) {
                break missingId;
            }

            id = R.id.tv_symbol;
            TextView tvSymbol = ViewBindings.findChildViewById(rootView, id);
            if (tvSymbol == null) {
                break missingId;
            }

            id = R.id.tv_title_label;
            TextView tvTitleLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleLabel == null) {
                break missingId;
            }

            id = R.id.tv_value;
            TextView tvValue = ViewBindings.findChildViewById(rootView, id);
            if (tvValue == null) {
                break missingId;
            }

            // Arguments follow the constructor's order; the cast root is passed both as rootView
            // and as layoutRoot.
            return new ConLayoutMultiLevelSingleSelectViewBinding((LinearLayout) rootView, ivArrow,
                    layoutLabel, layoutLabelContainer, layoutRoot, layoutSubCondition, layoutValue,
                    tvLabel, tvSubLabel, tvSymbol, tvTitleLabel, tvValue);
        }
        // For example, a layout lacking only tv_symbol passes the first seven lookups and arrives
        // here with id equal to R.id.tv_symbol, so the message ends with that entry's resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
