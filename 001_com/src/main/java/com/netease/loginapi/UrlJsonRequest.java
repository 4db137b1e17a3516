package com.netease.loginapi;

import com.netease.cbgbase.net.request.JsonRequest;

/**
 * A request to an absolute URL whose reply is a JSON object; its callbacks run on the
 * background thread.
 */
public abstract class UrlJsonRequest extends JsonRequest {
    public UrlJsonRequest(String url) {
        super(url);
    }
}
