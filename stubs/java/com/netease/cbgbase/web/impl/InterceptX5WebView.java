package com.netease.cbgbase.web.impl;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the web view of the outside X5 (Tencent TBS) SDK, which cannot be had here. Only
 * the members BaseWebView uses are present; no core in this build creates it.
 */
public class InterceptX5WebView extends View {

    public interface OnScrollChangedListener {
        void onScrollChanged(View webView, int x, int y, int oldX, int oldY);
    }

    private OnScrollChangedListener onScrollChangedListener;

    public InterceptX5WebView(Context context) {
        super(context);
    }

    public int getWebScrollX() {
        return getScrollX();
    }

    public int getWebScrollY() {
        return getScrollY();
    }

    public void setX5OnScrollChangedListener(OnScrollChangedListener listener) {
        onScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
