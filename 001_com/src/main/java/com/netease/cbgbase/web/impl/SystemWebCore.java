/*
 * Implements IWebView over a system WebView that createView builds, configures and wires to a
 * WebClientAdapter and a ChromeClientAdapter. Both clients are given this object rather than a
 * dispatcher. Each remaining method forwards to that WebView, which is null until createView runs,
 * so createView must come first. currentUrl holds a url pushed in through updateCurrentUrl.
 * loadUrl, goBack and goForward clear it, so getLastUrl falls back to the view's own url after a
 * real navigation.
 */
package com.netease.cbgbase.web.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.netease.loginapi.IWebView;
import com.netease.loginapi.JsCallback;
import com.netease.loginapi.WebHookDispatcher;

import webclient.ChromeClientAdapter;
import webclient.WebClientAdapter;

/**
 * The web core built on the system android.webkit.WebView. Its clients read the dispatcher
 * through this core, so a dispatcher set later still gets every event.
 */
public class SystemWebCore implements IWebView, ChromeClientAdapter.DispatcherSource {
    private WebView webView;
    /**
     * Starts as a fresh dispatcher, so getDispatcher never returns null unless
     * setWebHookDispatcher is given null.
     */
    private WebHookDispatcher dispatcher = new WebHookDispatcher();
    private final WebClientAdapter.UrlFilter urlFilter;
    private String currentUrl;
    /**
     * Read on every intercepted touch. Setting it false lets child views inside the page's view
     * tree keep their gestures.
     */
    private boolean canInterceptEvent = true;

    public SystemWebCore(WebClientAdapter.UrlFilter urlFilter) {
        this.urlFilter = urlFilter;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View createView(Context context) {
        // Both conditions must hold for a touch to be taken from child views. When the flag is
        // false, the framework's own interception is not even consulted.
        webView = new WebView(context) {
            @Override
            public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
                return canInterceptEvent && super.onInterceptTouchEvent(ev);
            }
        };
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // Passes this core, not the current dispatcher, so events reach whichever dispatcher
        // setWebHookDispatcher installed last.
        webView.setWebViewClient(new WebClientAdapter(this, urlFilter));
        webView.setWebChromeClient(new ChromeClientAdapter(this));
        return webView;
    }

    public WebView getWebView() {
        return webView;
    }

    public WebSettings getSettings() {
        return webView.getSettings();
    }

    @Override
    public WebHookDispatcher getDispatcher() {
        return dispatcher;
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    @Override
    public void updateCurrentUrl(String url) {
        currentUrl = url;
    }

    @Override
    public void evaluateJavascript(String js, final JsCallback callback) {
        // A null JsCallback becomes a null ValueCallback, so the result of the script is dropped
        // instead of being forwarded.
        webView.evaluateJavascript(js, callback == null ? null : new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                callback.onReceiveValue(value);
            }
        });
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public boolean canGoForward() {
        return webView.canGoForward();
    }

    @Override
    public void clearHistory() {
        webView.clearHistory();
    }

    @Override
    public int getContentHeight() {
        return webView.getContentHeight();
    }

    @Override
    public String getDefaultUserAgent() {
        // Reads the platform default for this context, which is unaffected by setUserAgentString.
        return WebSettings.getDefaultUserAgent(webView.getContext());
    }

    /**
     * The url set by updateCurrentUrl (a prerendered navigation) wins over the view's own url.
     */
    @Override
    public String getLastUrl() {
        return currentUrl != null ? currentUrl : webView.getUrl();
    }

    @Override
    public String getOriginalUrl() {
        return webView.getOriginalUrl();
    }

    @Override
    public int getProgress() {
        return webView.getProgress();
    }

    @Override
    @SuppressWarnings("deprecation")
    public float getScale() {
        return webView.getScale();
    }

    @Override
    public String getTitle() {
        return webView.getTitle();
    }

    @Override
    public String getUrl() {
        return webView.getUrl();
    }

    @Override
    public String getUserAgentString() {
        return webView.getSettings().getUserAgentString();
    }

    @Override
    public void goBack() {
        // Clears the prerendered url so that getLastUrl reports the page reached by this
        // navigation.
        currentUrl = null;
        webView.goBack();
    }

    @Override
    public void goForward() {
        currentUrl = null;
        webView.goForward();
    }

    @Override
    public void loadUrl(String url) {
        currentUrl = null;
        webView.loadUrl(url);
    }

    @Override
    public void release() {
        // Loading stops and the chrome client is detached before destroy. After this call the
        // WebView must not be used again.
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.destroy();
    }

    @Override
    public void reload() {
        webView.reload();
    }

    @Override
    public void scrollBy(int x, int y) {
        webView.scrollBy(x, y);
    }

    @Override
    public void scrollTo(int x, int y) {
        webView.scrollTo(x, y);
    }

    @Override
    public void setAllowFileAccessFromFileURLs(boolean allowed) {
        webView.getSettings().setAllowFileAccessFromFileURLs(allowed);
    }

    @Override
    public void setCanInterceptEvent(boolean canInterceptEvent) {
        this.canInterceptEvent = canInterceptEvent;
    }

    @Override
    public void setUserAgentString(String userAgent) {
        webView.getSettings().setUserAgentString(userAgent);
    }

    /**
     * Takes effect on the next event, because the clients ask this core for the dispatcher each
     * time.
     */
    @Override
    public void setWebHookDispatcher(WebHookDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
