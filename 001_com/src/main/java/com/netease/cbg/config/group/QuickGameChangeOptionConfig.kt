/*
 * Picks another game to offer for a quick switch from the configured game_options JSON objects.
 * Every public accessor reruns the same search. The search needs a logged-in user and returns the
 * first option whose product differs from the current one, is known to ProductConfigManager, and
 * has a non-empty name.
 */
package com.netease.cbg.config.group

import android.text.TextUtils
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.config.ProductConfigManager
import com.netease.cbg.common.AppEnvironment
import configitem.ListConfigItem
import org.json.JSONObject

class QuickGameChangeOptionConfig(configSource: ConfigSource, private val productFactory: ProductFactory) :
    ConfigGroup("quick_game_change_options", configSource) {
    private val gameOptions = ListConfigItem<JSONObject>("game_options", this, ListConfigItem.JSON_OBJECT_CONVERTER)
    private fun findAvailableOption(): JSONObject? {
        // When logged out, no option is found, so all three accessors give null or false.
        if (!AppEnvironment.getInstance().isLogin) {
            return null
        }
        if (gameOptions.datas.isNotEmpty()) {
            for (gameOption in gameOptions.datas) {
                val product = gameOption.optString("product")
                val name = gameOption.optString("name")
                // The current product is skipped. For example, with identifier "ab", an option for
                // "ab" is passed over even if it is known and named.
                if (!TextUtils.equals(product, productFactory.identifier)) {
                    if (ProductConfigManager.getInstance().findProduct(product) != null) {
                        if (!TextUtils.isEmpty(name)) {
                            return gameOption
                        }
                    }
                }
            }
        }
        return null
    }

    fun getOptionProduct(): String? {
        // Each accessor searches again, so product and name match the same option only if config
        // and login state stay unchanged between calls.
        return findAvailableOption()?.optString("product")
    }

    fun getOptionName(): String? {
        return findAvailableOption()?.optString("name")
    }

    fun hasAvailableOption(): Boolean {
        return findAvailableOption() != null
    }
}
