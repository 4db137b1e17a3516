package com.netease.loginapi;

import com.netease.cbg.common.ClickTracker;

/**
 * Reports requests that failed.
 */
public final class RequestFailureReporter {
    private static final RequestFailureReporter INSTANCE = new RequestFailureReporter();

    private RequestFailureReporter() {
    }

    public static RequestFailureReporter getInstance() {
        return INSTANCE;
    }

    /** Reports a failed request to url with its error (JSON text). */
    public void report(String url, String error) {
        ClickTracker.getInstance().report("request_failed " + url + " " + error);
    }
}
