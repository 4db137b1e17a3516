package com.netease.cbg.helper

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.netease.cbg.common.ProductFactory

/**
 * The rules of an item's custom description, free or paid.
 */
object DiyDescHelper {

    /** The name of the rules the seller agrees to. */
    @JvmStatic
    fun getContractTitle(product: ProductFactory?, isPayDiy: Boolean): String =
        if (isPayDiy) "《付费自定义描述服务说明》" else "《自定义描述说明》"

    /** A view of the rules, with their name on top when withTitle. */
    @JvmStatic
    fun createDescLayout(context: Context, product: ProductFactory?, isPayDiy: Boolean, withTitle: Boolean): LinearLayout {
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        val rules = mutableListOf<String>()
        if (withTitle) {
            rules.add(getContractTitle(product, isPayDiy))
        }
        rules.add("1. 自定义描述最多100字，提交后需审核，未通过审核的描述不展示。")
        rules.add("2. 描述不得含有联系方式、广告或违规内容。")
        if (isPayDiy) {
            rules.add("3. 每件商品首次提交描述时收取服务费，费用支付后不退还。")
        }
        for (rule in rules) {
            val view = TextView(context)
            view.text = rule
            layout.addView(view)
        }
        return layout
    }
}
