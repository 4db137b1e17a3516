package com.netease.loginapi;

/**
 * Checks resource ids read from attributes.
 */
public class ResourceIdHelper {
    private ResourceIdHelper() {
    }

    /**
     * resId when it is a resource id of some package (its package byte is set), else 0 ("not
     * set"). Attribute references and raw values read as ids give 0.
     */
    public static int checkResourceId(int resId) {
        int packageId = resId >>> 24;
        return packageId == 0 ? 0 : resId;
    }
}
