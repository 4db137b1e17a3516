/*
 * Holds ten views of the description editor under a LinearLayout root. Unlike a bind method, the
 * private constructor does the lookups itself through required, one per field in declaration
 * order. inflate is the only way to get an instance.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;

/**
 * Binding for R.layout.layout_edit_tips_box: the custom description editor (text, tags,
 * agreement, submit).
 */
public final class LayoutEditTipsBoxBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnSubmit;

    @NonNull
    public final CheckBox checkboxAgreement;

    @NonNull
    public final EditText editDiyDesc;

    @NonNull
    public final LinearLayout layoutAgreement;

    @NonNull
    public final LinearLayout layoutDiyTag;

    @NonNull
    public final LinearLayout layoutDiyTagContainer;

    @NonNull
    public final TextView tipsView;

    @NonNull
    public final TextView tvAgreement;

    @NonNull
    public final TextView tvRemainTimes;

    @NonNull
    public final TextView tvWordCount;

    /**
     * The first missing id throws out of the constructor, so no half-filled binding is returned.
     * For example, with tips_view absent, the six lookups before it succeed and the message names
     * tips_view.
     */
    private LayoutEditTipsBoxBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        btnSubmit = required(rootView, R.id.btn_submit);
        checkboxAgreement = required(rootView, R.id.checkbox_agreement);
        editDiyDesc = required(rootView, R.id.edit_diy_desc);
        layoutAgreement = required(rootView, R.id.layout_agreement);
        layoutDiyTag = required(rootView, R.id.layout_diy_tag);
        layoutDiyTagContainer = required(rootView, R.id.layout_diy_tag_container);
        tipsView = required(rootView, R.id.tips_view);
        tvAgreement = required(rootView, R.id.tv_agreement);
        tvRemainTimes = required(rootView, R.id.tv_remain_times);
        tvWordCount = required(rootView, R.id.tv_word_count);
    }

    /**
     * T is inferred from the field being assigned, so a view of the wrong class fails with
     * ClassCastException at that assignment, not here.
     */
    private static <T extends View> T required(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEditTipsBoxBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent, so the root's layout_ attributes are not resolved, and
        // casts the root to LinearLayout before the constructor sees it.
        return new LayoutEditTipsBoxBinding((LinearLayout) inflater.inflate(R.layout.layout_edit_tips_box, null, false));
    }
}
