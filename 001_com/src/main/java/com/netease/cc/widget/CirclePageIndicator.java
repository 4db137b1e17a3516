/*
 * Draws a centred row of dots, one per page of an attached ViewPager, and fills the dot of the
 * selected page. setViewPager registers the indicator as the pager's page listener, so
 * onPageSelected updates currentPage and redraws. The page count is read from the pager's adapter
 * on every draw and every tap. When made clickable, the x position of a tap is mapped back to a
 * dot, and the pager turns to that page.
 */
package com.netease.cc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of page dots under a ViewPager, the current page's dot filled. Spacing is the gap
 * between dots in dp; when clickable, tapping a dot turns the pager to that page.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private static final int RADIUS_DP = 3;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float radius;
    private float spacing;
    private boolean indicatorClickable = false;
    private ViewPager viewPager;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        radius = RADIUS_DP * density;
        // The gap starts at one dot diameter, 6 dp, until setSpacing changes it.
        spacing = radius * 2;
        fillPaint.setColor(Color.parseColor("#0093FB"));
        pagePaint.setColor(Color.parseColor("#CCCCCC"));
    }

    public void setSpacing(int spacingDp) {
        spacing = spacingDp * density;
        invalidate();
    }

    public void setIndicatorClickable(boolean clickable) {
        indicatorClickable = clickable;
    }

    public void setViewPager(ViewPager pager) {
        // Passing the same pager again returns early, so the listener is never registered twice.
        if (viewPager == pager) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
            // Takes the pager's page now, because onPageSelected reports only later changes.
            currentPage = viewPager.getCurrentItem();
        }
        invalidate();
    }

    private int getPageCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    private float firstDotX(int count) {
        // The row is count diameters plus count-1 gaps, centred in the view. With radius 6 px, a
        // 12 px gap and 3 pages, the row is 60 px wide, so in a 200 px view the first centre is at
        // 70 + 6 = 76.
        float total = count * radius * 2 + (count - 1) * spacing;
        return (getWidth() - total) / 2 + radius;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is one diameter plus the vertical padding and 1 px, and resolveSize keeps it
        // within the parent's limit.
        int height = (int) (radius * 2 + getPaddingTop() + getPaddingBottom() + 1);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        // With one page or none, no dots are drawn.
        if (count <= 1) {
            return;
        }
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float x = firstDotX(count);
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x, cy, radius, i == currentPage ? fillPaint : pagePaint);
            x += radius * 2 + spacing;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!indicatorClickable || viewPager == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int count = getPageCount();
            float step = radius * 2 + spacing;
            // Each dot owns a slot one step wide that starts half a gap before its left edge. With
            // radius 6 px, a 12 px gap and 3 pages in 200 px, the step is 24 and left is 64, so a
            // tap at x = 100 gives 1.5, which is page 1.
            float left = firstDotX(count) - radius - spacing / 2;
            int page = (int) ((event.getX() - left) / step);
            if (page >= 0 && page < count) {
                viewPager.setCurrentItem(page);
            }
        }
        // Consuming every event while clickable, ACTION_DOWN included, is what lets ACTION_UP
        // arrive here.
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
