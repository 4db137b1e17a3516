package com.netease.cbg.react.config

import com.netease.cbg.react.CbgReactNativeManager
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.utils.MainHandlerHolder

/**
 * Reloads the JS bundle after new resources are in place. A reload asked for while updates are
 * held back, or while resources are still being written, waits until [BundleResourceHandler]
 * applies it.
 */
object ReactConfigManager {
    private const val TAG = "ReactConfigManager"

    @Volatile
    private var skipUpdate = false

    @Volatile
    private var pendingSource: String? = null

    /** Holds back (true) or lets through (false) bundle reloads. */
    @JvmStatic
    fun setSkipUpdate(skip: Boolean) {
        skipUpdate = skip
    }

    /** Reloads the running bundle after [source] changed the resources of [product] (null: all). */
    @JvmStatic
    fun reloadBundle(product: String?, source: String) {
        if (skipUpdate || ReactConfig.instance.isUpdating()) {
            LogHelper.d(TAG, "reload later: $product, $source")
            pendingSource = source
            return
        }
        pendingSource = null
        LogHelper.d(TAG, "reload: $product, $source")
        MainHandlerHolder.getHandler().post { CbgReactNativeManager.instance.reload() }
    }

    /** Runs a reload that had to wait, once nothing holds it back. */
    @JvmStatic
    fun applyPendingReload() {
        val source = pendingSource ?: return
        reloadBundle(null, source)
    }
}
