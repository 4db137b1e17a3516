// Stands in for the NetEase Epay payment SDK's WebViewActivity: a screen showing its first page
// (a WebViewFragment for the "url" extra unless a subclass gives another).
package com.netease.epay.sdk.base.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class WebViewActivity extends FragmentActivity {

    protected String url;
    protected boolean isNeedTitle = true;
    protected String titleName;
    protected boolean isNeedSecondTitle;
    protected boolean isNeedBack = true;

    public static void launch(FragmentActivity activity, String url, int requestCode) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The SDK records where its screens were opened from; the stand-in keeps no record. */
    public static void initStatckTrace() {
    }

    public Fragment getFirstFragment() {
        return WebViewFragment.newInstance(isNeedTitle, titleName, isNeedSecondTitle, isNeedBack, url, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        titleName = getIntent().getStringExtra("title");
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(container.getId(), getFirstFragment()).commit();
        }
    }
}
