package com.netease.xyqcbg.common;

import android.content.Context;

import com.netease.loginapi.WebPageOpener;

/**
 * Small shared actions of the xyq screens. openUrl opens a page in the app's web screen.
 */
public class CommonHelper {

    private CommonHelper() {
    }

    public static void openUrl(Context context, String url) {
        WebPageOpener.open(context, url);
    }
}
