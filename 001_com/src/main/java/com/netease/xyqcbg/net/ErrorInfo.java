package com.netease.xyqcbg.net;

import org.json.JSONObject;

/**
 * Why a request of {@link HttpCallback} ended in onError; the same reasons as the cbg network
 * layer's, and a caller may still use a reply that marks success itself.
 */
public class ErrorInfo extends com.netease.cbg.network.ErrorInfo {

    public ErrorInfo() {
    }

    public ErrorInfo(int httpCode, JSONObject result) {
        super(httpCode, result);
    }

    public static ErrorInfo fromException(Throwable e) {
        ErrorInfo info = new ErrorInfo();
        info.exception = e;
        return info;
    }

    /**
     * True when a JSON reply came back with HTTP 2xx and marks success itself ("status": 1 or
     * "success": true), so that a caller may still use it as a result.
     */
    public boolean isSuccess() {
        return result != null && httpCode >= 200 && httpCode < 300
                && (status == STATUS_OK || result.optBoolean("success"));
    }
}
