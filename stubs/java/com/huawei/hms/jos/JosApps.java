// Stands in for Huawei HMS's JosApps (game service start-up); there is no HMS Core here, so init
// does nothing.
package com.huawei.hms.jos;

import android.app.Activity;

public class JosApps {

    public static JosAppsClient getJosAppsClient(Activity activity, Object options) {
        return new JosAppsClient();
    }

    public static class JosAppsClient {
        public void init() {
        }
    }
}
