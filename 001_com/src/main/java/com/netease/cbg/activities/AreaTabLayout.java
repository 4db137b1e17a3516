package com.netease.cbg.activities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * The column of area and group tabs on the server picker. A tap on a tab selects it and tells the
 * listener; a tab that sets its own click listener after being added (a group tab) is not
 * selected by taps.
 */
public class AreaTabLayout extends ScrollView {

    /** A tab of the column: shows a name. */
    public abstract static class TabView extends LinearLayout {
        public TabView(Context context) {
            super(context);
        }

        public abstract void setTabName(String name);

        public abstract String getTabName();
    }

    public interface OnTabSelectedListener {
        void onTabSelected(TabView tab, int index);
    }

    private final LinearLayout container;
    private final List<TabView> tabs = new ArrayList<>();
    private int selectedTabIndex = -1;
    private OnTabSelectedListener onTabSelectedListener;

    public AreaTabLayout(Context context) {
        this(context, null);
    }

    public AreaTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addTab(final TabView tab) {
        tabs.add(tab);
        container.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = tabs.indexOf(tab);
                selectedTabIndex = index;
                if (onTabSelectedListener != null) {
                    onTabSelectedListener.onTabSelected(tab, index);
                }
            }
        });
    }

    /** null for an index outside 0 until getTabCount(). */
    public TabView getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    /** -1 when the view is not one of the tabs. */
    public int indexOfTab(View tab) {
        return tabs.indexOf(tab);
    }

    public int getTabCount() {
        return tabs.size();
    }

    /** -1 until a tab is selected. */
    public int getSelectedTabIndex() {
        return selectedTabIndex;
    }

    /** Scrolls the column so that the tab at index is in view; nothing for a bad index. */
    public void scrollToTab(int index) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        TabView tab = tabs.get(index);
        int top = tab.getTop();
        int bottom = tab.getBottom();
        if (top < getScrollY()) {
            smoothScrollTo(0, top);
        } else if (bottom > getScrollY() + getHeight()) {
            smoothScrollTo(0, bottom - getHeight());
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.onTabSelectedListener = listener;
    }
}
