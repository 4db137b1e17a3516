/*
 * Lists the account's roles from user_trade/my_roles and, on a tap, asks user_trade/switch_role
 * for that row's roleid and serverid; success toasts the nickname, sets RESULT_OK and closes.
 */
package com.netease.xyqcbg.activities

import com.netease.cbg.adapter.ChooseRoleAdapter
import com.netease.cbg.me.MeListActivity
import com.netease.cbg.network.CbgAsyncHttpResponseHandler
import org.json.JSONObject

/**
 * The roles the account has logged in with; tapping one makes it the current role
 * (user_trade/switch_role) and closes the page.
 */
class RoleSwitchActivity : MeListActivity() {

    override fun pageTitle() = "切换角色"

    override fun loadTab(index: Int) {
        // Set before binder.load, so the binder holds both the click handler and the adapter when
        // it starts loading the rows.
        binder.onRowClick = { switchRole(it) }
        binder.rowAdapter = ChooseRoleAdapter(this)
        binder.load(mProductFactory, "user_trade/my_roles", emptyMap(), "roles", "暂无角色")
    }

    override fun rowText(row: JSONObject): Pair<String, String> {
        // A row flagged is_current gets the （当前） mark after its nickname; the subtitle joins the
        // server name and the roleid.
        val current = if (row.optBoolean("is_current")) "（当前）" else ""
        return row.optString("nickname") + current to row.optString("server_name") + " · ID " + row.optString("roleid")
    }

    private fun switchRole(row: JSONObject) {
        // Without a product factory no request is sent.
        val product = mProductFactory ?: return
        val params = HashMap<String, String>()
        params["roleid"] = row.optString("roleid")
        params["serverid"] = row.optString("serverid")
        product.Http.get("user_trade/switch_role", params, object : CbgAsyncHttpResponseHandler(this, "切换中") {
            override fun onSuccess(result: JSONObject) {
                showToast("已切换到 " + row.optString("nickname"))
                setResult(RESULT_OK)
                finish()
            }
        })
    }
}
