package com.netease.cbg.activities

import com.netease.cbg.me.MeListActivity
import org.json.JSONObject

/**
 * A list of the user's messages of one message group (the "key_param_groupid" extra, e.g. 2 for
 * the counter-offers), from message.py?act=msg_list; the title comes from "key_title".
 */
class MessageListActivity : MeListActivity() {

    override fun pageTitle(): String = intent.getStringExtra(KEY_TITLE) ?: "消息"

    override fun loadTab(index: Int) {
        val params = HashMap<String, String>()
        params["groupid"] = intent.getIntExtra(KEY_PARAM_GROUPID, 0).toString()
        binder.load(mProductFactory, "message.py?act=msg_list", params, "msg_list", "暂无消息")
    }

    override fun rowText(row: JSONObject): Pair<String, String> {
        return row.optString("title") to (row.optString("content") + "  " + row.optString("create_time"))
    }

    companion object {
        const val KEY_TITLE = "key_title"
        const val KEY_PARAM_GROUPID = "key_param_groupid"
    }
}
