package com.netease.xyqcbg.net;

import android.os.Bundle;

import com.netease.cbgbase.net.HttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * What a list screen requests: client, path, method and params, plus whether to show a loading
 * dialog. The list adds its own paging params when it calls {@link #request}.
 */
public class RequestConfig {
    private final HttpClient mHttp;
    private final String mPath;
    private HttpClient.Method mMethod;
    private Map<String, String> mParams;
    private boolean mShowLoading = true;

    public RequestConfig(HttpClient http, String path, HttpClient.Method method, Map<String, String> params) {
        mHttp = http;
        mPath = path;
        mMethod = method == null ? HttpClient.Method.GET : method;
        mParams = params;
    }

    /** A GET of path with the bundle's values (as text) as params. */
    public static RequestConfig create(HttpClient http, String path, Bundle params) {
        return new RequestConfig(http, path, HttpClient.Method.GET, toMap(params));
    }

    public static RequestConfig httpGet(HttpClient http, String path) {
        return new RequestConfig(http, path, HttpClient.Method.GET, null);
    }

    public static RequestConfig httpPost(HttpClient http, String path) {
        return new RequestConfig(http, path, HttpClient.Method.POST, null);
    }

    private static Map<String, String> toMap(Bundle bundle) {
        Map<String, String> map = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value != null) {
                    map.put(key, String.valueOf(value));
                }
            }
        }
        return map;
    }

    public HttpClient getHttp() {
        return mHttp;
    }

    public String getPath() {
        return mPath;
    }

    public HttpClient.Method getMethod() {
        return mMethod;
    }

    public void setMethod(HttpClient.Method method) {
        mMethod = method == null ? HttpClient.Method.GET : method;
    }

    /** The params (may be null); the map itself is kept, so changes to it go into later requests. */
    public Map<String, String> getParams() {
        return mParams;
    }

    public void setParams(Map<String, String> params) {
        mParams = params;
    }

    public boolean isShowLoading() {
        return mShowLoading;
    }

    public void setShowLoading(boolean showLoading) {
        mShowLoading = showLoading;
    }

    /** Sends the request with the config's params plus extraParams (they win on the same key). */
    public void request(Map<String, String> extraParams, HttpCallback callback) {
        Map<String, String> all = new HashMap<>();
        if (mParams != null) {
            all.putAll(mParams);
        }
        if (extraParams != null) {
            all.putAll(extraParams);
        }
        if (callback != null && mShowLoading) {
            callback.setLoadingText(HttpCallback.DEFAULT_LOADING_TEXT);
        } else if (callback != null) {
            callback.setLoadingText(null);
        }
        mHttp.request(mMethod, mPath, all, callback);
    }
}
