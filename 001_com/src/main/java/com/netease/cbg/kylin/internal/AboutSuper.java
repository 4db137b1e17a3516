package com.netease.cbg.kylin.internal;

import com.netease.cbg.activities.AboutActivity;

/**
 * Lets a patch run the setupToolbar that AboutActivity inherits, not the one it overrides.
 */
class AboutSuper {

    static void kylinSuper_setupToolbar(AboutActivity activity) {
        activity.superSetupToolbar();
    }
}
