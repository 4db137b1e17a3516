/*
 * Shows one web page, taken from the intent's url extra, inside a WebView with a toolbar title and
 * a progress bar. onCreate reads the title and url extras and wires a chrome client that drives
 * the progress bar and can replace the toolbar title with the page's own. It also sends downloads
 * to an external ACTION_VIEW intent and then loads the url. The back key steps through the WebView
 * history before closing, and finishing the screen starts LoadingActivity as a launcher intent.
 * Each method first offers its call to its static thunder hook through ThunderUtil and returns
 * early if the hook takes it.
 */
package com.netease.cbg.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

/**
 * 广告页activity
 */
@Deprecated
public class AdvertiseWebviewActivity extends CbgBaseActivity {
    /**
     * Intent extra key for the toolbar title; the value may be missing or empty.
     */
    public static final String PARAM_NAME_TITLE = "title";
    /**
     * Intent extra key for the page address handed to loadUrl.
     */
    public static final String PARAM_NAME_URL = "url";
    /**
     * Static hook checked at the start of onCreate, onKeyDown and finish; while it is null those
     * methods run their own bodies.
     */
    public static Thunder thunder;
    private WebView webView;
    private String pageUrl;
    /**
     * Kept exactly as received, so a null or empty value later lets onReceivedTitle put the page's
     * own title in the toolbar.
     */
    private String pageTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{Bundle.class};
            // If canDrop accepts these arguments, dropVoid runs instead and the normal body is
            // skipped.
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, parameterTypes, this, thunder, false, 74)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, parameterTypes, this, thunder, false, 74);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertise);
        Intent intent = getIntent();
        pageTitle = intent.getStringExtra(PARAM_NAME_TITLE);
        pageUrl = intent.getStringExtra(PARAM_NAME_URL);
        // A missing or empty title is shown as a loading placeholder; pageTitle itself stays
        // empty so the page's own title can replace it later.
        String shownTitle = pageTitle;
        if (pageTitle == null || pageTitle.equals("")) {
            shownTitle = "加载中...";
        }
        setupToolbar();
        setTitle(shownTitle);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true); //支持js
        // Declared final so the anonymous chrome client below can update it.
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        WebChromeClient wvcc = new WebChromeClient() {
            // The anonymous client has its own static hook, separate from the activity's.
            public static Thunder thunder;

            @Override
            public void onProgressChanged(final WebView view, final int newProgress) {
                if (thunder != null) {
                    Class[] parameterTypes = new Class[]{WebView.class, Integer.TYPE};
                    if (ThunderUtil.canDrop(new Object[]{view, new Integer(newProgress)}, parameterTypes, this, thunder, false, 71)) {
                        ThunderUtil.dropVoid(new Object[]{view, new Integer(newProgress)}, parameterTypes, this, thunder, false, 71);
                        return;
                    }
                }
                // Scales the 0-100 WebView progress to the bar's range; with a max of 1000 and
                // progress 45 this gives 1000 * 45 / 100 = 450. Multiplying before dividing keeps
                // the integer result from truncating to zero.
                progressBar.setProgress(progressBar.getMax() * newProgress / 100);
                // The bar stays visible while loading and is removed from layout once progress
                // reaches 100.
                if (newProgress < 100) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(final WebView view, final String title) {
                if (thunder != null) {
                    Class[] parameterTypes = new Class[]{WebView.class, String.class};
                    if (ThunderUtil.canDrop(new Object[]{view, title}, parameterTypes, this, thunder, false, 72)) {
                        ThunderUtil.dropVoid(new Object[]{view, title}, parameterTypes, this, thunder, false, 72);
                        return;
                    }
                }
                super.onReceivedTitle(view, title);
                // Only overrides the title when none was passed in, and only with a non-empty page
                // title.
                if (null == pageTitle || pageTitle.equals("")) {
                    if (null != title && !title.equals("")) {
                        // Long titles are cut to 10 characters: a 14-character title shows its
                        // first 10 characters plus "...", and a 10-character title is shown whole.
                        if (title.length() > 10) {
                            String handledTitle = title.substring(0, 10) + "...";
                            setTitle(handledTitle);
                        } else {
                            setTitle(title);
                        }
                    }
                }
            }
        };
        webView.setWebChromeClient(wvcc);
        // Setting a plain WebViewClient makes link clicks load inside this WebView instead of
        // being passed to another app.
        WebViewClient wvc = new WebViewClient();
        webView.setWebViewClient(wvc);
        //下载链接交给外部应用打开
        webView.setDownloadListener(new DownloadListener() {
            public static Thunder thunder;

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (thunder != null) {
                    Class[] parameterTypes = new Class[]{String.class, String.class, String.class, String.class, Long.TYPE};
                    if (ThunderUtil.canDrop(new Object[]{url, userAgent, contentDisposition, mimetype, new Long(contentLength)}, parameterTypes, this, thunder, false, 73)) {
                        ThunderUtil.dropVoid(new Object[]{url, userAgent, contentDisposition, mimetype, new Long(contentLength)}, parameterTypes, this, thunder, false, 73);
                        return;
                    }
                }
                // The download URL is opened by whatever app handles ACTION_VIEW for it;
                // startActivity throws ActivityNotFoundException if no app can.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        webView.loadUrl(pageUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{Integer.TYPE, KeyEvent.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(keyCode), event}, parameterTypes, this, thunder, false, 75)) {
                // The hook's return value is unboxed and used as this method's "key handled"
                // result.
                return ((Boolean) ThunderUtil.drop(new Object[]{new Integer(keyCode), event}, parameterTypes, this, thunder, false, 75)).booleanValue();
            }
        }
        // Back walks the page history first and consumes the key; only when there is no history
        // does the default handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // No-argument methods pass an empty argument array and null parameter types to the hook.
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 76)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 76);
            return;
        }
        super.finish();
        // After closing, LoadingActivity is started as a launcher intent with NEW_TASK and
        // RESET_TASK_IF_NEEDED, so leaving this page leads to the app's loading screen.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(this, LoadingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
