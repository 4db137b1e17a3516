package com.netease.loginapi;

/**
 * The skin state of the app: whether the dark skin is on, and the ids the skin-aware views
 * change at run time.
 */
public class SkinManager {
    private static final SkinManager sInstance = new SkinManager();

    public static SkinManager getInstance() {
        return sInstance;
    }

    public boolean isDarkMode() {
        return skin.DarkModeChecker.isDarkMode();
    }

    /** Records that a view's id changed from oldId to newId. */
    public void onViewIdChanged(int oldId, int newId) {
        skin.DarkModeChecker.onViewIdChanged(oldId, newId);
    }
}
