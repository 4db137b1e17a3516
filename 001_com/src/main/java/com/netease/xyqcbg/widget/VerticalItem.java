/*
 * Builds its views in code: a frame holds a 28dp icon, plus a 7dp round red dot and a rounded red
 * tips badge both pinned to the frame's top end corner, and a 12sp title sits 6dp below the frame.
 * The dot and badge start hidden; setTip, setTipsNumber and the red point methods only change
 * their text and visibility. Icon and title are set once from XML attributes when these are given.
 */
package com.netease.xyqcbg.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.R;

/**
 * An entry drawn as an icon above a title, with a small tips text (R.id.tv_item_tips) and a red
 * point over the top right corner of the icon. Icon and title come from the vi_icon / vi_title
 * attributes.
 */
public class VerticalItem extends LinearLayout {

    private final ImageView mIconView;
    private final TextView mTitleView;
    private final TextView mTipsView;
    private final View mRedPoint;

    public VerticalItem(Context context) {
        this(context, null);
    }

    public VerticalItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;

        FrameLayout iconFrame = new FrameLayout(context);
        mIconView = new ImageView(context);
        // Sizes are given in dp and converted with the screen density, so at density 3 the icon is
        // 84px square.
        int iconSize = (int) (28 * density);
        iconFrame.addView(mIconView, new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER));
        mRedPoint = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFFF4A4A);
        mRedPoint.setBackground(dot);
        mRedPoint.setVisibility(GONE);
        int dotSize = (int) (7 * density);
        // The dot and the tips badge share the top end anchor, so when both are shown they
        // overlap.
        iconFrame.addView(mRedPoint, new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.END));
        mTipsView = new TextView(context);
        // The fixed id lets other code find the badge with findViewById.
        mTipsView.setId(R.id.tv_item_tips);
        mTipsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        mTipsView.setTextColor(0xFFFFFFFF);
        GradientDrawable tipBg = new GradientDrawable();
        tipBg.setCornerRadius(8 * density);
        tipBg.setColor(0xFFFF4A4A);
        mTipsView.setBackground(tipBg);
        int pad = (int) (4 * density);
        mTipsView.setPadding(pad, 0, pad, 0);
        mTipsView.setVisibility(GONE);
        iconFrame.addView(mTipsView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        // The frame wraps its content, so its size comes from the 28dp icon unless the badge is
        // wider.
        addView(iconFrame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTitleView.setGravity(Gravity.CENTER);
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLp.topMargin = (int) (6 * density);
        addView(mTitleView, titleLp);

        // Without attributes, icon and title stay empty; a missing attribute value also leaves its
        // view untouched.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerticalItem);
            Drawable icon = a.getDrawable(R.styleable.VerticalItem_vi_icon);
            if (icon != null) {
                mIconView.setImageDrawable(icon);
            }
            CharSequence title = a.getText(R.styleable.VerticalItem_vi_title);
            if (title != null) {
                mTitleView.setText(title);
            }
            // The TypedArray must be recycled once read.
            a.recycle();
        }
    }

    /** Shows the tips text over the icon; an empty text hides it. */
    public void setTip(String tip) {
        mTipsView.setText(tip);
        // Both null and empty text hide the badge, since TextUtils.isEmpty treats them alike.
        mTipsView.setVisibility(TextUtils.isEmpty(tip) ? GONE : VISIBLE);
    }

    /** Shows a count over the icon, "99+" above 99; zero or less hides it. */
    public void setTipsNumber(int number) {
        // For example 150 shows "99+", 7 shows "7", and 0 or -3 hide the badge through an empty
        // tip.
        if (number <= 0) {
            setTip("");
        } else {
            setTip(number > 99 ? "99+" : String.valueOf(number));
        }
    }

    public void showRedPoint() {
        mRedPoint.setVisibility(VISIBLE);
    }

    public void hideRedPoint() {
        mRedPoint.setVisibility(GONE);
    }
}
