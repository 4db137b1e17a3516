package com.netease.cbg.condition.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.netease.cbg.condition.R;

/**
 * Overlay that holds bubble tips (children tagged "bubble_tips" under R.id.bubble_tips_view_tag).
 * Any touch removes the tips and is passed on, so the bubbles never block the screen.
 */
public class BubbleInterceptLayout extends FrameLayout {

    public BubbleInterceptLayout(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            removeBubbleTips();
        }
        return false;
    }

    public void removeBubbleTips() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if ("bubble_tips".equals(child.getTag(R.id.bubble_tips_view_tag))) {
                removeViewAt(i);
            }
        }
    }
}
