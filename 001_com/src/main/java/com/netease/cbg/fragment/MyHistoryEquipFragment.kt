package com.netease.cbg.fragment

import com.netease.cbg.me.MeListFragment
import com.netease.cbg.me.RemoteListBinder
import org.json.JSONObject

/**
 * The items the user has bought (paid orders) in the current game, from
 * user_info.py act=get_user_trade_record.
 */
class MyHistoryEquipFragment : MeListFragment() {

    override fun pageTitle() = "我买到的"

    override fun load() {
        binder.load(mProductFactory, "user_info.py?act=get_user_trade_record", emptyMap(), "records", "暂无购买记录")
    }

    override fun rowText(row: JSONObject): Pair<String, String> {
        return row.optString("equip_name") to
            RemoteListBinder.priceText(row.optLong("price")) + " · " + row.optString("create_time")
    }
}
