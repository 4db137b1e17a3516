package com.netease.cbg.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import com.netease.cbg.R;

import java.lang.reflect.Method;

/**
 * Shared icons and the status bar and empty-list looks of the screens.
 */
public class IconProvider {
    private static final int EMPTY_TEXT_COLOR = 0xFF999999;

    private IconProvider() {
    }

    /** The toolbar's back icon. */
    public static int getBackIcon() {
        return R.drawable.shared_ic_back;
    }

    /** Lets the screen draw under a transparent status bar. */
    public static void initStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Dark status bar icons when light is true (for a light background), light ones otherwise. */
    public static void setLightStatusBar(Activity activity, boolean light) {
        ActivityHelper.setStatusBarLightMode(activity, light);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null) {
            return;
        }
        activity.getWindow().setStatusBarColor(color);
    }

    /** A centred text with an icon above it, shown when a list has nothing. */
    public static View createEmptyView(Context context, String text, int iconResId) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(EMPTY_TEXT_COLOR);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setText(TextUtils.isEmpty(text) ? "" : text);
        if (iconResId != 0) {
            view.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
            view.setCompoundDrawablePadding((int) (12 * context.getResources().getDisplayMetrics().density));
        }
        return view;
    }

    /**
     * Gives listView an empty view made by createEmptyView: put next to the list in its parent,
     * shown by the list while it has no items.
     */
    public static void setEmptyView(View listView, String text, int iconResId) {
        if (listView == null) {
            return;
        }
        View emptyView = createEmptyView(listView.getContext(), text, iconResId);
        emptyView.setVisibility(View.GONE);
        if (listView.getParent() instanceof ViewGroup) {
            ((ViewGroup) listView.getParent()).addView(emptyView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (listView instanceof AdapterView) {
            ((AdapterView<?>) listView).setEmptyView(emptyView);
            return;
        }
        try {
            Method method = listView.getClass().getMethod("setEmptyView", View.class);
            method.invoke(listView, emptyView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
