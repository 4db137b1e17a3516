/*
 * Builds a vertical strip of narrow text tabs, with short dividers between them, from a
 * TabProvider that supplies the count and titles. setAdapter fills the strip and wires each tab
 * click to FragmentTabAdapter.showFragment. That adapter creates each page fragment once, caches
 * it by index and swaps it into a container. A click goes through selectTab, which recolors every
 * title, records selectedIndex, sends a tracking event and then calls the click listener; so
 * showing a fragment depends on the selection actually changing. Because title and divider views
 * alternate, tab i is child 2i.
 */
package com.netease.ccdsroomsdk.activity.channel.game.plugin.sidelivelist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.netease.cc.common.utils.ResourceUtils;
import com.netease.cc.cui.CDivider;
import com.netease.cc.sdkwrapper.R;
import com.netease.cc.utils.DimenUtils;

import java.util.HashMap;
import java.util.Map;

import stat.EventTracker;

/**
 * Children alternate title, divider, title, and so on; there is no divider after the last title.
 */
public class VerticalTabLayout extends LinearLayout {

    /**
     * 标签适配器
     */
    public static abstract class TabProvider {
        /**
         * The count is read again on every selectTab, so it must match the views built by the last
         * populateTabs.
         */
        public abstract int getCount();

        public abstract CharSequence getTitle(int index);
    }

    /**
     * Switches the fragment shown in containerId for each tab. Its cache keeps fragments for the
     * adapter's lifetime, so each index is created at most once.
     */
    public static abstract class FragmentTabAdapter extends TabProvider {
        private FragmentManager fragmentManager;
        private int containerId;
        private Map<Integer, Fragment> fragmentCache = new HashMap<>();

        public FragmentTabAdapter(FragmentManager fm, int containerId) {
            this.fragmentManager = fm;
            this.containerId = containerId;
        }

        public void showFragment(int index) {
            Fragment fragment = fragmentCache.get(index);
            if (fragment == null) {
                fragment = createFragment(index);
                fragmentCache.put(index, fragment);
            }
            // commitAllowingStateLoss lets the switch run even after the activity saved its state;
            // such a change can be lost if that state is restored.
            fragmentManager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
        }

        public abstract Fragment createFragment(int index);
    }

    private int selectedColor = ResourceUtils.getColor(R.color.color_0093fb);
    private int unselectedColor = ResourceUtils.getColor(R.color.color_999999);

    private TabProvider tabProvider;
    /**
     * -1 means nothing is selected yet, so the first selectTab call, even for index 0, always goes
     * through.
     */
    private int selectedIndex = -1;

    private OnTabClickListener tabClickListener;

    public VerticalTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VerticalTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
    }

    public void setAdapter(FragmentTabAdapter adapter) {
        populateTabs(adapter);
        // The listener shows the fragment only after selectTab has changed the selection, so
        // re-selecting the current tab does not replace the fragment again.
        setOnTabClickListener((index, v) -> bindTabClick(adapter, index, v));
    }

    private void populateTabs(TabProvider adapter) {
        this.tabProvider = adapter;
        // Reset so that a selectTab after the tabs are rebuilt recolors the new views instead of
        // returning early.
        selectedIndex = -1;

        removeAllViews();

        // 根据adapter添加视图
        for (int index = 0; index < adapter.getCount(); index++) {
            TextView title = createTitleView(adapter.getTitle(index));
            final int i = index;
            title.setOnClickListener(v -> onTabViewClick(i, v));
            addView(title, getLpTitle());
            // With 3 tabs the children are title, divider, title, divider, title: 5 views, with
            // tab 2 at child 4.
            if (index != adapter.getCount() - 1) {
                addView(createDivider(),getLpDivider());
            }
        }
    }

    private static void bindTabClick(FragmentTabAdapter fragmentTabAdapter, int i, View v) {
        fragmentTabAdapter.showFragment(i);
    }

    private TextView createTitleView(CharSequence title) {
        TextView textView = new TextView(getContext());
        // A one-em width makes the title wrap about one character per line, so text reads top to
        // bottom.
        textView.setEms(1);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(unselectedColor);
        textView.setTextSize(12F);
        textView.setText(title);
        int padding = DimenUtils.dpToPx(4);
        textView.setPadding(padding,padding,padding,padding);
        return textView;
    }

    private CDivider createDivider() {
        CDivider divider = new CDivider(getContext());
        divider.setBackgroundColor(ResourceUtils.getColor(R.color.color_20p_e5e5e5));
        return divider;
    }

    private LinearLayout.LayoutParams getLpTitle() {
         LinearLayout.LayoutParams lpTitle = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
         // In this vertical layout the weight shares the spare height equally among titles;
         // dividers get no weight.
         lpTitle.weight = 1f;
         lpTitle.gravity = Gravity.CENTER;
         return lpTitle;
    }

    private LinearLayout.LayoutParams getLpDivider() {
        // A 15dp-wide, 1px-tall horizontal line centred between titles.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimenUtils.dpToPx(15), 1);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        return layoutParams;
    }

    private void onTabViewClick(int index, View v) {
        selectTab(index);
    }

    /**
     * Maps a tab index to its child using the alternating layout. An index at or past the count
     * returns the last child, which is the last title because no divider follows it.
     */
    private TextView getTitleView(int index) {
        int childCount = getChildCount();
        if (tabProvider.getCount() <= index) {
            return (childCount > 0) ? (TextView) getChildAt(childCount - 1) : null;
        } else {
            return (TextView) getChildAt(index * 2);
        }
    }


    /**
     * 选择tab
     */
    public void selectTab(int index) {
        // Selecting the current tab again does nothing: no recolor, no tracking event and no
        // listener call.
        if (selectedIndex == index) {
            return;
        }

        if (tabProvider == null) {
            return;
        }

        // Every title is recolored on each change. An index outside 0..count-1 matches no tab, so
        // all titles turn unselected while selectedIndex and the listener stay untouched.
        for (int i = 0; i < tabProvider.getCount(); i++) {
            final TextView titleView = getTitleView(i);
            if (titleView != null) {
                if (i == index) {
                    titleView.setTextColor(selectedColor);
                    selectedIndex = index;
                    String tabName;
                    // A null title is tracked as an empty name.
                    if (tabProvider.getTitle(i) == null) {
                        tabName = "";
                    } else {
                        tabName = tabProvider.getTitle(i).toString();
                    }
                    // The tracking event is sent before the listener runs, so it is recorded even
                    // if the listener throws.
                    EventTracker.create().event("clk_new_1_11_3").param("tab_name", tabName)
                            .location("N16455", "251700").send();
                    if (tabClickListener != null) {
                        tabClickListener.onTabClick(index, titleView);
                    }
                } else {
                    titleView.setTextColor(unselectedColor);
                }
            }
        }
    }

    public void setOnTabClickListener(OnTabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    interface OnTabClickListener {
        void onTabClick(int index, View v);
    }
}
