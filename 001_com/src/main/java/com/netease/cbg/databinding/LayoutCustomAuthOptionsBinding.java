/*
 * Holds the title, switch and tip of one option row on the authorization page. The inflate
 * overloads pass the new tree to bind, which checks tv_title, toggle_button and tv_tips in order.
 * The constructor runs only after all three were found.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;

/**
 * Binding for R.layout.layout_custom_auth_options: one server-configured option of the
 * authorization page, its title, switch and tip.
 */
public final class LayoutCustomAuthOptionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvTitle;
    /**
     * A framework Switch; the element with toggle_button must be a Switch or a subclass, or the
     * lookup in bind fails with ClassCastException.
     */
    @NonNull
    public final Switch toggleButton;
    @NonNull
    public final TextView tvTips;

    private LayoutCustomAuthOptionsBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvTitle, @NonNull Switch toggleButton, @NonNull TextView tvTips) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.toggleButton = toggleButton;
        this.tvTips = tvTips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and returns the row detached.
     */
    @NonNull
    public static LayoutCustomAuthOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Each call inflates a fresh tree, so calling it repeatedly with one parent and attach true
     * stacks separate rows in that parent.
     */
    @NonNull
    public static LayoutCustomAuthOptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_custom_auth_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCustomAuthOptionsBinding bind(@NonNull View rootView) {
        int id;
        // The block exits early on the first null. For example, with toggle_button missing,
        // tv_tips is never looked up and the message names toggle_button.
        missingId: {
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.toggle_button;
            Switch toggleButton = ViewBindings.findChildViewById(rootView, id);
            if (toggleButton == null) {
                break missingId;
            }
            id = R.id.tv_tips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }
            return new LayoutCustomAuthOptionsBinding((LinearLayout) rootView, tvTitle,
                    toggleButton, tvTips);
        }
        // Converts the missing id to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
