// Stands in for the share SDK com.netease.ps.unisharer (not served to this build): one prepared
// share. Without the SDK nothing leaves the app; perform only answers the callback, if any, with
// the SDK's failure code.
package com.netease.ps.unisharer;

public class ShareAction {
    public static final int RESULT_FAILED = 2;

    private final String channel;
    private final UniSharer.ShareCallback callback;

    public ShareAction(String channel, UniSharer.ShareCallback callback) {
        this.channel = channel;
        this.callback = callback;
    }

    public void perform() {
        if (callback != null) {
            callback.onShareResult(channel, RESULT_FAILED);
        }
    }
}
