package com.netease.loginapi;

import android.content.Context;
import android.view.View;

/**
 * A web core as BaseWebView drives it: createView makes the view that shows the page, the rest
 * are the page operations forwarded to that view.
 */
public interface IWebView {
    View createView(Context context);

    void addJavascriptInterface(Object object, String name);

    void updateCurrentUrl(String url);

    void evaluateJavascript(String js, JsCallback callback);

    boolean canGoBack();

    boolean canGoForward();

    void clearHistory();

    int getContentHeight();

    String getDefaultUserAgent();

    String getLastUrl();

    String getOriginalUrl();

    int getProgress();

    float getScale();

    String getTitle();

    String getUrl();

    String getUserAgentString();

    void goBack();

    void goForward();

    void loadUrl(String url);

    void release();

    void reload();

    void scrollBy(int x, int y);

    void scrollTo(int x, int y);

    void setAllowFileAccessFromFileURLs(boolean allowed);

    void setCanInterceptEvent(boolean canInterceptEvent);

    void setUserAgentString(String userAgent);

    void setWebHookDispatcher(WebHookDispatcher dispatcher);
}
