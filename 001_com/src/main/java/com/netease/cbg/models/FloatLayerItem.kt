package com.netease.cbg.models

import org.json.JSONObject

/**
 * A push message shown as a float layer over the current screen: its title, its type
 * (popupDataType: 2 an item card, 4 a text message), the item or text it shows and rawExt, the
 * JSON text of its extras (action_url: what a tap opens).
 */
class FloatLayerItem {
    var title: String? = null
    var rawExt: String? = null
    var popupDataType: Int = 0
    var equip: Equip? = null
    var product: String? = null
    var msg: String? = null

    companion object {
        /** A message as the push service sends it: title, popup_data_type, equip, product, msg and ext (the extras object). */
        @JvmStatic
        fun parse(json: JSONObject) = FloatLayerItem().apply {
            title = json.optString("title")
            rawExt = json.optString("ext", "{}")
            popupDataType = json.optInt("popup_data_type")
            equip = Equip.parse(json.optJSONObject("equip"))
            product = json.optString("product")
            msg = json.optString("msg")
        }
    }
}
