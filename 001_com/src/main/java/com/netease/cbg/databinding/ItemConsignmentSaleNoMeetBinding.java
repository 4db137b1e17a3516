/*
 * Holds the description and action text of one unmet consignment condition row. bind is reached
 * from either inflate overload or called on an existing row view. It looks up tv_desc and then
 * tv_handle, and throws naming the first one missing.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;

/**
 * Binding for R.layout.item_consignment_sale_no_meet: one unmet consignment condition (text, handle button).
 */
public final class ItemConsignmentSaleNoMeetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvDesc;

    /**
     * Bound as a TextView; the lookup cast fails if the element is of another class.
     */
    @NonNull
    public final TextView tvHandle;

    private ItemConsignmentSaleNoMeetBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDesc, @NonNull TextView tvHandle) {
        this.rootView = rootView;
        this.tvDesc = tvDesc;
        this.tvHandle = tvHandle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemConsignmentSaleNoMeetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true the row is already added to parent, so the caller must not add
     * the returned root again.
     */
    @NonNull
    public static ItemConsignmentSaleNoMeetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_consignment_sale_no_meet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemConsignmentSaleNoMeetBinding bind(@NonNull View rootView) {
        int id;
        // With two lookups there are two exits. A missing tv_desc is reported by its own name;
        // otherwise a missing tv_handle reports tv_handle.
        missingId:
        {
            id = R.id.tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_handle;
            TextView tvHandle = ViewBindings.findChildViewById(rootView, id);
            if (tvHandle == null) {
                break missingId;
            }

            // Fails with ClassCastException if the row's root is not a LinearLayout.
            return new ItemConsignmentSaleNoMeetBinding((LinearLayout) rootView, tvDesc, tvHandle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
