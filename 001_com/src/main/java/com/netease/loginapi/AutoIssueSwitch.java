package com.netease.loginapi;

import com.netease.cbg.common.DebugHelper;

/**
 * Whether the issue reporter (IssueWaiter: album picks and screenshots) is on: in debug builds.
 */
public class AutoIssueSwitch {
    public static boolean isEnabled() {
        return DebugHelper.isDebugMode();
    }
}
