package com.netease.loginapi;

import com.netease.cbg.CbgApp;
import com.netease.cbg.util.TestEnvHelper;

/**
 * The app's environment.
 */
public final class AppEnv {
    private AppEnv() {
    }

    /** Whether the app runs against a test server (see TestEnvHelper). */
    public static boolean isTestEnv() {
        return TestEnvHelper.getInstance().isTestEnv(CbgApp.getContext());
    }
}
