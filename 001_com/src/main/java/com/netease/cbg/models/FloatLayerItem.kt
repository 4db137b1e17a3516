package com.netease.cbg.models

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
}
