/*
 * Shows the user's items in two tabs through MeListActivity. Each tab load asks
 * user_trade/my_equips for one status, and rowText puts the item name over its price text and
 * server. start opens the screen on a chosen tab.
 */
package com.netease.cbg.activities

import android.content.Context
import android.content.Intent
import com.netease.cbg.me.MeListActivity
import com.netease.cbg.me.RemoteListBinder
import org.json.JSONObject

/**
 * The user's own items: on sale (tab 0) and waiting to be listed (tab 1), from
 * user_trade/my_equips.
 */
class MyEquipActivity : MeListActivity() {

    override fun pageTitle() = "我的出售"

    override fun tabNames() = listOf("出售中", "待上架")

    /**
     * The tab comes straight from the KEY_TAB extra, 0 when it is missing.
     */
    override fun initialTab() = intent.getIntExtra(KEY_TAB, 0)

    override fun loadTab(index: Int) {
        // Only index 1 asks for unlisted items; every other index asks for onsale.
        val status = if (index == 1) "unlisted" else "onsale"
        binder.load(mProductFactory, "user_trade/my_equips", mapOf("status" to status), "equip_list", "暂无物品")
    }

    override fun rowText(row: JSONObject): Pair<String, String> {
        // The second line reads as price text, then " · ", then the server name.
        return row.optString("equip_name") to
            RemoteListBinder.priceText(row.optLong("price")) + " · " + row.optString("server_name")
    }

    companion object {
        const val KEY_TAB = "key_tab_index"

        @JvmStatic
        fun start(context: Context?, tab: Int) {
            // A null context opens nothing.
            context ?: return
            context.startActivity(Intent(context, MyEquipActivity::class.java).putExtra(KEY_TAB, tab))
        }
    }
}
