// Stands in for the NetEase Epay payment SDK's WebViewFragment: a web page with an optional
// title.
package com.netease.epay.sdk.base.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class WebViewFragment extends Fragment {

    private boolean needTitle;
    private String title;
    private String url;
    private boolean isLogin;

    public static WebViewFragment newInstance(boolean isNeedTitle, String titleName, boolean isNeedSecondTitle,
                                              boolean isNeedBack, String url, boolean isLogin) {
        WebViewFragment fragment = new WebViewFragment();
        fragment.needTitle = isNeedTitle;
        fragment.title = titleName;
        fragment.url = url;
        fragment.isLogin = isLogin;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        if (needTitle && !TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(inflater.getContext());
            titleView.setText(title);
            root.addView(titleView);
        }
        WebView webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        return root;
    }
}
