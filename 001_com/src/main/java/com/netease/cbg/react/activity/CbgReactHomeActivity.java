package com.netease.cbg.react.activity;

import android.os.Bundle;

import com.facebook.react.CbgBaseReactActivity;
import com.facebook.react.ReactActivityDelegate;

/**
 * The home screen when it is a React Native page: the component and its launch options come from
 * the launching intent (KEY_COMPONENT_NAME, KEY_LAUNCH_OPTIONS).
 */
public class CbgReactHomeActivity extends CbgBaseReactActivity {

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, "") {
            @Override
            protected Bundle getLaunchOptions() {
                return getIntent().getBundleExtra("KEY_LAUNCH_OPTIONS");
            }

            @Override
            public String getMainComponentName() {
                String componentName = getIntent().getStringExtra("KEY_COMPONENT_NAME");
                return componentName == null ? "" : componentName;
            }
        };
    }
}
