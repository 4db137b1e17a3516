/*
 * Wraps a layout whose only view is its TextView root, so no child lookup is done: bind casts the
 * root and uses it for both fields.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.cbg.R;

/**
 * Binding for R.layout.item_area_list_content_new: one server chip, the label being the root.
 */
public final class ItemAreaListContentNewBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;
    /**
     * The same object as rootView, since the root is the label itself.
     */
    @NonNull
    public final TextView tvLabel;

    private ItemAreaListContentNewBinding(@NonNull TextView rootView, @NonNull TextView tvLabel) {
        this.rootView = rootView;
        this.tvLabel = tvLabel;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAreaListContentNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAreaListContentNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so the parent only supplies layout params; the root is added
        // below only on request.
        View root = inflater.inflate(R.layout.item_area_list_content_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAreaListContentNewBinding bind(@NonNull View rootView) {
        // Without this check a null root would cast without error and leave both @NonNull fields
        // null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root of another view class throws ClassCastException here rather than the missing-view
        // NullPointerException.
        TextView tvLabel = (TextView) rootView;
        return new ItemAreaListContentNewBinding(tvLabel, tvLabel);
    }
}
