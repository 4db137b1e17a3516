/*
 * Binds the con_item_single_select_input_view layout, whose LinearLayout root holds an EditText,
 * an arrow ImageView, a FrameLayout for custom content and three TextViews. inflate builds the
 * layout without attaching it, optionally adds it to the parent, then calls bind. bind fetches the
 * six children in a fixed order and returns a binding only when every one is present. The first
 * absent child stops the search, and its id is reported in a NullPointerException.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.condition.R;

public final class ConItemSingleSelectInputViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText editTxtInput;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final FrameLayout layoutCustomCondition;

    /**
     * The same object as rootView: bind casts the root instead of searching for it, so the
     * layout's root must be a LinearLayout.
     */
    @NonNull
    public final LinearLayout layoutRoot;

    @NonNull
    public final TextView tvInputSymbol;

    @NonNull
    public final TextView txtInputLabel;

    @NonNull
    public final TextView txtName;

    private ConItemSingleSelectInputViewBinding(@NonNull LinearLayout rootView,
            @NonNull EditText editTxtInput, @NonNull ImageView ivArrow,
            @NonNull FrameLayout layoutCustomCondition, @NonNull LinearLayout layoutRoot,
            @NonNull TextView tvInputSymbol, @NonNull TextView txtInputLabel,
            @NonNull TextView txtName) {
        this.rootView = rootView;
        this.editTxtInput = editTxtInput;
        this.ivArrow = ivArrow;
        this.layoutCustomCondition = layoutCustomCondition;
        this.layoutRoot = layoutRoot;
        this.tvInputSymbol = tvInputSymbol;
        this.txtInputLabel = txtInputLabel;
        this.txtName = txtName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConItemSingleSelectInputViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConItemSingleSelectInputViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; attachment is done by addView below, which
        // throws if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.con_item_single_select_input_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConItemSingleSelectInputViewBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id, so a break out of this labeled block leaves id naming
        // the view that was not found.
        missingId: {
            id = R.id.edit_txt_input;
            EditText editTxtInput = ViewBindings.findChildViewById(rootView, id);
            if (editTxtInput == null) {
                break missingId;
            }

            id = R.id.iv_arrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.layout_custom_condition;
            FrameLayout layoutCustomCondition = ViewBindings.findChildViewById(rootView, id);
            if (layoutCustomCondition == null) {
                break missingId;
            }

            // No id is assigned here, so this step can never be the reported missing view; a root
            // that is not a LinearLayout fails with ClassCastException instead.
            LinearLayout layoutRoot = (LinearLayout) rootView;

            id = R.id.tv_input_symbol;
            TextView tvInputSymbol = ViewBindings.findChildViewById(rootView, id);
            if (tvInputSymbol == null) {
                break missingId;
            }

            id = R.id.txt_input_label;
            TextView txtInputLabel = ViewBindings.findChildViewById(rootView, id);
            if (txtInputLabel == null) {
                break missingId;
            }

            id = R.id.txt_name;
            TextView txtName = ViewBindings.findChildViewById(rootView, id);
            if (txtName == null) {
                break missingId;
            }

            return new ConItemSingleSelectInputViewBinding((LinearLayout) rootView, editTxtInput,
                    ivArrow, layoutCustomCondition, layoutRoot, tvInputSymbol, txtInputLabel,
                    txtName);
        }
        // Only reached by break; getResourceName turns the integer id into its package:type/entry
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
