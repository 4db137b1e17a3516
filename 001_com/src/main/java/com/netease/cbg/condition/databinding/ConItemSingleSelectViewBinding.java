/*
 * Binds the con_item_single_select_view layout: a LinearLayout root exposed both through getRoot
 * and as layoutRoot, plus a txtName TextView. inflate builds the view tree and hands it to bind,
 * which throws if txtName is absent.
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

public final class ConItemSingleSelectViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Not a separate child: bind assigns the cast root here, so layoutRoot and getRoot() return
     * the same instance.
     */
    @NonNull
    public final LinearLayout layoutRoot;

    @NonNull
    public final TextView txtName;

    private ConItemSingleSelectViewBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout layoutRoot, @NonNull TextView txtName) {
        this.rootView = rootView;
        this.layoutRoot = layoutRoot;
        this.txtName = txtName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConItemSingleSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConItemSingleSelectViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.con_item_single_select_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConItemSingleSelectViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Casting before the first lookup means a non-LinearLayout root throws
            // ClassCastException before any id is checked.
            LinearLayout layoutRoot = (LinearLayout) rootView;

            id = R.id.txt_name;
            TextView txtName = ViewBindings.findChildViewById(rootView, id);
            if (txtName == null) {
                break missingId;
            }

            return new ConItemSingleSelectViewBinding((LinearLayout) rootView, layoutRoot, txtName);
        }
        // id still holds R.id.txt_name here, the only id this method looks up, so that name is
        // what the exception reports.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
