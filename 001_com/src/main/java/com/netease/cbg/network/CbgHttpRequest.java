package com.netease.cbg.network;

import com.netease.cbgbase.net.HttpClient;

import java.util.Map;

/** Requests to absolute URLs outside the product servers, through the shared {@link HttpClient}. */
public class CbgHttpRequest {

    private CbgHttpRequest() {
    }

    /** GET of url (absolute) with params added to its query string. */
    public static void getUrl(String url, Map<String, String> params, CbgAsyncHttpResponseHandler handler) {
        HttpClient.getInstance().get(url, params, handler);
    }

    /** POST of url (absolute) with params as the form body. */
    public static void postUrl(String url, Map<String, String> params, CbgAsyncHttpResponseHandler handler) {
        HttpClient.getInstance().post(url, params, handler);
    }
}
