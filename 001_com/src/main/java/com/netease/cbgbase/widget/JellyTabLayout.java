/*
 * Shows a scrollable column of Tab text views inside a vertical LinearLayout and tracks one
 * selected position. addTab appends a tab and wires its click to setSelectedTab. setSelectedTab
 * restyles every tab through refreshTabs, scrolls the chosen tab toward the middle and tells the
 * listener. mTabs and mContainer's children are kept in the same order, so a tab's list index
 * equals its row.
 */
package com.netease.cbgbase.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical list of tabs (a side column) with one selected tab: the selected one is shown on a
 * light background in bold, the others on the column's grey. The first tab added starts selected.
 */
public class JellyTabLayout extends ScrollView {
    private static final int COLOR_SELECTED_BG = Color.WHITE;
    private static final int COLOR_NORMAL_BG = 0xFFF5F5F5;
    private static final int COLOR_SELECTED_TEXT = 0xFF333333;
    private static final int COLOR_NORMAL_TEXT = 0xFF666666;

    /** Told when a tab becomes selected, by a tap or by setSelectedTab. */
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab, int position);
    }

    /** One tab: a text cell of the column. */
    public static class Tab extends TextView {
        public Tab(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // The padding is 12 density-scaled pixels vertically and half that horizontally.
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            setPadding(padding / 2, padding, padding / 2, padding);
        }

        public void setTabName(CharSequence name) {
            setText(name);
        }

        public CharSequence getTabName() {
            return getText();
        }
    }

    private final LinearLayout mContainer;
    private final List<Tab> mTabs = new ArrayList<>();
    private int mSelectedPosition = -1;
    private OnTabSelectedListener mListener;

    public JellyTabLayout(Context context) {
        this(context, null);
    }

    public JellyTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JellyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVerticalScrollBarEnabled(false);
        setBackgroundColor(COLOR_NORMAL_BG);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView takes one child, so all tabs live in mContainer.
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addTab(final Tab tab) {
        mTabs.add(tab);
        mContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up at click time, so it stays correct for the tab however
                // the list has changed since it was added.
                setSelectedTab(mTabs.indexOf(tab));
            }
        });
        // The first tab added becomes selected without scrolling and without notifying the
        // listener.
        if (mSelectedPosition < 0) {
            mSelectedPosition = 0;
        }
        refreshTabs();
    }

    /**
     * Resets the selection to -1, so the next addTab again selects position 0.
     */
    public void removeAllTabs() {
        mTabs.clear();
        mContainer.removeAllViews();
        mSelectedPosition = -1;
    }

    public int getTabCount() {
        return mTabs.size();
    }

    public Tab getTabAt(int position) {
        return position >= 0 && position < mTabs.size() ? mTabs.get(position) : null;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /** Selects the tab at position and tells the listener; an unknown position does nothing. */
    public void setSelectedTab(int position) {
        // Out-of-range positions, including -1 from an unknown tab, change nothing and notify no
        // one.
        if (position < 0 || position >= mTabs.size()) {
            return;
        }
        mSelectedPosition = position;
        refreshTabs();
        Tab tab = mTabs.get(position);
        // Centres the tab where possible. Example: top 400, tab height 50 and view height 300 give
        // 400 - 125, which is 275. A top of 20 would give a negative value, clamped to 0.
        smoothScrollTo(0, Math.max(0, tab.getTop() - (getHeight() - tab.getHeight()) / 2));
        if (mListener != null) {
            mListener.onTabSelected(tab, position);
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Restyles every tab, not just the old and new ones, so any earlier selection is cleared.
     */
    private void refreshTabs() {
        for (int i = 0; i < mTabs.size(); i++) {
            Tab tab = mTabs.get(i);
            boolean selected = i == mSelectedPosition;
            tab.setSelected(selected);
            tab.setBackgroundColor(selected ? COLOR_SELECTED_BG : COLOR_NORMAL_BG);
            tab.setTextColor(selected ? COLOR_SELECTED_TEXT : COLOR_NORMAL_TEXT);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
