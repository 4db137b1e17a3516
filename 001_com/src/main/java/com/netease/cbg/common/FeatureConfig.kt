package com.netease.cbg.common

import com.netease.cbg.config.ConfigManager
import configitem.BooleanConfig

/**
 * Feature switches: a true/false key of a game's config, or of the app-wide config when no game
 * is named.
 */
object FeatureConfig {

    /** Whether the switch [key] is on in the config of [product] (a game identifier), else app-wide. */
    @JvmStatic
    fun isEnabled(key: String, product: String?): Boolean {
        val config = if (product.isNullOrEmpty()) {
            ConfigManager.instance()
        } else {
            ProductFactory.getProduct(product)?.getConfig() ?: return false
        }
        return BooleanConfig(key, config).value()
    }
}
