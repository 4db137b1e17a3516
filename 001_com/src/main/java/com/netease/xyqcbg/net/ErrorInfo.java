package com.netease.xyqcbg.net;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Why a request of {@link HttpCallback} ended in onError: no reply (exception set, httpCode -1), an
 * HTTP error status, a body that is not JSON, or a JSON reply whose "status" is not 1. For a JSON
 * reply, result holds it and msg its "msg".
 */
public class ErrorInfo {
    public static final int STATUS_OK = 1;
    public static final int STATUS_SESSION_TIMEOUT = 2;

    public int httpCode = -1;
    public int status;
    public String msg;
    public JSONObject result;
    public Throwable exception;

    public ErrorInfo() {
    }

    public ErrorInfo(int httpCode, JSONObject result) {
        this.httpCode = httpCode;
        this.result = result;
        if (result != null) {
            this.status = result.optInt("status");
            this.msg = result.optString("msg", null);
        }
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

    public boolean isNetworkError() {
        return exception != null;
    }

    public boolean isSessionTimeout() {
        return httpCode == 401 || (result != null && status == STATUS_SESSION_TIMEOUT);
    }

    /** A text to show the user. */
    public String getMessage() {
        if (!TextUtils.isEmpty(msg)) {
            return msg;
        }
        if (isSessionTimeout()) {
            return "登录已过期，请重新登录";
        }
        if (exception != null || httpCode < 0) {
            return "网络连接异常，请检查后重试";
        }
        if (httpCode < 200 || httpCode >= 300) {
            return "服务器错误(" + httpCode + ")";
        }
        return "数据错误";
    }

    @Override
    public String toString() {
        return "ErrorInfo{httpCode=" + httpCode + ", status=" + status + ", msg=" + msg
                + ", result=" + result + ", exception=" + exception + "}";
    }
}
