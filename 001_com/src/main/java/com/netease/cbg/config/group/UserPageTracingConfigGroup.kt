/*
 * Decides whether a page URL is on a tracing white list. The list comes from the white_list_match
 * array, with each element turned into a PathItem through JSON. isWhiteListed then matches a URL's
 * path and act value against those items.
 */
package com.netease.cbg.config.group

import android.net.Uri
import configitem.ListConfigItem
import com.netease.cbgbase.utils.JsonUtils
import com.netease.cbgbase.utils.json.CbgKeep
import org.json.JSONArray

class UserPageTracingConfigGroup(configSource: ConfigSource) : ConfigGroup("user_page_tracing_config", configSource) {
    @CbgKeep
    class PathItem {
        var path: String = ""
        /**
         * A null or empty act list makes the item match any act for its path.
         */
        var act: List<String>? = emptyList()
    }

    companion object {
        private fun parsePathItem(array: JSONArray, i: Int): PathItem {
            return JsonUtils.fromJson(
                array.optJSONObject(i).toString(),
                PathItem::class.java
            )
        }
    }

    private val whiteListItems = ListConfigItem(
        key = "white_list_match",
        configGroup = this,
        parser = Companion::parsePathItem
    )

    fun isWhiteListed(url: String, params: Map<String, String>): Boolean {
        kotlin.runCatching {
            val uri = Uri.parse(url)
            // 参数中没有 act 时取 url 上的 act
            val act = params["act"].takeUnless { it.isNullOrEmpty() } ?: uri.getQueryParameter("act")
            whiteListItems.datas.forEach { item ->
                val itemAct = item.act
                if (item.path == uri.path && (itemAct.isNullOrEmpty() || itemAct.contains(act))) {
                    // This is a non-local return out of isWhiteListed, allowed because both
                    // runCatching and forEach are inline.
                    return true
                }
            }
        }
        return false
    }
}
