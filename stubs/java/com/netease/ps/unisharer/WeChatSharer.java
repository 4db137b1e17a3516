// Stands in for the share SDK com.netease.ps.unisharer (not served to this build): the WeChat
// channel, whose app and SDK are not available here.
package com.netease.ps.unisharer;

import android.content.Context;

public class WeChatSharer {
    public static final String CHANNEL = "wechat";

    public WeChatSharer(Context context) {
    }

    public ShareAction createShareAction(ShareContent content, UniSharer.ShareCallback callback) {
        return new ShareAction(CHANNEL, callback);
    }
}
