package com.netease.cbgbase.utils;

import android.os.Bundle;

/**
 * Bundle helpers.
 */
public class BundleUtil {

    private BundleUtil() {
    }

    /**
     * The bundle itself, or a new empty Bundle for null.
     */
    public static Bundle nonNull(Bundle bundle) {
        return bundle != null ? bundle : new Bundle();
    }
}
