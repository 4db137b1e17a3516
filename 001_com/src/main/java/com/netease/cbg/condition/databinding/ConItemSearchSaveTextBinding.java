/*
 * Holds references into the con_item_search_save_text layout: a LinearLayout root and its
 * tvHotWord TextView. Both inflate overloads end in bind, which looks the TextView up among the
 * root's descendants and either builds the binding or throws naming the id it could not find.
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

public final class ConItemSearchSaveTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvHotWord;

    private ConItemSearchSaveTextBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHotWord) {
        this.rootView = rootView;
        this.tvHotWord = tvHotWord;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConItemSearchSaveTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConItemSearchSaveTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false lets the parent supply layout params, while the
        // actual add happens below; a true attachToParent therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.con_item_search_save_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConItemSearchSaveTextBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_hot_word;
            TextView tvHotWord = ViewBindings.findChildViewById(rootView, id);
            if (tvHotWord == null) {
                break missingId;
            }

            return new ConItemSearchSaveTextBinding((LinearLayout) rootView, tvHotWord);
        }
        // Reached only by break, with id still holding the id whose lookup returned null, so the
        // NullPointerException names that resource, for example one ending in id/tv_hot_word.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
