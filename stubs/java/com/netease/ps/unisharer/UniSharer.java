// Stands in for the share SDK com.netease.ps.unisharer (not served to this build): the result
// callback of a share.
package com.netease.ps.unisharer;

public class UniSharer {
    public interface ShareCallback {
        void onShareResult(String channel, int result);
    }
}
