package com.netease.cc.share;

import android.app.Application;

import java.io.File;

/**
 * Where the image of a share entry is kept: one file per image url in the app's cache.
 */
public class ShareImageUtils {

    private static final String DIR_NAME = "share_image";

    public static String getImagePath(Application application, String imageUrl) {
        if (application == null || imageUrl == null || imageUrl.length() == 0) {
            return "";
        }
        File dir = new File(application.getCacheDir(), DIR_NAME);
        return new File(dir, Integer.toHexString(imageUrl.hashCode()) + ".png").getAbsolutePath();
    }
}
