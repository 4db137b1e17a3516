/*
 * Builds the top banner of a game's home page from the current product's advertise loader each
 * time load runs. load clears the container, asks the loader to check for updates, then reads the
 * advertises it holds and lays out one text card per advertise in a row that scrolls sideways.
 * cardParams sizes each card and createCard fills in its text and tap handling. The container is
 * hidden when there is no current product or no advertise.
 */
package com.netease.cbg.viewholder;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.common.ClickTracker;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.common.SchemaOpen;
import com.netease.cbgbase.advertise.Advertise;
import com.netease.cbgbase.utils.DimenUtil;

import java.util.List;

/**
 * The banner at the top of a game's home page: the "top_banner" slot of the game's front-page ad
 * data, one card per advertise in a row that scrolls sideways. A tap opens the advertise's link.
 * With no advertises the banner is hidden.
 */
public class TopBannerHelper {
    private final ViewGroup mView;
    private final Context mContext;

    /** view is the container the banner fills (a ViewGroup). */
    public TopBannerHelper(View view) {
        mView = (ViewGroup) view;
        mContext = view.getContext();
    }

    /** Fills the banner from the loaded advertises and asks the loader for fresh ones. */
    public void load() {
        ProductFactory productFactory = ProductFactory.getCurrent();
        // Clearing first keeps repeated load calls from stacking banners, and leaves the container
        // empty when it is then hidden.
        mView.removeAllViews();
        if (productFactory == null) {
            mView.setVisibility(View.GONE);
            return;
        }
        productFactory.getProductAdvertiseLoader().checkUpdate();
        List<Advertise> advertises = productFactory.getProductAdvertiseLoader().getTopBannerAdvertises();
        if (advertises.isEmpty()) {
            mView.setVisibility(View.GONE);
            return;
        }
        HorizontalScrollView scrollView = new HorizontalScrollView(mContext);
        scrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int margin = DimenUtil.dip2px(mContext, 8);
        // Each card is the screen width less four margins and has a left margin but none on the
        // right, so the next card peeks in. At 1080 px with a 24 px margin (8 dp at density 3), a
        // card spans 984 px and the first one ends at 1008. The second starts at 1032, which
        // leaves 48 px of it in view.
        int width = mContext.getResources().getDisplayMetrics().widthPixels - margin * 4;
        for (final Advertise advertise : advertises) {
            row.addView(createCard(advertise), cardParams(width, margin));
        }
        scrollView.addView(row);
        mView.addView(scrollView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mView.setVisibility(View.VISIBLE);
    }

    private LinearLayout.LayoutParams cardParams(int width, int margin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, DimenUtil.dip2px(mContext, 110));
        params.setMargins(margin, margin, 0, margin);
        return params;
    }

    private View createCard(final Advertise advertise) {
        TextView card = new TextView(mContext);
        card.setBackgroundResource(R.drawable.home_banner_bg);
        card.setGravity(Gravity.CENTER);
        card.setTextColor(mContext.getResources().getColor(R.color.home_banner_text));
        card.setTextSize(18);
        // A missing title counts as empty, and content goes on a second line only when it is
        // non-empty. So title "A" with content "B" reads "A\nB", and with no content it reads just
        // "A".
        String text = advertise.title == null ? "" : advertise.title;
        if (!TextUtils.isEmpty(advertise.content)) {
            text = text + "\n" + advertise.content;
        }
        card.setText(text);
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is tracked with the advertise id even when there is no link to open.
                ClickTracker.getInstance().trackClickAction(v, "click_top_banner " + advertise.id);
                // The link is opened only when the URL is non-empty and the context is an
                // Activity, since checkAndJump takes an Activity.
                if (!TextUtils.isEmpty(advertise.url) && mContext instanceof Activity) {
                    SchemaOpen.checkAndJump((Activity) mContext, Uri.parse(advertise.url));
                }
            }
        });
        return card;
    }
}
