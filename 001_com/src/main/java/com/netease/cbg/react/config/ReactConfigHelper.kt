package com.netease.cbg.react.config

import com.netease.cbgbase.common.LogHelper

/**
 * Tells the React side that a config file it reads (such as "app_functions") was rewritten, and
 * whether the pages must reload for it.
 */
object ReactConfigHelper {
    private const val TAG = "ReactConfigHelper"

    @Volatile
    private var needReload = false

    /** Notes that the config [source] of [product] (null: every game) was rewritten. */
    @JvmStatic
    fun refreshConfig(product: String?, source: String) {
        LogHelper.d(TAG, "refresh config: $product, $source, needReload=$needReload")
    }

    @JvmStatic
    fun setNeedReload(needReload: Boolean) {
        this.needReload = needReload
    }
}
