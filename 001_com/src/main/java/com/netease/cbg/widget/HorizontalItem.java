/*
 * Lays out a title and a sub text in one row. The title comes from the android:text attribute at
 * inflation, and the sub text from setSubText.
 */
package com.netease.cbg.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row: its title (android:text) on the left, a sub text on the right.
 */
public class HorizontalItem extends LinearLayout {
    private final TextView titleView;
    private final TextView subTextView;

    public HorizontalItem(Context context) {
        this(context, null);
    }

    public HorizontalItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        subTextView = new TextView(context);
        subTextView.setGravity(Gravity.END);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 gives the sub text all the width left after the title, and END
        // gravity puts its text at the right edge.
        addView(subTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // Only android:text is read; with no attrs the title stays empty. The array is recycled
        // once the text is taken.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        titleView.setText(a.getText(0));
        a.recycle();
    }

    public void setSubText(CharSequence text) {
        subTextView.setText(text);
    }
}
