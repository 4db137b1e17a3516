/*
 * Hosts one web page in a SystemWebView and routes the page's events to a fixed list of listeners
 * through one WebHookDispatcher, along with the activity's lifecycle, key, menu, result and
 * permission calls. onCreate builds the views, then the web view, then the dispatcher, and loads
 * the url only after the dispatcher is set on the web view. Links the page tries to open pass
 * through handleOutsideUrl, and downloads go to UrlJumpHandler. The title either stays fixed from
 * the intent or follows the page's own title. onDestroy tells the listeners first, then detaches
 * the web view from its parent and releases it.
 */
package com.netease.cbgbase.web;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cbg.config.ConfigManager;
import com.netease.cbgbase.R;
import com.netease.cbgbase.common.BaseActivity;
import com.netease.loginapi.WebHookDispatcher;

import java.util.ArrayList;
import java.util.List;

import app.config.groups.SchemeListConfig;
import app.web.DefaultWebListener;
import app.web.ErrorPageListener;
import app.web.FullscreenVideoHelper;
import app.web.PageUrlTracker;
import app.web.ProgressBarListener;
import app.web.UrlJumpHandler;
import app.web.WebViewCallbacks;
import app.web.handlers.FileResultHandler;
import app.web.handlers.WebLoadingTracer;
import app.web.handlers.WebMenuAction;
import app.web.handlers.WebPermissionHandler;
import webclient.WebClientAdapter;
import webmenu.ShareMenuHandler;

/**
 * The app's web page container. Opened with the extras key_param_url (the page) and
 * key_param_title (a fixed title; without it the page's own title shows). The page's events reach
 * the listeners of createWebListeners through one WebHookDispatcher.
 */
public class CustomWebActivity extends BaseActivity {
    public static final String KEY_PARAM_URL = "key_param_url";
    public static final String KEY_PARAM_TITLE = "key_param_title";

    /**
     * The schemes the web view loads itself; the scheme is lower-cased before the check, so
     * "HTTPS" counts as one, and any other scheme is handed to another app.
     */
    private static final List<String> PAGE_SCHEMES = java.util.Arrays.asList("http", "https", "file", "about", "javascript", "data");

    protected SystemWebView mWebView;
    protected WebHookDispatcher mWebHookDispatcher;
    private WebContainerViewHelper mWebContainerViewHelper;
    private WebViewHelper mWebViewHelper;
    private UrlJumpHandler mUrlJumpHandler;
    private PageUrlTracker mPageUrlTracker;
    private CharSequence mWebTitle;
    /**
     * Set once in onCreate, when the title extra is non-empty; while true, TitleListener never
     * replaces the title.
     */
    private boolean mFixedTitle;

    /**
     * Where listeners put views over the page, such as the error page.
     */
    public class WebViewHelper {
        public ViewGroup getContainer() {
            // Reads mWebContainerViewHelper, so this works only after onCreate has set it.
            return mWebContainerViewHelper.getErrorLayout();
        }

        public SystemWebView getWebView() {
            return mWebView;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_custom_web, null);
        setContentView(root);
        mWebContainerViewHelper = new WebContainerViewHelper(root);
        mWebViewHelper = new WebViewHelper();
        setupToolbar();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        String title = getIntent().getStringExtra(KEY_PARAM_TITLE);
        // An empty title extra counts as none, so the page's title shows; until the page reports
        // one, the title is "".
        mFixedTitle = !TextUtils.isEmpty(title);
        setWebTitle(mFixedTitle ? title : "");
        mWebContainerViewHelper.getCloseIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must exist before the web view and createWebListeners: the url filter and the download
        // listener call it, and createWebListeners adds this same instance as a listener.
        mUrlJumpHandler = new UrlJumpHandler();
        mWebView = new SystemWebView(this, new WebClientAdapter.UrlFilter() {
            @Override
            public boolean handleUrl(String url) {
                return handleOutsideUrl(url);
            }
        });
        // A download that handleExternalUrl does not take goes to handleJumpIntent with the url's
        // own scheme, for example "https".
        mWebView.getCoreView().setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            if (!mUrlJumpHandler.handleExternalUrl(CustomWebActivity.this, url)) {
                UrlJumpHandler.handleJumpIntent(CustomWebActivity.this, url, Uri.parse(url).getScheme());
            }
        });
        RelativeLayout webLayout = mWebContainerViewHelper.getCommonWebLayout();
        // Index 0 places the web view beneath the layout's other children, so they draw over the
        // page.
        webLayout.addView(mWebView, 0, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mWebHookDispatcher = new WebHookDispatcher();
        // Listeners are added in list order, the order createWebListeners documents for events.
        for (WebViewCallbacks listener : createWebListeners()) {
            mWebHookDispatcher.addListener(listener);
        }
        mWebHookDispatcher.attach(this, true);
        mWebView.setWebHookDispatcher(mWebHookDispatcher);
        mWebHookDispatcher.onActivityCreate(this);

        // Without a url extra, nothing is loaded.
        String url = getIntent().getStringExtra(KEY_PARAM_URL);
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * The listeners of this page, in the order they get each event.
     */
    protected List<WebViewCallbacks> createWebListeners() {
        List<WebViewCallbacks> listeners = new ArrayList<>();
        listeners.add(new ProgressBarListener((ProgressBar) findViewById(R.id.web_progress_bar)));
        // openAfterPageFinished relies on this field, and only this method sets it.
        mPageUrlTracker = new PageUrlTracker(null);
        listeners.add(mPageUrlTracker);
        listeners.add(new FullscreenVideoHelper());
        listeners.add(mUrlJumpHandler);
        listeners.add(new ErrorPageListener());
        listeners.add(new FileResultHandler());
        listeners.add(new WebPermissionHandler());
        listeners.add(new WebLoadingTracer(true));
        listeners.add(new WebMenuAction());
        listeners.add(new ShareMenuHandler());
        listeners.add(new com.netease.cbg.web.HeadlineSharePresenter());
        listeners.add(new TitleListener());
        return listeners;
    }

    /**
     * Opens url once the page now loading has finished.
     */
    public void openAfterPageFinished(final String url) {
        // The supplier clears itself the first time its url is read, so the url is handed out
        // once. A second call before that replaces the earlier url.
        mPageUrlTracker.setUrlSupplier(new PageUrlTracker.UrlSupplier() {
            @Override
            public String getUrl() {
                mPageUrlTracker.setUrlSupplier(null);
                return url;
            }
        });
    }

    /**
     * Urls the page may not open itself: downloads and blocked hosts (UrlJumpHandler) and every
     * non-page scheme, handed to the app that takes it as the app-wide scheme list config says
     * (a confirm naming the app, then ACTION_VIEW).
     */
    private boolean handleOutsideUrl(String url) {
        // False lets the web view load the url itself; true means the url was taken here.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (mUrlJumpHandler.handleExternalUrl(this, url)) {
            return true;
        }
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null || PAGE_SCHEMES.contains(scheme.toLowerCase())) {
            return false;
        }
        // The config is read again for each such url and written into UrlJumpHandler's static
        // settings before the jump, so the current dialog setting and scheme list apply.
        SchemeListConfig config = ConfigManager.getInstance().getSchemeListConfig();
        UrlJumpHandler.setShowConfirmDialog(config.getShowJumpDialog().value());
        UrlJumpHandler.setSchemeConfigs(config.schemeConfigs());
        UrlJumpHandler.handleJumpIntent(this, url, scheme);
        return true;
    }

    private class TitleListener extends DefaultWebListener {
        @Override
        public void onTitleReceived(String title) {
            // Empty titles are skipped, and so are titles starting with "http", such as a url
            // shown in place of a title.
            if (!mFixedTitle && !TextUtils.isEmpty(title) && !title.startsWith("http")) {
                setWebTitle(title);
            }
        }

        @Override
        public void onPageFinished(String url) {
            // The close icon shows only when there is history, because back then walks the history
            // instead of leaving the page.
            mWebContainerViewHelper.getCloseIcon().setVisibility(mWebView.canGoBack() ? View.VISIBLE : View.GONE);
        }
    }

    public void setWebTitle(CharSequence title) {
        mWebTitle = title;
        mWebContainerViewHelper.getTitleView().setText(title);
    }

    public CharSequence getWebTitle() {
        // Never null: "" before any title is set.
        return mWebTitle != null ? mWebTitle : "";
    }

    public WebContainerViewHelper getWebContainerViewHelper() {
        return mWebContainerViewHelper;
    }

    public WebViewHelper getWebViewHelper() {
        return mWebViewHelper;
    }

    public BaseWebView getWebView() {
        return mWebView;
    }

    public WebHookDispatcher getWebHookDispatcher() {
        return mWebHookDispatcher;
    }

    @Override
    public void onBackPressed() {
        // The dispatcher's listeners get the back press first, then the web history; the activity
        // closes only when neither takes it.
        if (mWebHookDispatcher.consumeBackPress() || mWebHookDispatcher.onHandleBack()) {
            return;
        }
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected boolean onHomeActionPressed() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Listeners add their items before the base class handles the menu.
        mWebHookDispatcher.onCreateOptionsMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The key event reaches the base class only when no listener consumed it.
        return mWebHookDispatcher.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mWebHookDispatcher.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The result goes to the base class only when no listener handled it.
        if (!mWebHookDispatcher.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (!mWebHookDispatcher.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebHookDispatcher.onPause();
    }

    @Override
    protected void onDestroy() {
        // Listeners are told while the web view still exists; it is then removed from its parent
        // before release.
        mWebHookDispatcher.onActivityDestroy();
        ViewGroup parent = (ViewGroup) mWebView.getParent();
        if (parent != null) {
            parent.removeView(mWebView);
        }
        mWebView.release();
        super.onDestroy();
    }
}
