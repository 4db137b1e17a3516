/*
 * Lists coupons in two tabs from user_trade/my_coupons and turns each row into a title and a
 * subtitle.
 */
package com.netease.xyqcbg.activities

import com.netease.cbg.me.MeListActivity
import com.netease.cbg.me.RemoteListBinder
import org.json.JSONObject

/**
 * The user's coupons in the current game: name, threshold and expiry, from user_trade/my_coupons.
 */
class MyCouponActivity : MeListActivity() {

    override fun pageTitle() = "我的优惠券"

    override fun tabNames() = listOf("可使用", "已失效")

    override fun loadTab(index: Int) {
        // Tab 0 asks for valid coupons; any other index asks for invalid ones.
        val status = if (index == 0) "valid" else "invalid"
        binder.load(mProductFactory, "user_trade/my_coupons", mapOf("status" to status), "coupon_list", "暂无优惠券")
    }

    override fun rowText(row: JSONObject): Pair<String, String> {
        val title = row.optString("name") + "  " + RemoteListBinder.priceText(row.optLong("amount"))
        val threshold = row.optLong("threshold")
        // A missing or zero threshold leaves only the expiry; a positive one puts its priceText
        // before it.
        val sub = (if (threshold > 0) "满" + RemoteListBinder.priceText(threshold) + "可用 · " else "") +
            "有效期至 " + row.optString("expire_time")
        return title to sub
    }
}
