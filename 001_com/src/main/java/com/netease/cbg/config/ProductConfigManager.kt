package com.netease.cbg.config

import com.netease.cbg.common.ProductFactory

/** Knows the games the app has a config for: findProduct(product) is that game, or null for an unknown one. */
class ProductConfigManager private constructor() {

    fun findProduct(product: String?): ProductFactory? {
        if (product.isNullOrEmpty()) {
            return null
        }
        return ProductFactory.getProduct(product)
    }

    companion object {
        private val sInstance by lazy { ProductConfigManager() }

        @JvmStatic
        fun getInstance(): ProductConfigManager = sInstance
    }
}
