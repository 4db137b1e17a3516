package com.netease.loginapi;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

import com.netease.cbg.util.ActivityHelper;

/**
 * Status bar look of a screen: a transparent bar over the content, and dark or light icons.
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    /** Lays the content out under a transparent status bar. */
    public static void setTransparentStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Dark icons on the status bar when light is true, light icons otherwise. */
    public static void setStatusBarLightMode(Activity activity, boolean light) {
        ActivityHelper.setStatusBarLightMode(activity, light);
    }
}
