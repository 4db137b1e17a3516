/*
 * Holds the close icon, the condition container and the rule text of the sheet for unmet
 * consignment conditions. Either inflate overload hands the new tree to bind. bind finds the three
 * children in order and fails with a NullPointerException naming the first missing id.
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
 * Binding for R.layout.dialog_consignment_sale_no_meet: the unmet consignment conditions sheet (rule link, close, condition rows).
 */
public final class DialogConsignmentSaleNoMeetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivClose;

    /**
     * Only the container itself is bound; views placed inside it are not fields of this binding.
     */
    @NonNull
    public final LinearLayout llConditions;

    @NonNull
    public final TextView tvSaleRule;

    private DialogConsignmentSaleNoMeetBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull LinearLayout llConditions, @NonNull TextView tvSaleRule) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.llConditions = llConditions;
        this.tvSaleRule = tvSaleRule;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument overload with a null parent and no attaching.
     */
    @NonNull
    public static DialogConsignmentSaleNoMeetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attach false and adding afterwards keeps the parent's layout params, while
     * still returning the layout's own root rather than the parent.
     */
    @NonNull
    public static DialogConsignmentSaleNoMeetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_consignment_sale_no_meet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogConsignmentSaleNoMeetBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block turns each failed lookup into a jump past the return. For example, if
        // iv_close is found but ll_conditions is not, id still holds ll_conditions when the
        // message is built.
        missingId:
        {
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ll_conditions;
            LinearLayout llConditions = ViewBindings.findChildViewById(rootView, id);
            if (llConditions == null) {
                break missingId;
            }

            id = R.id.tv_sale_rule;
            TextView tvSaleRule = ViewBindings.findChildViewById(rootView, id);
            if (tvSaleRule == null) {
                break missingId;
            }

            return new DialogConsignmentSaleNoMeetBinding((LinearLayout) rootView, ivClose, llConditions, tvSaleRule);
        }
        // Resolves the int id to its resource name so the message reads as a layout id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
