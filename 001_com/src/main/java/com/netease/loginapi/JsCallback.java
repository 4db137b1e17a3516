package com.netease.loginapi;

/**
 * Receives the result of a script run through IWebView.evaluateJavascript.
 */
public interface JsCallback {
    void onReceiveValue(String value);
}
