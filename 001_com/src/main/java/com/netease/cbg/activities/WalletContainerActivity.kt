/*
 * Shows the current game's wallet as a list page. loadTab asks user_trade/wallet for the wallet,
 * puts the formatted balance into the title and hands the records array to the shared binder.
 * rowText turns each record into a pair of a description with a signed amount and the record's
 * time.
 */
package com.netease.cbg.activities

import com.netease.cbg.me.MeListActivity
import com.netease.cbg.me.RemoteListBinder
import com.netease.cbg.network.CbgAsyncHttpResponseHandler
import org.json.JSONObject

/**
 * The wallet of the current game: balance (total, free, in checking) in the title and the
 * wallet's records below, from user_trade/wallet.
 */
class WalletContainerActivity : MeListActivity() {

    override fun pageTitle() = "我的钱包"

    override fun loadTab(index: Int) {
        // Without a game's factory nothing is requested.
        val product = mProductFactory ?: return
        product.Http.get("user_trade/wallet", HashMap(), object : CbgAsyncHttpResponseHandler(this) {
            override fun onSuccess(result: JSONObject) {
                setTitle("我的钱包  " + RemoteListBinder.priceText(result.optLong("wallet_balance")))
                // A response with no records passes an empty array instead of null.
                binder.show(result.optJSONArray("records") ?: org.json.JSONArray(), "暂无记录")
            }
        })
    }

    override fun rowText(row: JSONObject): Pair<String, String> {
        val amount = row.optLong("amount")
        // The sign is written separately and priceText gets the absolute value. For example,
        // amount -1500 gives desc, two spaces, "-" and priceText(1500). An amount of zero counts
        // as "+".
        val sign = if (amount >= 0) "+" else "-"
        return row.optString("desc") + "  " + sign + RemoteListBinder.priceText(Math.abs(amount)) to row.optString("time")
    }
}
