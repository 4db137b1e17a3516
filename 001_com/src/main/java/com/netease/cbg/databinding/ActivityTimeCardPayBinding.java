/*
 * Binds a LinearLayout root view to twelve required descendant views found by id, plus the root
 * itself as layoutRoot. bind is the only way to get an instance, because the constructor is
 * private. When the static thunder hook is set and ThunderUtil.canDrop agrees, bind returns
 * whatever ThunderUtil.drop yields and skips the lookup. Otherwise each view is looked up in turn,
 * and the first missing one stops the chain with a NullPointerException that names its resource.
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
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.widget.RoundLinearLayout;
import com.netease.cbgbase.widget.ExpandGridView;
import com.netease.xyqcbg.widget.AdvertiseBanner;
import com.netease.xyqcbg.widget.TimeCardNumGridView;

public final class ActivityTimeCardPayBinding implements ViewBinding {
    /**
     * A static hook shared by every call to bind. While it is null, bind always takes the normal
     * lookup path.
     */
    public static Thunder thunder;
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final AdvertiseBanner adBanner;
    @NonNull
    public final Button btnTimeCardPay;
    @NonNull
    public final TimeCardNumGridView gvTimeCardNum;
    @NonNull
    public final ExpandGridView gvTimeCardType;
    @NonNull
    public final LinearLayout layoutRoot;
    @NonNull
    public final RoundLinearLayout layoutPayType;
    @NonNull
    public final RoundLinearLayout layoutPayType2;
    @NonNull
    public final LinearLayout layoutTimeCardView;
    @NonNull
    public final LinearLayout layoutUrs;
    @NonNull
    public final TextView tvNeedPayPrice;
    @NonNull
    public final TextView tvQa;
    @NonNull
    public final TextView tvTip;
    @NonNull
    public final TextView tvUrsDesc;

    /**
     * Private, so instances come only from bind once every required view has been found.
     */
    private ActivityTimeCardPayBinding(@NonNull LinearLayout rootView, @NonNull AdvertiseBanner adBanner,
                                       @NonNull Button btnTimeCardPay, @NonNull TimeCardNumGridView gvTimeCardNum,
                                       @NonNull ExpandGridView gvTimeCardType, @NonNull LinearLayout layoutRoot,
                                       @NonNull RoundLinearLayout layoutPayType,
                                       @NonNull RoundLinearLayout layoutPayType2,
                                       @NonNull LinearLayout layoutTimeCardView, @NonNull LinearLayout layoutUrs,
                                       @NonNull TextView tvNeedPayPrice, @NonNull TextView tvQa,
                                       @NonNull TextView tvTip, @NonNull TextView tvUrsDesc) {
        this.root = rootView;
        this.adBanner = adBanner;
        this.btnTimeCardPay = btnTimeCardPay;
        this.gvTimeCardNum = gvTimeCardNum;
        this.gvTimeCardType = gvTimeCardType;
        this.layoutRoot = layoutRoot;
        this.layoutPayType = layoutPayType;
        this.layoutPayType2 = layoutPayType2;
        this.layoutTimeCardView = layoutTimeCardView;
        this.layoutUrs = layoutUrs;
        this.tvNeedPayPrice = tvNeedPayPrice;
        this.tvQa = tvQa;
        this.tvTip = tvTip;
        this.tvUrsDesc = tvUrsDesc;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityTimeCardPayBinding bind(@NonNull View rootView) {
        // bind passes the same arguments and number to canDrop and drop, so drop runs only when
        // canDrop accepts that exact call.
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunder, true, 15748)) {
                return (ActivityTimeCardPayBinding) ThunderUtil.drop(new Object[]{rootView}, argTypes, null,
                        thunder, true, 15748);
            }
        }
        // Runs only on the normal path; its result is not used.
        ThunderUtil.canTrace(15748);
        // Holds the id of the latest lookup. When the chain fails, it still holds the id of the
        // view that was missing.
        int id;

        id = R.id.ad_banner;
        // findChildViewById searches rootView's descendants. Each nested if continues only when
        // the previous lookup found a view.
        AdvertiseBanner adBanner = ViewBindings.findChildViewById(rootView, id);
        if (adBanner != null) {
            id = R.id.btn_time_card_pay;
            Button btnTimeCardPay = ViewBindings.findChildViewById(rootView, id);
            if (btnTimeCardPay != null) {
                id = R.id.gv_time_card_num;
                TimeCardNumGridView gvTimeCardNum = ViewBindings.findChildViewById(rootView, id);
                if (gvTimeCardNum != null) {
                    id = R.id.gv_time_card_type;
                    ExpandGridView gvTimeCardType = ViewBindings.findChildViewById(rootView, id);
                    if (gvTimeCardType != null) {
                        // layoutRoot is rootView itself, not found by id. A root that is not a
                        // LinearLayout makes this cast throw ClassCastException.
                        LinearLayout layoutRoot = (LinearLayout) rootView;

                        id = R.id.layout_pay_type;
                        RoundLinearLayout layoutPayType = ViewBindings.findChildViewById(rootView, id);
                        if (layoutPayType != null) {
                            id = R.id.layout_pay_type2;
                            RoundLinearLayout layoutPayType2 = ViewBindings.findChildViewById(rootView, id);
                            if (layoutPayType2 != null) {
                                id = R.id.layout_time_card_view;
                                LinearLayout layoutTimeCardView = ViewBindings.findChildViewById(rootView, id);
                                if (layoutTimeCardView != null) {
                                    id = R.id.layout_urs;
                                    LinearLayout layoutUrs = ViewBindings.findChildViewById(rootView, id);
                                    if (layoutUrs != null) {
                                        id = R.id.tv_need_pay_price;
                                        TextView tvNeedPayPrice = ViewBindings.findChildViewById(rootView, id);
                                        if (tvNeedPayPrice != null) {
                                            id = R.id.tv_qa;
                                            TextView tvQa = ViewBindings.findChildViewById(rootView, id);
                                            if (tvQa != null) {
                                                id = R.id.tv_tip;
                                                TextView tvTip = ViewBindings.findChildViewById(rootView, id);
                                                if (tvTip != null) {
                                                    id = R.id.tv_urs_desc;
                                                    TextView tvUrsDesc = ViewBindings.findChildViewById(rootView, id);
                                                    if (tvUrsDesc != null) {
                                                        // Reached only when all twelve lookups succeeded.
                                                        return new ActivityTimeCardPayBinding((LinearLayout) rootView,
                                                                adBanner, btnTimeCardPay, gvTimeCardNum,
                                                                gvTimeCardType, layoutRoot, layoutPayType,
                                                                layoutPayType2, layoutTimeCardView, layoutUrs,
                                                                tvNeedPayPrice, tvQa, tvTip, tvUrsDesc);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null. If tv_qa is absent, id equals R.id.tv_qa, and the
        // message ends with that id's full resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        // bind never returns null: it returns a binding, the hook's result, or throws.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
