package com.netease.loginapi;

import com.netease.cbgbase.net.request.JsonRequest;

/**
 * A request to an absolute URL whose reply is a JSON object (obfuscated name kept); its callbacks
 * run on the background thread.
 */
public abstract class ra3 extends JsonRequest {
    public ra3(String url) {
        super(url);
    }
}
