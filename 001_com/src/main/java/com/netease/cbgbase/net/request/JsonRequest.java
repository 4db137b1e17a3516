package com.netease.cbgbase.net.request;

import com.netease.cbgbase.net.HttpHandler;

import org.json.JSONObject;

import java.io.IOException;

/**
 * An {@link HttpRequest} whose reply is a JSON object. A reply with a non-2xx status or a body that
 * is not a JSON object goes to {@link #onException(Throwable)}; callbacks run on the background
 * thread.
 */
public abstract class JsonRequest extends HttpRequest {

    public JsonRequest(String url) {
        super(url);
    }

    @Override
    public void onHttpResponse(int statusCode, String body) {
        if (!HttpHandler.isHttpOk(statusCode)) {
            onException(new IOException("http status " + statusCode + " for " + getUrl()));
            return;
        }
        JSONObject json = HttpHandler.parseJson(body);
        if (json == null) {
            onException(new IOException("reply is not a json object: " + getUrl()));
            return;
        }
        onResponse(json);
    }

    public abstract void onResponse(JSONObject result);
}
