package com.netease.cbg.helper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;

/**
 * Looks after the icons and labels of the main screen's bottom tabs (home, search, order, me).
 * The views are looked up when used, so the helper can be made before the activity's layout is
 * set.
 */
public class MainHomeTabHelper {
    private static final int[] TAB_IDS = new int[]{R.id.layout_main_tab, R.id.layout_search_tab,
            R.id.layout_order_tab, R.id.layout_me_tab};

    private final Activity mActivity;

    public MainHomeTabHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * Puts the tab icon on every tab and clears every selection, so the tabs start from one
     * state before the pages are (re)built.
     */
    public void adjustTabImgs() {
        for (int id : TAB_IDS) {
            View tab = mActivity.findViewById(id);
            if (tab == null) {
                continue;
            }
            ImageView icon = findFirst(tab, ImageView.class);
            if (icon != null) {
                icon.setImageResource(R.drawable.tab_icon);
            }
            updateTabSelected(tab, false);
        }
    }

    /** Marks the tab's icon and label as selected or not, and its label bold when selected. */
    public void updateTabSelected(View tab, boolean selected) {
        if (tab == null) {
            return;
        }
        tab.setSelected(selected);
        ImageView icon = findFirst(tab, ImageView.class);
        if (icon != null) {
            icon.setSelected(selected);
        }
        TextView label = findFirst(tab, TextView.class);
        if (label != null) {
            label.setSelected(selected);
            label.getPaint().setFakeBoldText(selected);
            label.invalidate();
        }
    }

    /** The first view of the type in the tab, depth first; the red dot and the unpaid label of
     * the order and me tabs come after their icon and label, so they are not picked. */
    private static <T extends View> T findFirst(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findFirst(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
