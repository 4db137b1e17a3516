/*
 * Shows the wallet's payment records as a MeListActivity page. loadTab has the binder request
 * "user_trade/wallet" and read its "records" array. rowText turns each record into a pair:
 * description with signed amount, and its time.
 */
package com.netease.cbg.module.wallet

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.netease.cbg.me.MeListActivity
import com.netease.cbg.me.RemoteListBinder
import org.json.JSONObject

/**
 * The wallet's payments (money in and out, time-card purchases among them), newest first, from
 * the records of user_trade/wallet.
 */
class WalletPaymentsActivity : MeListActivity() {

    override fun pageTitle() = "钱包明细"

    override fun loadTab(index: Int) {
        binder.load(mProductFactory, "user_trade/wallet", emptyMap(), "records", "暂无明细")
    }

    override fun rowText(row: JSONObject): Pair<String, String> {
        val amount = row.optLong("amount")
        // Zero counts as income. For example, amount -1500 gives sign "-" and priceText(1500), so
        // the row reads the desc, two spaces, then "-" and that price text.
        val sign = if (amount >= 0) "+" else "-"
        return row.optString("desc") + "  " + sign + RemoteListBinder.priceText(Math.abs(amount)) to row.optString("time")
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, WalletPaymentsActivity::class.java)
            // A context that is not an Activity has no task to start into, so without this flag
            // startActivity would fail.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
