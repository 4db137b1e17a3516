/*
 * Holds the promotion button, price and title views of the promotion head under a LinearLayout
 * root. Only bind is offered, so callers pass a tree they have already inflated or included. bind
 * looks the three children up in order and throws naming the first one missing.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbgbase.widget.PriceTextView;

/**
 * Binding for R.layout.layout_giv2_activity_head: the promotion head of the counter-offer page.
 */
public final class LayoutGiv2ActivityHeadBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnPromotion;

    /**
     * Typed as PriceTextView, so the element under tv_promotion_price must be that class.
     */
    @NonNull
    public final PriceTextView tvPromotionPrice;

    @NonNull
    public final TextView tvPromotionTitle;

    private LayoutGiv2ActivityHeadBinding(@NonNull LinearLayout rootView, @NonNull Button btnPromotion,
            @NonNull PriceTextView tvPromotionPrice, @NonNull TextView tvPromotionTitle) {
        this.rootView = rootView;
        this.btnPromotion = btnPromotion;
        this.tvPromotionPrice = tvPromotionPrice;
        this.tvPromotionTitle = tvPromotionTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Nothing is inflated here; the caller owns the tree and the binding only keeps references
     * into it.
     */
    @NonNull
    public static LayoutGiv2ActivityHeadBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks here with id set. For example, if btn_promotion is found but
        // tv_promotion_price is not, the message names tv_promotion_price.
        missingId:
        {
            id = R.id.btn_promotion;
            Button btnPromotion = ViewBindings.findChildViewById(rootView, id);
            if (btnPromotion == null) {
                break missingId;
            }

            id = R.id.tv_promotion_price;
            PriceTextView tvPromotionPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPromotionPrice == null) {
                break missingId;
            }

            id = R.id.tv_promotion_title;
            TextView tvPromotionTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPromotionTitle == null) {
                break missingId;
            }

            // Needs the passed view itself to be a LinearLayout, not merely to contain one.
            return new LayoutGiv2ActivityHeadBinding((LinearLayout) rootView, btnPromotion, tvPromotionPrice, tvPromotionTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
