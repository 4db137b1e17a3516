/*
 * Decides whether long-picture sharing applies to a search type. The web switch must be on and the
 * type must appear in the configured string list.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfig
import configitem.ListConfigItem
import org.json.JSONArray

class LongPictureShareConfig(configSource: ConfigSource) : ConfigGroup("long_picture_share_config", configSource) {
    private val isSupportLongPictureWeb = BooleanConfig("is_support_long_picture_web", this)
    //	是否支持web端分享长图 有些搜索暂时先屏蔽长图
    private val supportSearchTypes =
        ListConfigItem("support_search_types", this) { array: JSONArray, i: Int -> array.optString(i) }

    /**
     * An unlisted type gives false. The list is never consulted when the switch is off.
     */
    fun isLongPictureSupportedFor(searchType: String?): Boolean {
        return isSupportLongPictureWeb.value() && supportSearchTypes.contains(searchType)
    }
}
