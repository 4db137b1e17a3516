package com.netease.cbgbase.net.request;

import android.util.Log;

import com.netease.cbgbase.net.HttpClient;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A stand-alone request to an absolute URL, sent with {@link HttpClient#send(HttpRequest)} or
 * {@link HttpClient#enqueue(HttpRequest)}. Unlike the handlers of {@link
 * com.netease.cbgbase.net.HttpHandler}, its callbacks run on the background thread that did the
 * request; callers that touch views post to the main thread themselves.
 */
public abstract class HttpRequest {
    private static final String TAG = "HttpRequest";

    private final String mUrl;
    private HttpClient.Method mMethod = HttpClient.Method.GET;
    private final Map<String, String> mParams = new LinkedHashMap<>();
    private final Map<String, String> mHeaders = new HashMap<>();

    public HttpRequest(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public HttpClient.Method getMethod() {
        return mMethod;
    }

    public Map<String, String> getParams() {
        return mParams;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    /** Sends the request as GET; the params go into the query string. */
    public HttpRequest get(Map<String, String> params) {
        mMethod = HttpClient.Method.GET;
        setParams(params);
        return this;
    }

    /** Sends the request as POST; the params go into the form-encoded body. */
    public HttpRequest post(Map<String, String> params) {
        mMethod = HttpClient.Method.POST;
        setParams(params);
        return this;
    }

    public HttpRequest addHeader(String name, String value) {
        mHeaders.put(name, value);
        return this;
    }

    private void setParams(Map<String, String> params) {
        mParams.clear();
        if (params != null) {
            mParams.putAll(params);
        }
    }

    /** Called with every reply, whatever its HTTP status. */
    public abstract void onHttpResponse(int statusCode, String body);

    /** Called when no reply came back. */
    public void onException(Throwable e) {
        Log.w(TAG, "request failed: " + mUrl, e);
    }
}
