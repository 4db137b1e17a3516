package com.netease.cbg.activities

import android.content.Context
import android.content.Intent
import com.netease.cbg.adapter.RegisterRoleAdapter
import com.netease.cbg.me.MeListActivity
import org.json.JSONObject

/**
 * The roles the user registered for sale, from user_trade/my_registers. Extras: the page title,
 * the source of the visit ("register_list" when opened from a red point) and the card position
 * (2 opens on the register list; other values on the overview).
 */
class MyRegisterActivity : MeListActivity() {

    override fun pageTitle() = intent.getStringExtra(KEY_TITLE) ?: "我的登记"

    override fun tabNames() = listOf("概览", "登记列表")

    override fun initialTab() = if (intent.getIntExtra(KEY_CARD_POS, 0) == 2) 1 else 0

    override fun loadTab(index: Int) {
        val params = HashMap<String, String>()
        params["view"] = if (index == 1) "list" else "overview"
        intent.getStringExtra(KEY_SOURCE)?.let { params["source"] = it }
        binder.rowAdapter = RegisterRoleAdapter(this)
        binder.load(mProductFactory, "user_trade/my_registers", params, "register_list", "暂无登记")
    }

    override fun rowText(row: JSONObject): Pair<String, String> {
        return row.optString("role_name") to row.optString("server_name") + " · " + row.optString("status_desc")
    }

    companion object {
        const val KEY_TITLE = "title"
        const val KEY_SOURCE = "source"
        const val KEY_CARD_POS = "card_pos"

        @JvmStatic
        fun start(context: Context?, title: String?, source: String?, cardPos: Int) {
            context ?: return
            context.startActivity(
                Intent(context, MyRegisterActivity::class.java)
                    .putExtra(KEY_TITLE, title)
                    .putExtra(KEY_SOURCE, source)
                    .putExtra(KEY_CARD_POS, cardPos)
            )
        }
    }
}
