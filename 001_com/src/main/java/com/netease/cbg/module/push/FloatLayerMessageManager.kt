package com.netease.cbg.module.push

import com.netease.cbg.models.FloatLayerItem
import com.netease.cbgbase.common.ActivityLifecycleHandler
import com.netease.cbgbase.common.ActivityStack
import com.netease.cbgbase.common.LogHelper
import org.json.JSONObject

/**
 * Lays each push message over the top screen while the app is in front, and keeps count of the
 * messages shown; a message reports here when its card is gone.
 */
object FloatLayerMessageManager {
    private const val TAG = "FloatLayerMessageManager"

    private var dismissedCount = 0

    /** A push message, JSON text (see [FloatLayerItem.parse]); not shown while the app is in the back. */
    @JvmStatic
    fun onPushMessage(message: String) {
        val activity = ActivityStack.getInstance().topActivity
        if (activity == null || !ActivityLifecycleHandler.getInstance().isAppForeground) {
            LogHelper.d(TAG, "app not in front, message not shown")
            return
        }
        FloatLayerMessageRender.display(activity, FloatLayerItem.parse(JSONObject(message)))
    }

    fun onMessageDismissed() {
        dismissedCount++
        LogHelper.d(TAG, "message dismissed, total $dismissedCount")
    }
}
