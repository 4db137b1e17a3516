/*
 * For a given product, returns the can_first_change_game_use_rn flag of the first entry whose
 * product list holds that product, provided that entry's channel list also holds the app channel.
 * A null product or a missing array gives false.
 */
package app.config.groups

import com.netease.cbg.CbgApp
import com.netease.cbg.config.ConfigUtil
import com.netease.cbg.config.group.ConfigGroup
import com.netease.cbg.config.group.ConfigSource

class ReactGreyFunctionConfig(configSource: ConfigSource) : ConfigGroup("react_grey_function", configSource, false, true) {

    fun isEnabledFor(product: String?): Boolean {
        if (product == null) return false
        val array = multiMatchArray ?: return false
        for (i in 0 until array.length()) {
            val child = array.optJSONObject(i)
            val firstChangeRn = child.optBoolean("can_first_change_game_use_rn")
            val productArray = child.optJSONArray("product")
            val channelArray = child.optJSONArray("matched_dispatch_channel_list")
            val productMatch = ConfigUtil.arrayContains(productArray, product)
            val channelMatch = ConfigUtil.arrayContains(channelArray, CbgApp.getChannel())
            if (productMatch && channelMatch) {
                return firstChangeRn
            }

            // 命中Product的情况下提前返回
            if (productMatch) {
                return false
            }
        }
        return false
    }
}
