/*
 * Shows a page in a WebView from the fragment arguments key_url and key_title. The title bar shows
 * the given title, or the page's own title when none was given. Links that do not start with http
 * or ftp are handed to other apps, either as an ACTION_VIEW intent or, for intent: links, as a
 * parsed Intent. Every other link loads in the same WebView. onDestroy detaches and destroys the
 * WebView.
 */
package com.netease.cbg.urssdk.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.netease.cbg.urssdk.R;

public class UrsWebFragment extends UrsBaseFragment {
    private WebView webView;
    private String url;
    private String title;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.urs_fragment_web, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Any exception is swallowed, including the one raised when the view was never created
            // and webView is still null.
            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.removeView(webView);
            webView.destroy();
        } catch (Exception e) {
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString("key_url");
            title = getArguments().getString("key_title");
        }
        // title is null here when there are no arguments. The page title then replaces it in the
        // callbacks below.
        titleBar.setTitle(title);
        webView = (WebView) findViewById(R.id.web_view);
        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Third-party cookies are accepted for this WebView only.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Uses the loaded page's title only when the caller gave no title.
                if (TextUtils.isEmpty(title)) {
                    titleBar.setTitle(view.getTitle());
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // 非 http/ftp 链接交给外部应用打开
                if (!TextUtils.isEmpty(url) && !url.toLowerCase().startsWith("http")
                    && !url.toLowerCase().startsWith("ftp")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        if (url.toLowerCase().startsWith("intent")) {
                            // For intent: links the parsed Intent replaces the plain ACTION_VIEW
                            // one. Clearing the component and selector and adding BROWSABLE means
                            // the target is resolved from action, data and category rather than
                            // from a class named in the link.
                            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                        }
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                        // 没有可处理该链接的应用
                    }
                    // Returning true keeps the WebView from loading the external link itself.
                    return true;
                }
                // Empty, http and ftp URLs (prefix checked case-insensitively) reload in
                // this same WebView.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // This title parameter shadows the field. The current page title is used only when
                // the caller gave no title.
                if (TextUtils.isEmpty(UrsWebFragment.this.title)) {
                    titleBar.setTitle(view.getTitle());
                }
            }
        });
        // With no URL the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

}
