/*
 * Shows the message groups as one list through the MeListActivity frame. loadTab loads
 * message/categories whatever index it gets, and rowText turns each row into a title with its
 * unread count over the latest message.
 */
package com.netease.cbg.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.netease.cbg.me.MeListActivity
import org.json.JSONObject

/**
 * The user's messages grouped by kind (trade, system, activity...), each with its unread count and
 * latest text, from message/categories.
 */
class MessageCategoryActivity : MeListActivity() {

    override fun pageTitle() = "消息"

    override fun loadTab(index: Int) {
        binder.load(mProductFactory, "message/categories", emptyMap(), "categories", "暂无消息")
    }

    override fun rowText(row: JSONObject): Pair<String, String> {
        val unread = row.optInt("unread_num")
        // The count is added only when positive. For example, name 交易 with unread_num 3 gives
        // 交易（3）, while 0 leaves the name as it is.
        val title = row.optString("name") + if (unread > 0) "（$unread）" else ""
        return title to row.optString("latest_msg")
    }

    companion object {
        @JvmStatic
        fun openMessageCategoryActivity(context: Context?) {
            // A null context opens nothing.
            context ?: return
            val intent = Intent(context, MessageCategoryActivity::class.java)
            // A context that is not an Activity cannot start an activity in its own task, so
            // NEW_TASK is added.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
