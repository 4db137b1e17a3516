package com.facebook.react;

import android.content.res.Configuration;
import android.os.Bundle;

import com.netease.cbg.react.CbgReactStateHelper;
import com.netease.cbg.react.helper.FoldScreenHelper;

/**
 * The app's base of React Native screens: counts the open React pages, tells the JS side when a
 * fold screen changes size and lets a subclass follow night-mode changes.
 */
public abstract class CbgBaseReactActivity extends ReactActivity {

    private final FoldScreenHelper foldScreenHelper = new FoldScreenHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CbgReactStateHelper.instance.onPageChanged(true);
        foldScreenHelper.init(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        handleNightModeChange(newConfig);
        foldScreenHelper.checkSizeChange(this, newConfig);
    }

    /** Called with each configuration change; a subclass re-applies its night mode here. */
    protected void handleNightModeChange(Configuration newConfig) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CbgReactStateHelper.instance.onPageChanged(false);
    }
}
