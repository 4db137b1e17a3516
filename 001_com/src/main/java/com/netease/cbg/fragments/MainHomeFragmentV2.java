package com.netease.cbg.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.cbg.R;
import com.netease.cbg.common.ClickTracker;
import com.netease.cbg.common.EquipKindGenerator;
import com.netease.cbg.common.SchemaOpen;
import com.netease.cbg.viewholder.TopBannerHelper;
import com.netease.cbgbase.advertise.Advertise;
import com.netease.cbgbase.utils.DimenUtil;

import java.util.List;

/**
 * The newer home page of a game (config is_new_main_home): the game's name, the top banner and the
 * grid of item kinds. Subclasses add the recommended entries and group the kinds.
 */
public class MainHomeFragmentV2 extends BaseHomeFragment {
    private TopBannerHelper topBannerHelper;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_home_v2, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mProductFactory == null) {
            return;
        }
        ((TextView) view.findViewById(R.id.tv_home_v2_title)).setText(mProductFactory.getGameName());
        topBannerHelper = new TopBannerHelper(view.findViewById(R.id.layout_home_v2_banner));
        topBannerHelper.load();
        bindRecommend();
        if (getActivity() != null) {
            new EquipKindGenerator(getActivity(), mProductFactory)
                    .setConfig(0, "", "", showKindChildren())
                    .generateView((ViewGroup) view.findViewById(R.id.layout_home_v2_kinds));
        }
    }

    /** Whether the kinds are listed with their children, grouped. */
    protected boolean showKindChildren() {
        return false;
    }

    /** The front-page ad slot whose entries are listed above the kinds; null for none. */
    protected String getRecommendType() {
        return null;
    }

    private void bindRecommend() {
        ViewGroup layout = findViewById(R.id.layout_home_v2_recommend);
        if (layout == null) {
            return;
        }
        layout.removeAllViews();
        String type = getRecommendType();
        if (type == null || mProductFactory == null) {
            return;
        }
        List<Advertise> advertises = mProductFactory.getProductAdvertiseLoader().getAdvertises(type);
        int padding = DimenUtil.dip2px(getContext(), 12);
        for (final Advertise advertise : advertises) {
            TextView entry = new TextView(getContext());
            entry.setText(advertise.title);
            entry.setTextColor(getResources().getColor(R.color.text_primary));
            entry.setTextSize(15);
            entry.setBackgroundResource(R.drawable.home_kind_bg);
            entry.setPadding(padding, padding, padding, padding);
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.getInstance().trackClickAction(v, "click_home_recommend " + advertise.id);
                    if (!TextUtils.isEmpty(advertise.url) && getActivity() != null) {
                        SchemaOpen.checkAndJump(getActivity(), Uri.parse(advertise.url));
                    }
                }
            });
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = 1;
            layout.addView(entry, params);
        }
    }

    @Override
    public void onAdvertiseUpdate() {
        super.onAdvertiseUpdate();
        if (topBannerHelper != null) {
            topBannerHelper.load();
        }
        bindRecommend();
    }
}
