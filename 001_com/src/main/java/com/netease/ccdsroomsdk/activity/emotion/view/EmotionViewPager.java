/*
 * Inner pager of emotion pages. It stops claiming move events while the emotion popup shows, so
 * the grid beneath keeps the drag. All other events go through ViewPager's normal interception.
 */
package com.netease.ccdsroomsdk.activity.emotion.view;

import ah.EmotionPopupWindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class EmotionViewPager extends ViewPager {

    public EmotionViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // 长按弹出大表情时不拦截移动事件
        if (event.getAction() == MotionEvent.ACTION_MOVE && EmotionPopupWindow.isShowing) {
            return false;
        }

        return super.onInterceptTouchEvent(event);
    }

}
