package com.netease.loginapi;

import com.netease.cbg.CbgApp;
import com.netease.cbg.util.TestEnvHelper;

/**
 * The app's environment (obfuscated name kept).
 */
public final class v20 {
    private v20() {
    }

    /** Whether the app runs against a test server (see TestEnvHelper). */
    public static boolean h() {
        return TestEnvHelper.getInstance().isTestEnv(CbgApp.getContext());
    }
}
