package com.netease.xyqcbg.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.netease.cbgbase.widget.ExpandGridView;

/**
 * The grid of time card amounts on the time card pay screen, as tall as all its rows.
 */
public class TimeCardNumGridView extends ExpandGridView {
    public TimeCardNumGridView(Context context) {
        super(context);
    }

    public TimeCardNumGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeCardNumGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
