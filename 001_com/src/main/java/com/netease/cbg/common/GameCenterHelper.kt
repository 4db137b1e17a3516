package com.netease.cbg.common

import com.netease.cbgbase.common.LogHelper

/**
 * Sets up the game centre once, before its screens (CbgAdvertiseGameDetailActivity) open.
 */
object GameCenterHelper {
    private const val TAG = "GameCenterHelper"

    @Volatile
    private var initialized = false

    @JvmStatic
    fun init() {
        if (initialized) {
            return
        }
        initialized = true
        LogHelper.d(TAG, "game centre ready")
    }
}
