package com.netease.cbg.activities

import com.netease.cbg.me.MeListActivity
import com.netease.cbg.me.RemoteListBinder
import org.json.JSONObject

/**
 * The user's collected items and browse footprints of the current game. Extras: tab_index_select
 * (1 collect, 2 footprint), is_single_page (only the chosen list, no tabs), tab_name ("price_down"
 * lists only collected items whose price went down), key_is_collect_data_load (load the collect
 * list at once; otherwise it loads when its tab is chosen).
 */
class FavorContainerActivity : MeListActivity() {

    private var collectLoadPending = false

    override fun pageTitle() = if (isSinglePage() && selectedIndex() == 1) "足迹" else "我的收藏"

    override fun tabNames() = if (isSinglePage()) emptyList() else listOf("收藏", "足迹")

    override fun initialTab() = if (isSinglePage()) 0 else selectedIndex()

    private fun isSinglePage() = intent.getBooleanExtra("is_single_page", false)

    /** 0-based: collect 0, footprint 1. */
    private fun selectedIndex() = if (intent.getIntExtra("tab_index_select", 1) == 2) 1 else 0

    override fun loadTab(index: Int) {
        val footprint = if (isSinglePage()) selectedIndex() == 1 else index == 1
        if (footprint) {
            binder.load(mProductFactory, "user_trade/my_footprints", emptyMap(), "equip_list", "暂无浏览记录")
            return
        }
        if (!intent.getBooleanExtra("key_is_collect_data_load", true) && !collectLoadPending) {
            // The first showing of the collect tab waits for the user to choose it again.
            collectLoadPending = true
            binder.show(org.json.JSONArray(), "点击刷新收藏")
            return
        }
        val params = HashMap<String, String>()
        if (intent.getStringExtra("tab_name") == "price_down") {
            params["price_down"] = "1"
        }
        binder.load(mProductFactory, "user_trade/my_collects", params, "equip_list", "暂无收藏")
    }

    override fun rowText(row: JSONObject): Pair<String, String> {
        return row.optString("equip_name") to
            RemoteListBinder.priceText(row.optLong("price")) + " · " + row.optString("server_name")
    }
}
