package com.netease.loginapi;

import android.app.Activity;

import com.netease.cbg.common.ClickTracker;

/**
 * Page views of screens that name their page by an id (the Flutter pages' page_id).
 */
public class PageTracker {
    private static final PageTracker INSTANCE = new PageTracker();

    public static PageTracker getInstance() {
        return INSTANCE;
    }

    public void enterPage(Activity activity, String pageId) {
        ClickTracker.getInstance().trackPage(activity, pageId);
    }
}
