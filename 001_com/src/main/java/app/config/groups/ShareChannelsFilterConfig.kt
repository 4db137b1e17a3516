/*
 * Holds filter_share_channel_titles as a list of strings. readChannelTitle reads each array
 * element through optString, which gives an empty string where an index holds no value.
 */
package app.config.groups

import configitem.ListConfigItem
import com.netease.cbg.config.group.ConfigGroup
import com.netease.cbg.config.group.ConfigSource
import org.json.JSONArray

class ShareChannelsFilterConfig(configSource: ConfigSource) : ConfigGroup("share_channels_filter_config", configSource) {

    companion object {
        @JvmStatic
        private fun readChannelTitle(jsonArray: JSONArray, index: Int): String {
            return jsonArray.optString(index)
        }
    }

    /**
     * 取消分享渠道标题name列表
     */
    val shareChannelTitles: ListConfigItem<String> =
        ListConfigItem("filter_share_channel_titles", this, { jsonArray, index -> readChannelTitle(jsonArray, index) })
}
