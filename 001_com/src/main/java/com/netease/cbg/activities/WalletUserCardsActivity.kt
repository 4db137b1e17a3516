package com.netease.cbg.activities

import com.netease.cbg.me.MeListActivity
import org.json.JSONObject

/** The bank cards the user has bound for the wallet, from user_info.py act=get_user_cards. */
class WalletUserCardsActivity : MeListActivity() {

    override fun pageTitle() = "我的银行卡"

    override fun loadTab(index: Int) {
        binder.load(mProductFactory, "user_info.py?act=get_user_cards", emptyMap(), "cards", "暂无绑定的银行卡")
    }

    override fun rowText(row: JSONObject): Pair<String, String> =
        row.optString("bank_name") + "  " + row.optString("card_type") to "尾号 " + row.optString("card_tail")
}
