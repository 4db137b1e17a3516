/*
 * Outer pager across emotion categories. It decides whether a horizontal drag switches category or
 * stays with the current category's inner pager. It reaches the current EmotionTypePagerFragment
 * through the adapter's instantiateItem, and it only considers taking the drag when the inner
 * pager is on its first or last page.
 */
package com.netease.ccdsroomsdk.activity.emotion.view;

import ah.EmotionPopupWindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.netease.ccdsroomsdk.activity.emotion.fragment.EmotionTypePagerFragment;
import com.netease.ccdsroomsdk.activity.g.a.EmotionTabAdapter;

/**
 * 表情第一层
 */
public class EmotionTabViewPager extends ViewPager {

    private float lastTouchX;

    public EmotionTabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The cast requires the adapter to be an EmotionTabAdapter and the current item to be an
        // EmotionTypePagerFragment.
        EmotionTypePagerFragment fragment = (EmotionTypePagerFragment) (((EmotionTabAdapter) (getAdapter())).instantiateItem(
                (ViewGroup) this, getCurrentItem()));
        float viewPageHeight = fragment.getViewPagerHeight();
        // Touches below the inner pager's height, such as on the indicator area, are never
        // intercepted. For example, with height 300, a touch at y 320 is left alone.
        if (event.getY() > viewPageHeight) {
            return false;
        }

        int currentPosition = fragment.getCurrentItem();
        int pageCount = fragment.getPageCount();
        // On a middle inner page, the inner pager keeps every drag.
        if (currentPosition != 0 && currentPosition != pageCount - 1) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:

            {

                if (EmotionPopupWindow.isShowing) {
                    return false;
                }

                // With a single inner page, normal ViewPager interception decides.
                if (pageCount == 1) {
                    break;
                }

                // On the first inner page, a leftward drag (x decreasing) is left to the inner
                // pager so it can move forward. The last page mirrors this for rightward drags.
                if (currentPosition == 0 && event.getX() - lastTouchX < 0.0f) {
                    return false;
                }

                if (currentPosition == pageCount - 1
                        && event.getX() - lastTouchX > 0.0f) {
                    return false;
                }
            }
        }
        return super.onInterceptTouchEvent(event);
    }

}
