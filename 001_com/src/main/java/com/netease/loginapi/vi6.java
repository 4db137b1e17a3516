package com.netease.loginapi;

import com.netease.cbg.common.ClickTracker;

/**
 * Reports requests that failed (obfuscated name kept).
 */
public final class vi6 {
    private static final vi6 INSTANCE = new vi6();

    private vi6() {
    }

    public static vi6 w() {
        return INSTANCE;
    }

    /** Reports a failed request to url with its error (JSON text). */
    public void g0(String url, String error) {
        ClickTracker.getInstance().report("request_failed " + url + " " + error);
    }
}
