package com.netease.loginapi;

import android.app.Activity;

/**
 * Told when the app's skin (light or dark theme) has been applied to an activity, so it can redo
 * what the theme does not cover, like the status bar icons. isRepeat is true when the same skin
 * was applied again.
 */
public interface SkinAppliedListener {
    void onSkinApplied(Activity activity, boolean isRepeat);
}
