/*
 * Gives callers typed access to the recent filter item's label, whether they inflate the layout or
 * hand in a view already inflated; both inflate paths end in bind, the only place a binding is
 * built and the label's presence checked.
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

/**
 * Binding for R.layout.con_item_recent_filter_view, with one required TextView,
 * tv_recent_filter_label, under a LinearLayout root.
 */
public final class ConItemRecentFilterViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvRecentFilterLabel;

    private ConItemRecentFilterViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRecentFilterLabel) {
        this.rootView = rootView;
        this.tvRecentFilterLabel = tvRecentFilterLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConItemRecentFilterViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConItemRecentFilterViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so the parent only supplies layout params; with
        // attachToParent true the parent must be non-null, because addView is then called on it.
        View root = inflater.inflate(R.layout.con_item_recent_filter_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConItemRecentFilterViewBinding bind(@NonNull View rootView) {
        int id;
        // A found label returns from inside this block, so the code after it runs only when the
        // view is missing and throws once with that id's name.
        missingId: {
            id = R.id.tv_recent_filter_label;
            TextView tvRecentFilterLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvRecentFilterLabel == null) {
                break missingId;
            }

            // The root is cast unchecked, so a layout whose root is not a LinearLayout fails here
            // with ClassCastException.
            return new ConItemRecentFilterViewBinding((LinearLayout) rootView, tvRecentFilterLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
