/*
 * A LinearLayout that caps its measured height by rewriting the height spec before normal
 * measuring; the cap comes from android:maxHeight, read once in the constructor.
 */
package com.netease.cbg.condition.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.netease.cbg.condition.R;

/**
 * LinearLayout no taller than its android:maxHeight (no limit when unset).
 */
public class MaxHeightLinearLayout extends LinearLayout {
    /**
     * Cap in pixels; 0 when the attribute is absent, and 0 turns the cap off.
     */
    private final int mMaxHeight;

    public MaxHeightLinearLayout(Context context) {
        this(context, null);
    }

    public MaxHeightLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightLinearLayout);
        mMaxHeight = a.getDimensionPixelSize(R.styleable.MaxHeightLinearLayout_android_maxHeight, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only an unbounded spec or one larger than the cap is replaced, with AT_MOST cap.
        // Example: cap 300px and an EXACTLY 500px spec becomes AT_MOST 300px, which also lets the
        // content be shorter; a 200px spec is kept as it is.
        if (mMaxHeight > 0 && (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                || MeasureSpec.getSize(heightMeasureSpec) > mMaxHeight)) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
