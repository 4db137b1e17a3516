/*
 * Holds the four views of the bind-card guide dialog under a LinearLayout root. The inflate
 * overloads end in bind, which fetches btn_bind_card, btn_close, btn_later and tv_fee_tip in that
 * order and throws on the first one it cannot find.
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
 * Binding for R.layout.dialog_bind_card_guide: the bind-card guide (fee tip, bind, later, close).
 */
public final class DialogBindCardGuideBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A TextView even though it is named as a button; the lookup in bind returns it cast to
     * TextView, so the layout element must be a TextView or a subclass.
     */
    @NonNull
    public final TextView btnBindCard;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final TextView btnLater;

    @NonNull
    public final TextView tvFeeTip;

    private DialogBindCardGuideBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBindCard, @NonNull ImageView btnClose, @NonNull TextView btnLater, @NonNull TextView tvFeeTip) {
        this.rootView = rootView;
        this.btnBindCard = btnBindCard;
        this.btnClose = btnClose;
        this.btnLater = btnLater;
        this.tvFeeTip = tvFeeTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating with no parent and without attaching.
     */
    @NonNull
    public static DialogBindCardGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to the inflater only for layout params; attaching is done by addView
     * afterwards, and only when attachToParent is true.
     */
    @NonNull
    public static DialogBindCardGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_bind_card_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBindCardGuideBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so the exception below reports exactly the id whose search
        // returned null.
        int id;
        missingId:
        {
            id = R.id.btn_bind_card;
            TextView btnBindCard = ViewBindings.findChildViewById(rootView, id);
            if (btnBindCard == null) {
                break missingId;
            }

            id = R.id.btn_close;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btn_later;
            TextView btnLater = ViewBindings.findChildViewById(rootView, id);
            if (btnLater == null) {
                break missingId;
            }

            // Last check: reaching the return means none of the four views is null, which the
            // @NonNull fields rely on.
            id = R.id.tv_fee_tip;
            TextView tvFeeTip = ViewBindings.findChildViewById(rootView, id);
            if (tvFeeTip == null) {
                break missingId;
            }

            return new DialogBindCardGuideBinding((LinearLayout) rootView, btnBindCard, btnClose, btnLater, tvFeeTip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
