/*
 * Shows a text bubble just below an anchor view by adding a TextView to a full-screen
 * BubbleInterceptLayout placed over the activity's content frame. The overlay is found again by
 * its fixed id, so each call adds one more bubble to the same layer rather than creating a new
 * one. Any exception, such as an anchor whose context is not an Activity, is printed and
 * swallowed.
 */
package com.netease.cbg.condition;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.cbg.condition.view.BubbleInterceptLayout;
import com.netease.loginapi.DensityUtil;

class TipsUtil {
    public static void showBubbleTips(View anchorView, String text) {
        try {
            Activity activity = (Activity) anchorView.getContext();
            ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
            Rect targetRect = new Rect();
            Rect decorRect = new Rect();
            anchorView.getGlobalVisibleRect(targetRect);
            decorView.getGlobalVisibleRect(decorRect);
            BubbleInterceptLayout contentView;
            final int bubble_tips_view_group_id = R.id.bubble_tips_view_group_id;
            // Reuses an overlay left by an earlier call.
            if (decorView.findViewById(bubble_tips_view_group_id) != null) {
                contentView = (BubbleInterceptLayout) decorView.findViewById(bubble_tips_view_group_id);
            } else {
                contentView = new BubbleInterceptLayout(activity);
                contentView.setId(bubble_tips_view_group_id);
            }
            contentView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            TextView tv = new TextView(activity);
            tv.setText(text);
            tv.setTextColor(anchorView.getResources().getColor(R.color.base_color_white));
            tv.setPadding(DensityUtil.dp2px(anchorView.getContext(), 10f), DensityUtil.dp2px(anchorView.getContext(), 10f), DensityUtil.dp2px(anchorView.getContext(), 10f), DensityUtil.dp2px(anchorView.getContext(), 10f));
            tv.setBackgroundResource(R.color.con_guide_tip_background_color);
            tv.setTag(R.id.bubble_tips_view_tag, "bubble_tips");
            tv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            contentView.addView(tv);
            // A reused overlay already has a parent; adding it again would throw.
            if (contentView.getParent() == null) {
                decorView.addView(contentView);
            }

            // Converts the anchor's bottom edge to content-frame coordinates, e.g. anchor top 300,
            // content top 80, height 40 gives 260, plus a 10 dp gap.
            tv.setY(targetRect.top - decorRect.top + anchorView.getHeight() + DensityUtil.dp2px(anchorView.getContext(), 10f));
            // The bubble is always 10 dp from the left edge, whatever the anchor's horizontal
            // position.
            tv.setX(DensityUtil.dp2px(anchorView.getContext(), 10f));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
