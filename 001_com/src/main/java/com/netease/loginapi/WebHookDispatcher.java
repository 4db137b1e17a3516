/*
 * Lets a web container talk to any number of WebViewCallbacks by being one itself: each hook walks
 * a copy of the listener list and forwards the call. attach and attachWebView store their
 * arguments before forwarding, and addListener replays them, so a listener added late still sees
 * the current activity and web view. Void hooks reach every listener, boolean hooks stop at the
 * first true, and factory hooks stop at the first non-null value, so list order decides which
 * listener wins. loadUrl only records and logs the url.
 */
package com.netease.loginapi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.PermissionRequest;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;

import app.web.WebViewCallbacks;

import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.web.BaseWebView;
import com.netease.cbgbase.web.adapter.ConsoleMessage;

import java.util.ArrayList;
import java.util.List;

import webclient.ChromeClientAdapter.CustomViewCallback;
import webclient.ChromeClientAdapter.FileChooserCallback;
import webclient.ResourceRequest;
import webclient.ResourceResponse;
import webclient.ValueCallbackResult;
import webclient.WebEventListener;

/**
 * Fans the web container's hooks out to its listeners, in the order they were added. A listener
 * added after attach or bindWebView is brought up to date at once. Hooks that return true stop at
 * the first listener that consumes them; factory hooks return the first non-null result.
 */
public class WebHookDispatcher implements WebViewCallbacks {
    private static final String TAG = "WebHookDispatcher";

    /**
     * Insertion order is the dispatch priority for the hooks that stop early; addListener keeps
     * entries distinct by equals.
     */
    private final List<WebViewCallbacks> listeners = new ArrayList<>();
    private Activity activity;
    private boolean isAtRoot;
    /**
     * Set by attach and never cleared here; together with activity and isAtRoot it is what
     * addListener replays.
     */
    private boolean attached;
    /**
     * Non-null once attachWebView or bindWebView has run; passing null there also turns off the
     * replay.
     */
    private BaseWebView webView;
    private String lastLoadUrl;

    public void addListener(WebViewCallbacks listener) {
        // A duplicate add is ignored, so a listener is never called twice for one hook.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        // Replay order is attach before attachWebView, whatever order the dispatcher itself
        // received them in.
        if (attached) {
            listener.attach(activity, isAtRoot);
        }
        if (webView != null) {
            listener.attachWebView(webView);
        }
    }

    public void removeListener(WebViewCallbacks listener) {
        // Removing sends no detach call, and a dispatch already looping over a snapshot still
        // reaches the removed listener.
        listeners.remove(listener);
    }

    public List<WebViewCallbacks> getListeners() {
        // Returns a copy, so callers cannot change dispatch order through it.
        return new ArrayList<>(listeners);
    }

    private List<WebViewCallbacks> snapshot() {
        // Every hook iterates this copy, so a listener that adds or removes listeners during a
        // callback causes no ConcurrentModificationException, and the change applies from the next
        // hook on.
        return new ArrayList<>(listeners);
    }

    public void bindWebView(BaseWebView webView) {
        // Same as attachWebView, including the fan-out.
        attachWebView(webView);
    }

    public BaseWebView getWebView() {
        return webView;
    }

    /**
     * Records the url the view is asked to load.
     */
    public void loadUrl(String url) {
        // Only stored for getLastLoadUrl and logged; nothing here hands the url to webView or to
        // listeners.
        lastLoadUrl = url;
        LogHelper.log(TAG, "loadUrl-> " + url);
    }

    public String getLastLoadUrl() {
        return lastLoadUrl;
    }

    @Override
    public void attach(Activity activity, boolean isAtRoot) {
        // State is stored before the loop, so a listener that another listener adds during this
        // loop gets attach exactly once, from addListener, since the snapshot excludes it.
        this.activity = activity;
        this.isAtRoot = isAtRoot;
        this.attached = true;
        for (WebViewCallbacks listener : snapshot()) {
            listener.attach(activity, isAtRoot);
        }
    }

    @Override
    public void attachWebView(BaseWebView webView) {
        this.webView = webView;
        for (WebViewCallbacks listener : snapshot()) {
            listener.attachWebView(webView);
        }
    }

    @Override
    public boolean shouldInterceptUrl(String urlString) {
        // With listeners A, B, C where B returns true, the result is true and C is never asked;
        // the result is false only when all decline.
        for (WebViewCallbacks listener : snapshot()) {
            if (listener.shouldInterceptUrl(urlString)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean consumeBackPress() {
        for (WebViewCallbacks listener : snapshot()) {
            if (listener.consumeBackPress()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onScrollChanged(View webView, int l, int t, int oldl, int oldt) {
        // Every listener gets each scroll change, with no early stop.
        for (WebViewCallbacks listener : snapshot()) {
            listener.onScrollChanged(webView, l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onJsAlert(String url, String message, String defaultValue) {
        for (WebViewCallbacks listener : snapshot()) {
            if (listener.onJsAlert(url, message, defaultValue)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onJsConfirm(String url, String message, String defaultValue) {
        for (WebViewCallbacks listener : snapshot()) {
            if (listener.onJsConfirm(url, message, defaultValue)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ResourceResponse createHelper(ResourceRequest request) {
        // The first listener that returns a response serves the request; the result is null when
        // none does.
        for (WebViewCallbacks listener : snapshot()) {
            ResourceResponse response = listener.createHelper(request);
            if (response != null) {
                return response;
            }
        }
        return null;
    }

    @Override
    public boolean onHandleBack() {
        for (WebViewCallbacks listener : snapshot()) {
            if (listener.onHandleBack()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        for (WebViewCallbacks listener : snapshot()) {
            listener.onPause();
        }
    }

    @Override
    public void onLoadResource(ResourceRequest url, WebEventListener helper) {
        for (WebViewCallbacks listener : snapshot()) {
            listener.onLoadResource(url, helper);
        }
    }

    @Override
    public void onPageStarted(String url) {
        for (WebViewCallbacks listener : snapshot()) {
            listener.onPageStarted(url);
        }
    }

    @Override
    public void onPageFinished(String url) {
        for (WebViewCallbacks listener : snapshot()) {
            listener.onPageFinished(url);
        }
    }

    @Override
    public void onReceivedError(int code, String message, String url) {
        for (WebViewCallbacks listener : snapshot()) {
            listener.onReceivedError(code, message, url);
        }
    }

    @Override
    public void onTitleReceived(String title) {
        for (WebViewCallbacks listener : snapshot()) {
            listener.onTitleReceived(title);
        }
    }

    @Override
    public void onReceivedIcon(String str, Bitmap bitmap) {
        for (WebViewCallbacks listener : snapshot()) {
            listener.onReceivedIcon(str, bitmap);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu) {
        for (WebViewCallbacks listener : snapshot()) {
            listener.onCreateOptionsMenu(menu);
        }
    }

    @Override
    public void onProgressChanged(int i) {
        for (WebViewCallbacks listener : snapshot()) {
            listener.onProgressChanged(i);
        }
    }

    @Override
    public void onConsoleMessage(ConsoleMessage consoleMessage) {
        for (WebViewCallbacks listener : snapshot()) {
            listener.onConsoleMessage(consoleMessage);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Each listener gets newConfig, and the dispatcher keeps no copy of it.
        for (WebViewCallbacks listener : snapshot()) {
            listener.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onOverScrolled(float x, float y) {
        for (WebViewCallbacks listener : snapshot()) {
            listener.onOverScrolled(x, y);
        }
    }

    @Override
    public void onCreateWindow(ResourceRequest src, ResourceResponse target) {
        for (WebViewCallbacks listener : snapshot()) {
            listener.onCreateWindow(src, target);
        }
    }

    @Override
    public boolean onShowFileChooser(ValueCallbackResult<Uri[]> filePathCallback, FileChooserCallback fileChooserParams) {
        // The first listener returning true takes over filePathCallback, and later listeners never
        // see the chooser.
        for (WebViewCallbacks listener : snapshot()) {
            if (listener.onShowFileChooser(filePathCallback, fileChooserParams)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Stops at the first listener that claims the result, so two listeners sharing a
        // requestCode cannot both react.
        for (WebViewCallbacks listener : snapshot()) {
            if (listener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPermissionRequest(@NonNull PermissionRequest request) {
        // Goes to every listener, so more than one may act on the same request.
        for (WebViewCallbacks listener : snapshot()) {
            listener.onPermissionRequest(request);
        }
    }

    @Override
    public View createContainerView() {
        // An empty list or all-null results give null.
        for (WebViewCallbacks listener : snapshot()) {
            View view = listener.createContainerView();
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        for (WebViewCallbacks listener : snapshot()) {
            listener.onShowCustomView(view, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        for (WebViewCallbacks listener : snapshot()) {
            listener.onHideCustomView();
        }
    }

    @Override
    public void onActivityCreate(Activity activity) {
        // Neither stored nor replayed, so a listener added after this call never receives it.
        for (WebViewCallbacks listener : snapshot()) {
            listener.onActivityCreate(activity);
        }
    }

    @Override
    public void onActivityDestroy() {
        // Only forwards; activity, webView and attached keep their values afterwards.
        for (WebViewCallbacks listener : snapshot()) {
            listener.onActivityDestroy();
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // A listener returning true hides the result from every listener after it.
        for (WebViewCallbacks listener : snapshot()) {
            if (listener.onActivityResult(requestCode, resultCode, data)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returns false, leaving the key to the caller, only when no listener consumed it.
        for (WebViewCallbacks listener : snapshot()) {
            if (listener.onKeyUp(keyCode, event)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public AppCompatDelegate getDelegate() {
        // The first non-null delegate wins; the result is null when no listener supplies one.
        for (WebViewCallbacks listener : snapshot()) {
            AppCompatDelegate delegate = listener.getDelegate();
            if (delegate != null) {
                return delegate;
            }
        }
        return null;
    }
}
