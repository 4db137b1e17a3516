package com.netease.xyqcbg.model;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;

/**
 * One call of a page to a native action: its parameters, the url of the page that sent it and the
 * way back to the page's callback.
 */
public class ActionEvent {

    public interface JsResponder {
        void respond(JSONObject result);
    }

    private final String action;
    private final Map<String, String> params;
    private final String webUrl;
    private final JsResponder responder;

    public ActionEvent(String action, Map<String, String> params, String webUrl, JsResponder responder) {
        this.action = action;
        this.params = params != null ? params : Collections.<String, String>emptyMap();
        this.webUrl = webUrl != null ? webUrl : "";
        this.responder = responder;
    }

    public String getAction() {
        return action;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getWebUrl() {
        return webUrl;
    }

    /**
     * Hands result to the page's callback; without one the result is dropped.
     */
    public void callbackToJs(JSONObject result) {
        if (responder != null) {
            responder.respond(result);
        }
    }
}
