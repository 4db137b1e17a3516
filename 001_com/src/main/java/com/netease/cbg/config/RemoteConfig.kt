package com.netease.cbg.config

import com.netease.cbg.common.ProductFactory

/** The games the app knows (products.json): getGameInfo(product) is that game, or null for an unknown one. */
class RemoteConfig private constructor() {

    fun getGameInfo(product: String?): ProductFactory? {
        return ProductConfigManager.getInstance().findProduct(product)
    }

    companion object {
        private val sInstance by lazy { RemoteConfig() }

        @JvmStatic
        fun getInstance(): RemoteConfig = sInstance

        /** Makes sure the game list is read before a game is looked up. */
        @JvmStatic
        fun refreshGameList() {
            ProductFactory.getAll()
        }
    }
}
