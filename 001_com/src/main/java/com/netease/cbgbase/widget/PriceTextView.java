/*
 * Stores a price in fen and shows it as yuan with two decimals, with the sign placed before the
 * currency sign; getPriceFen returns the stored value unchanged.
 */
package com.netease.cbgbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.Locale;

/**
 * A TextView showing a price given in fen (1/100 yuan), as "¥12.34".
 */
public class PriceTextView extends TextView {

    private long mPriceFen;

    public PriceTextView(Context context) {
        this(context, null);
    }

    public PriceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPriceFen(long priceFen) {
        mPriceFen = priceFen;
        // The sign is removed before splitting so the remainder is never negative. For example,
        // -1234 gives abs 1234, which splits into 12 and 34 and shows "-¥12.34"; 5 shows "¥0.05"
        // because %02d pads to two digits.
        long abs = Math.abs(priceFen);
        String text = String.format(Locale.US, "%s¥%d.%02d", priceFen < 0 ? "-" : "", abs / 100, abs % 100);
        setText(text);
    }

    public long getPriceFen() {
        return mPriceFen;
    }

    /** Sets the text colour from a colour resource. */
    public void setTextColorRes(int res) {
        setTextColor(ContextCompat.getColor(getContext(), res));
    }
}
