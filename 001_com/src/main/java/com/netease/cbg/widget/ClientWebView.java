/*
 * Hosts a game's local pages and bridges page script to the app. The constructor enables
 * JavaScript and registers the view itself as the "client" object. callMethod parses the JSON
 * arguments on the calling thread and posts the call to the main looper, where the current
 * listener receives it. loadFile turns a game-relative path into a file URL from the static file
 * store, and setOnPageFinished reports finished loads.
 */
package com.netease.cbg.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.netease.cbgbase.staticfiles.StaticFileManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebView for the games' local pages. The page calls the app through
 * window.client.callMethod(name, jsonParams); the call reaches OnJsMethodListener on the main
 * thread.
 */
public class ClientWebView extends WebView {

    public interface OnJsMethodListener {
        void onCallMethod(String methodName, JSONObject params);
    }

    public interface OnPageFinishedListener {
        void onPageFinished(WebView view, String url);
    }

    /**
     * Bound to the main looper so that listener calls run on the UI thread; JavascriptInterface
     * methods are invoked off that thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnJsMethodListener mOnJsMethodListener;

    public ClientWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "client");
    }

    @JavascriptInterface
    public void callMethod(final String methodName, String params) {
        JSONObject json = null;
        try {
            json = params == null ? null : new JSONObject(params);
        } catch (JSONException e) {
            // Arguments that are no JSON object reach the listener as none.
        }
        final JSONObject args = json;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the posted task runs, so a call made while no listener
                // is set is dropped.
                if (mOnJsMethodListener != null) {
                    mOnJsMethodListener.onCallMethod(methodName, args);
                }
            }
        });
    }

    public void setOnJsMethodListener(OnJsMethodListener listener) {
        mOnJsMethodListener = listener;
    }

    public void setOnPageFinished(final OnPageFinishedListener listener) {
        // Installs a new WebViewClient, which replaces any client set before.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                listener.onPageFinished(view, url);
            }
        });
    }

    /** Loads path ("identifier/www/file") from the static files of the game identifier. */
    public void loadFile(String path, String identifier) {
        // Strips the leading "identifier/": path "g1/www/index.html" with identifier "g1" gives
        // "www/index.html". Any other path is passed on unchanged.
        String name = path.startsWith(identifier + "/") ? path.substring(identifier.length() + 1) : path;
        loadUrl(Uri.fromFile(StaticFileManager.getInstance().getFile(identifier, name)).toString());
    }

    public View getClientRootView() {
        return this;
    }
}
