/*
 * Gives each WebViewCallbacks method a default body and keeps the state that subclasses share: the
 * attached BaseWebView, the host Activity and the root flag. Three methods store state (attach,
 * onActivityCreate and attachWebView), and the rest do nothing. getActivityContext and
 * getCurrentUrl read these fields, so subclasses that use them need those calls to have run first.
 * Each boolean callback returns false and each object-returning callback returns null, which
 * leaves the handling to the code that drives the callbacks.
 */
package app.web;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.PermissionRequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import com.netease.cbgbase.web.BaseWebView;
import com.netease.cbgbase.web.CustomWebActivity;
import com.netease.cbgbase.web.adapter.ConsoleMessage;

import webclient.ResourceRequest;
import webclient.ResourceResponse;
import webclient.ValueCallbackResult;
import webclient.WebEventListener;
import webclient.ChromeClientAdapter.CustomViewCallback;
import webclient.ChromeClientAdapter.FileChooserCallback;

public class DefaultWebListener implements WebViewCallbacks {
    /**
     * Set only by attachWebView; getCurrentUrl tolerates it still being null.
     */
    protected BaseWebView webView;
    protected Activity activity;
    /**
     * Set by attach and read through hasRootFlag by subclasses such as ErrorPageListener.
     */
    protected boolean isAtRoot = false;

    /**
     * Returns an Activity unchanged. Any other ContextWrapper gives back its base context one
     * level down, which need not be an Activity. Every other context comes back as it is.
     */
    private Context unwrapActivity(Context context) {
        if (context instanceof Activity) {
            return context;
        } else if (context instanceof ContextWrapper) {
            return ((ContextWrapper) context).getBaseContext();
        } else {
            return context;
        }
    }

    /**
     * Prefers the stored activity and falls back to the web view's own context only when no
     * activity has been attached.
     */
    protected Context getActivityContext() {
        return activity == null ? unwrapActivity(webView.getContext()) : activity;
    }

    /**
     * Tries three sources in turn and returns the first non-empty one: the web view's last
     * recorded URL, then its current URL, then the key_param_url intent extra for a
     * CustomWebActivity. When all of these are null or empty it returns an empty string, never
     * null.
     */
    public String getCurrentUrl() {
        String url = "";
        if (webView != null) {
            url = webView.getLastUrl();
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        if (webView != null) {
            url = webView.getUrl();
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        if (activity instanceof CustomWebActivity) {
            String backUrl = activity.getIntent().getStringExtra("key_param_url");
            if (!TextUtils.isEmpty(backUrl)) {
                return backUrl;
            }
        }
        return "";
    }

    protected String getViewHash(@Nullable View targetView) {
        // Uses the identity hash in hex, for example 1a2b3c, so two views stay distinct even if
        // they override hashCode; a null view yields the text null.
        return targetView != null ? Integer.toHexString(System.identityHashCode(targetView)) : "null";
    }

    protected boolean hasRootFlag() {
        return isAtRoot;
    }

    @Override
    public boolean consumeBackPress() {
        return false;
    }

    @Override
    public void onPageStarted(String url) {

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {

    }

    @Override
    public void onOverScrolled(float density, float slope) {

    }

    @Override
    public ResourceResponse createHelper(ResourceRequest request) {
        return null;
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {

    }

    @Override
    public boolean onJsConfirm(String url, String message, String defaultValue) {
        return false;
    }

    @Override
    public boolean onHandleBack() {
        return false;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onConsoleMessage(ConsoleMessage consoleMessage) {

    }

    @Override
    public void onProgressChanged(int progress) {

    }

    @Override
    public boolean onJsAlert(String url, String message, String defaultValue) {
        return false;
    }

    @Override
    public void onScrollChanged(View v, int l, int t, int oldl, int oldt) {

    }

    @Override
    public View createContainerView() {
        return null;
    }

    @Override
    public void onCreateWindow(ResourceRequest request, ResourceResponse response) {

    }

    @Override
    public void onActivityCreate(Activity activity) {
        // Stores the activity just as attach does but leaves isAtRoot unchanged.
        this.activity = activity;
    }

    @Override
    public void onActivityDestroy() {

    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public AppCompatDelegate getDelegate() {
        return null;
    }

    @Override
    public void attachWebView(BaseWebView webView) {
        // Replaces any earlier web view; ErrorPageListener overrides this to act once both the
        // view and the activity are known.
        this.webView = webView;
    }

    @Override
    public void onLoadResource(ResourceRequest request, WebEventListener eventListener) {

    }

    @Override
    public void onReceivedIcon(String url, Bitmap bitmap) {

    }

    @Override
    public void onTitleReceived(String title) {

    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        return false;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {

    }

    @Override
    public void onHideCustomView() {

    }

    @Override
    public boolean onShowFileChooser(ValueCallbackResult<Uri[]> valueCallback, FileChooserCallback fileChooserParams) {
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu) {

    }

    @Override
    public void attach(Activity activity, boolean isRoot) {
        this.activity = activity;
        this.isAtRoot = isRoot;
    }

    @Override
    public boolean shouldInterceptUrl(String urlString) {
        return false;
    }

    @Override
    public void onPageFinished(String url) {

    }
}
