package com.netease.cbgbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.netease.cbgbase.utils.ScreenUtil;

/**
 * An empty view as tall as the system status bar, placed at the top of screens drawn under it.
 */
public class StatusBarView extends View {

    public StatusBarView(Context context) {
        this(context, null);
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = ScreenUtil.getStatusBarHeight(getContext());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }
}
