/*
 * Loads the subscription list from user_trade/my_subscribes in a single tab and shows each entry
 * by name with its description.
 */
package com.netease.xyqcbg.activities

import android.app.Activity
import android.content.Intent
import com.netease.cbg.me.MeListActivity
import org.json.JSONObject

/**
 * The user's saved searches (subscriptions) and how many new items each has, from
 * user_trade/my_subscribes.
 */
class MySubscribeActivity : MeListActivity() {

    override fun pageTitle() = "我的订阅"

    override fun loadTab(index: Int) {
        binder.load(mProductFactory, "user_trade/my_subscribes", emptyMap(), "subscribe_list", "暂无订阅")
    }

    override fun rowText(row: JSONObject): Pair<String, String> {
        val newNum = row.optInt("new_num")
        // The count is appended only when positive; e.g. new_num 3 adds " · 新上架 3", while 0 or a
        // missing field adds nothing.
        val sub = row.optString("desc") + if (newNum > 0) " · 新上架 $newNum" else ""
        return row.optString("name") to sub
    }

    companion object {
        @JvmStatic
        fun show(activity: Activity?) {
            // A null activity opens nothing.
            activity ?: return
            activity.startActivity(Intent(activity, MySubscribeActivity::class.java))
        }
    }
}
