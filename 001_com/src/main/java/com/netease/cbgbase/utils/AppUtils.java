package com.netease.cbgbase.utils;

import android.content.Context;

import com.netease.cbg.BuildConfig;

/**
 * Second name of {@link AppUtil}, plus the distribution channel.
 */
public class AppUtils {

    private AppUtils() {
    }

    public static String versionName(Context context) {
        return AppUtil.getVersionName(context);
    }

    /**
     * The distribution channel this build was made for.
     */
    public static String getChannel() {
        return BuildConfig.CHANNEL;
    }
}
