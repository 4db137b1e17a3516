package com.netease.cbg.react.config

import android.content.Context
import com.netease.cbgbase.common.LogHelper
import java.io.File

/**
 * Where the React Native resources live on disk (one folder per game under [getDir], the JS bundle
 * at its top) and whether a game's resources are being updated.
 */
class ReactConfig private constructor() {

    @Volatile
    private var updating = false

    /** The folder of the React Native resources. */
    fun getDir(context: Context): File = File(context.filesDir, DIR_NAME)

    /** The JS bundle the React Native host runs. */
    fun getBundleFile(context: Context): File = File(getDir(context), BUNDLE_NAME)

    fun setUpdating(updating: Boolean) {
        this.updating = updating
    }

    fun isUpdating(): Boolean = updating

    /** A game's resources were replaced: the running bundle is reloaded. */
    fun onResourceUpdated(product: String, source: String) {
        LogHelper.d(TAG, "resource updated: $product, $source")
        updating = false
        ReactConfigManager.reloadBundle(product, source)
    }

    companion object {
        private const val TAG = "ReactConfig"
        private const val DIR_NAME = "react"
        private const val BUNDLE_NAME = "index.android.bundle"

        @JvmField
        val instance = ReactConfig()
    }
}
