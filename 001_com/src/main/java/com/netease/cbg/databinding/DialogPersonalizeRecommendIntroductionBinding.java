/*
 * Holds the title, scrollable description and confirm text of the introduction sheet for
 * personalized recommendations. bind, which both inflate overloads call, fetches the views once in
 * the order scroll_view, tv_confirm, tv_desc, tv_title. The binding exists only if all four were
 * found.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;

/**
 * Binding for R.layout.dialog_personalize_recommend_introduction: the bottom introduction sheet
 * (title, scrollable description, confirm button).
 */
public final class DialogPersonalizeRecommendIntroductionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound as a ScrollView, so the element with scroll_view must be a ScrollView; a different
     * class fails with ClassCastException in bind.
     */
    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvTitle;

    private DialogPersonalizeRecommendIntroductionBinding(@NonNull LinearLayout rootView,
            @NonNull ScrollView scrollView, @NonNull TextView tvConfirm, @NonNull TextView tvDesc,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.tvConfirm = tvConfirm;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached, with no parent to resolve the root's layout params.
     */
    @NonNull
    public static DialogPersonalizeRecommendIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * addView runs only when attachToParent is true, and then parent must not be null.
     */
    @NonNull
    public static DialogPersonalizeRecommendIntroductionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_personalize_recommend_introduction, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPersonalizeRecommendIntroductionBinding bind(@NonNull View rootView) {
        int id;
        // Leaving the block by break is the only way to reach the throw. For example, a layout
        // lacking both tv_desc and tv_title reports tv_desc, because it is checked first.
        missingId:
        {
            id = R.id.scroll_view;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Casting to LinearLayout ties the binding to a layout whose root is a LinearLayout.
            return new DialogPersonalizeRecommendIntroductionBinding((LinearLayout) rootView,
                    scrollView, tvConfirm, tvDesc, tvTitle);
        }
        // Builds the exception message from the resource name of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
