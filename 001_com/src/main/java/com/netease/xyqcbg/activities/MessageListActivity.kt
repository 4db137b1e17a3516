package com.netease.xyqcbg.activities

import android.os.Bundle
import com.netease.cbg.me.MeListActivity
import org.json.JSONObject

/**
 * A list of the user's messages of the xyq-style games, read from the cgi action of the
 * "key_cgi_act" extra with the query of the "key_cgi_param" bundle (e.g. msg_types 1 for the
 * counter-offers); the title comes from "key_title".
 */
class MessageListActivity : MeListActivity() {

    override fun pageTitle(): String = intent.getStringExtra(KEY_TITLE) ?: "消息"

    override fun loadTab(index: Int) {
        val params = HashMap<String, String>()
        val cgiParam: Bundle? = intent.getBundleExtra(KEY_CGI_PARAM)
        cgiParam?.keySet()?.forEach { key ->
            cgiParam.get(key)?.let { params[key] = it.toString() }
        }
        val act = intent.getStringExtra(KEY_CGI_ACT) ?: DEFAULT_CGI_ACT
        binder.load(mProductFactory, act, params, "msg_list", "暂无消息")
    }

    override fun rowText(row: JSONObject): Pair<String, String> {
        return row.optString("title") to (row.optString("content") + "  " + row.optString("create_time"))
    }

    companion object {
        const val KEY_TITLE = "key_title"
        const val KEY_CGI_PARAM = "key_cgi_param"
        const val KEY_CGI_ACT = "key_cgi_act"
        private const val DEFAULT_CGI_ACT = "message.py?act=msg_list"
    }
}
