/*
 * Adapts BaseWebView to the system web core: createWebView builds a SystemWebCore from the stored
 * url filter, and createView returns this view itself as the displayed view. isUseX5 is fixed to
 * false. getSettings and getCoreView forward to that core, so they work only after createWebView
 * has run.
 */
package com.netease.cbgbase.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cbgbase.web.impl.SystemWebCore;
import com.netease.loginapi.IWebView;

import webclient.WebClientAdapter;

/**
 * The app's BaseWebView on the system web core.
 */
public class SystemWebView extends BaseWebView {
    private SystemWebCore core;
    private WebClientAdapter.UrlFilter urlFilter;

    public SystemWebView(@NonNull Context context) {
        this(context, (WebClientAdapter.UrlFilter) null);
    }

    /**
     * The filter is stored before initWebView is called, because createWebView reads urlFilter
     * when it builds the core.
     */
    public SystemWebView(@NonNull Context context, @Nullable WebClientAdapter.UrlFilter urlFilter) {
        super(context);
        this.urlFilter = urlFilter;
        initWebView();
    }

    /**
     * urlFilter stays null on this path, so a core built from it has no filter.
     */
    public SystemWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    @Override
    public boolean isUseX5() {
        return false;
    }

    @Override
    protected IWebView createWebView() {
        core = new SystemWebCore(urlFilter);
        return core;
    }

    /**
     * This view is the one that shows the page.
     */
    @Override
    public android.view.View createView(Context context) {
        return this;
    }

    /**
     * core is null until createWebView has run, so calling this earlier throws
     * NullPointerException.
     */
    public WebSettings getSettings() {
        return core.getSettings();
    }

    public android.webkit.WebView getCoreView() {
        return core.getWebView();
    }
}
