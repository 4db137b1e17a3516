/*
 * Binds the con_item_spinner_dropdown_condition layout, whose LinearLayout root carries a tvLabel
 * TextView and a divider view. Inflation goes through bind, which looks the two children up in
 * order, tvLabel first, and fails on the first one missing with a NullPointerException naming its
 * id.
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

import com.netease.cbg.condition.R;

public final class ConItemSpinnerDropdownConditionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Refers to the root itself, cast in bind, so it is the same instance getRoot returns.
     */
    @NonNull
    public final LinearLayout layoutRoot;

    @NonNull
    public final TextView tvLabel;

    /**
     * Typed as plain View, so the divider may be any widget the layout uses with the view_divider
     * id.
     */
    @NonNull
    public final View viewDivider;

    private ConItemSpinnerDropdownConditionBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout layoutRoot, @NonNull TextView tvLabel, @NonNull View viewDivider) {
        this.rootView = rootView;
        this.layoutRoot = layoutRoot;
        this.tvLabel = tvLabel;
        this.viewDivider = viewDivider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConItemSpinnerDropdownConditionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConItemSpinnerDropdownConditionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.con_item_spinner_dropdown_condition, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConItemSpinnerDropdownConditionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root needs no lookup and sets no id; only the two searched children can trigger
            // the missing-view error.
            LinearLayout layoutRoot = (LinearLayout) rootView;

            id = R.id.tv_label;
            TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            id = R.id.view_divider;
            View viewDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewDivider == null) {
                break missingId;
            }

            return new ConItemSpinnerDropdownConditionBinding((LinearLayout) rootView, layoutRoot,
                    tvLabel, viewDivider);
        }
        // If tvLabel and viewDivider are both absent, only tv_label is reported, because the break
        // happens at the first failure.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
