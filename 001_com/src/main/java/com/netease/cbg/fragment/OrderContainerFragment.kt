package com.netease.cbg.fragment

import com.netease.cbg.me.MeListFragment
import com.netease.cbg.me.RemoteListBinder
import org.json.JSONObject

/**
 * The user's orders in the current game, newest first, with their payment state, from
 * user_info.py act=my_orders. Argument key_show_in_home: true when shown as a tab of the home
 * screen, where the host owns the title.
 */
class OrderContainerFragment : MeListFragment() {

    override fun pageTitle(): String = if (arguments?.getBoolean(KEY_SHOW_IN_HOME, true) == false) "我的订单" else activity?.title?.toString() ?: "我的订单"

    override fun load() {
        binder.load(mProductFactory, "user_info.py?act=my_orders", mapOf("page" to "1"), "orders", "暂无订单")
    }

    override fun rowText(row: JSONObject): Pair<String, String> {
        val state = if (row.optString("pay_status") == "unpaid") "待支付" else "已支付"
        return row.optString("equip_name") + "  " + RemoteListBinder.priceText(row.optLong("price")) to
            state + " · " + row.optString("create_time")
    }

    companion object {
        const val KEY_SHOW_IN_HOME = "key_show_in_home"
    }
}
