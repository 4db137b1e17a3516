package com.netease.cbg.module.push

import com.netease.cbgbase.common.LogHelper

/**
 * Keeps count of the push messages shown over the screens; a message reports here when its card
 * is gone.
 */
object FloatLayerMessageManager {
    private const val TAG = "FloatLayerMessageManager"

    private var dismissedCount = 0

    fun onMessageDismissed() {
        dismissedCount++
        LogHelper.h(TAG, "message dismissed, total $dismissedCount")
    }
}
