/*
 * Binds the con_layout_condition_select layout: a LinearLayout root with a FlowLayout for
 * condition selections, a close ImageView, a title row with its TextView, a tip TextView and a
 * bottom view. inflate creates the tree and hands it to bind. bind resolves the six children in a
 * fixed order and builds the binding only when all are found; otherwise it throws, naming the
 * first id that is missing.
 */
package com.netease.cbg.condition.databinding;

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

import com.netease.cbg.condition.R;
import com.netease.cbgbase.widget.FlowLayout;

public final class ConLayoutConditionSelectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * FlowLayout comes from com.netease.cbgbase.widget; the view with this id must be of that type
     * for the assignment in bind to succeed.
     */
    @NonNull
    public final FlowLayout flConditionSelections;

    @NonNull
    public final ImageView ivClose;

    /**
     * Looked up by id like the others, unlike the root, so it is a child container and not the
     * same object as getRoot().
     */
    @NonNull
    public final LinearLayout layoutTitle;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvTitle;

    /**
     * Declared as plain View, so any widget type with the view_bottom id is accepted.
     */
    @NonNull
    public final View viewBottom;

    private ConLayoutConditionSelectBinding(@NonNull LinearLayout rootView,
            @NonNull FlowLayout flConditionSelections, @NonNull ImageView ivClose,
            @NonNull LinearLayout layoutTitle, @NonNull TextView tvTip, @NonNull TextView tvTitle,
            @NonNull View viewBottom) {
        this.rootView = rootView;
        this.flConditionSelections = flConditionSelections;
        this.ivClose = ivClose;
        this.layoutTitle = layoutTitle;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
        this.viewBottom = viewBottom;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConLayoutConditionSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConLayoutConditionSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never forwarded to the inflater; a true value is handled by addView
        // below and needs a non-null parent.
        View root = inflater.inflate(R.layout.con_layout_condition_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConLayoutConditionSelectBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in declaration order, fl_condition_selections through view_bottom, and
        // the first null result breaks out with id still naming that child.
        missingId: {
            id = R.id.fl_condition_selections;
            FlowLayout flConditionSelections = ViewBindings.findChildViewById(rootView, id);
            if (flConditionSelections == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.layout_title;
            LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutTitle == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_bottom;
            View viewBottom = ViewBindings.findChildViewById(rootView, id);
            if (viewBottom == null) {
                break missingId;
            }

            return new ConLayoutConditionSelectBinding((LinearLayout) rootView,
                    flConditionSelections, ivClose, layoutTitle, tvTip, tvTitle, viewBottom);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
