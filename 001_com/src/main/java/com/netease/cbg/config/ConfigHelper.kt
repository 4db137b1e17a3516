package com.netease.cbg.config

import com.netease.cbg.common.ProductFactory

/** Finds the config holders: getAppConfig(product) is that game's config, or null for an unknown game. */
class ConfigHelper private constructor() {

    fun getAppConfig(product: String?): BaseConfig? {
        if (product.isNullOrEmpty()) {
            return null
        }
        return ProductFactory.getProduct(product)?.getConfig()
    }

    /** The app-wide config. */
    fun getGlobalConfig(): ConfigManager = ConfigManager.getInstance()

    companion object {
        private val sInstance by lazy { ConfigHelper() }

        @JvmStatic
        fun instance(): ConfigHelper = sInstance

        @JvmStatic
        fun getInstance(): ConfigHelper = sInstance
    }
}
