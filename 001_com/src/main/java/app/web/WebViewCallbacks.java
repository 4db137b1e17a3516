/*
 * Declares the events a listener receives from a hosting web activity: attachment to the activity
 * and web view, navigation and loading, JavaScript dialogs, custom views and full screen,
 * permissions, activity results, keys and lifecycle. DefaultWebListener implements each one so
 * that concrete listeners override only what they need.
 */
package app.web;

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

import com.netease.cbgbase.web.BaseWebView;
import com.netease.cbgbase.web.adapter.ConsoleMessage;

import webclient.ResourceRequest;
import webclient.ResourceResponse;
import webclient.ValueCallbackResult;
import webclient.WebEventListener;
import webclient.ChromeClientAdapter.CustomViewCallback;
import webclient.ChromeClientAdapter.FileChooserCallback;

public interface WebViewCallbacks {
    /**
     * DefaultWebListener stores isAtRoot, and ErrorPageListener uses it to decide whether the
     * error page is built.
     */
    void attach(Activity activity, boolean isAtRoot);


    /**
     * DefaultWebListener and UrlJumpHandler return false for every URL.
     */
    boolean shouldInterceptUrl(String urlString);

    boolean consumeBackPress();

    void onScrollChanged(View webView, int l, int t, int oldl, int oldt);

    boolean onJsAlert(String url, String message, String defaultValue);

    boolean onJsConfirm(String url, String message, String defaultValue);

    ResourceResponse createHelper(ResourceRequest request);

    boolean onHandleBack();

    void onPause();

    void onLoadResource(ResourceRequest url, WebEventListener helper);

    void onPageStarted(String url);

    void onPageFinished(String url);

    @Deprecated
    void onReceivedError(int code, String message, String url);

    void onTitleReceived(String title);

    void onReceivedIcon(String str, Bitmap bitmap);

    void onCreateOptionsMenu(Menu menu);

    void onProgressChanged(int i);

    void onConsoleMessage(ConsoleMessage consoleMessage);

    void onConfigurationChanged(@NonNull Configuration newConfig);

    void onOverScrolled(float x, float y);

    void onCreateWindow(ResourceRequest src, ResourceResponse target);

    boolean onShowFileChooser(ValueCallbackResult<Uri[]> filePathCallback, FileChooserCallback fileChooserParams);

    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onPermissionRequest(@NonNull PermissionRequest request);

    /**
     * FullscreenVideoHelper returns a full-size FrameLayout here; DefaultWebListener returns null.
     */
    View createContainerView();

    /**
     * FullscreenVideoHelper keeps the callback and calls onCustomViewHidden when it leaves full
     * screen.
     */
    void onShowCustomView(View view, CustomViewCallback callback);

    void onHideCustomView();

    @Deprecated
    void onActivityCreate(Activity activity);

    void onActivityDestroy();

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    boolean onKeyUp(int keyCode, KeyEvent event);

    AppCompatDelegate getDelegate();

    /**
     * ErrorPageListener relies on attach having run before this, since it checks the activity and
     * root flag here.
     */
    void attachWebView(BaseWebView webView);
}
