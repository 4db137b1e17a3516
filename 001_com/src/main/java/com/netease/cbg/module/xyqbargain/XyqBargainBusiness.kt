/*
 * Helper keeps the bargain info, scan action and equip that are set on it, and uses them to build
 * the page's parts. initBargainInfo fills the records list and keeps the price view.
 * updateBargainButton writes into that view, and createOptionsMenu builds the help link from the
 * stored order fields. obtain returns an instance only when a product is given.
 */
package com.netease.cbg.module.xyqbargain

import android.app.Activity
import android.content.Context
import android.view.Menu
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.models.Equip
import com.netease.cbg.util.PriceFormatter
import com.netease.xyqcbg.model.BargainInfoEntity
import com.netease.xyqcbg.statis.action.ScanAction
import org.json.JSONObject

/**
 * The counter-offer page's parts for a game: the user's earlier offers, the price offered and the
 * help menu.
 */
class XyqBargainBusiness private constructor() {
    val helper: Helper? = Helper()

    class Helper {
        private var bargainInfo: BargainInfoEntity? = null
        private var scanAction: ScanAction? = null
        private var equip: Equip? = null
        private var priceDescView: TextView? = null

        fun setBargainInfo(bargainInfo: BargainInfoEntity?) {
            this.bargainInfo = bargainInfo
        }

        fun setScanAction(scanAction: ScanAction?) {
            this.scanAction = scanAction
        }

        fun setEquip(equip: Equip?) {
            this.equip = equip
        }

        /** Shows the price about to be offered, or nothing while it can't be offered. */
        fun updateBargainButton(isAllowed: Boolean, pricingFen: Long) {
            // priceDescView is set only by initBargainInfo, so before that call this does nothing.
            // pricingFen is in fen and is turned into yuan text by fen2yuan.
            priceDescView?.text = if (isAllowed) "出价 ¥" + PriceFormatter.fen2yuan(pricingFen) else ""
        }

        /** Lists the user's earlier offers ("records": price in fen, status_desc) in container. */
        fun initBargainInfo(container: View?, bargainInfo: JSONObject, activity: Activity) {
            priceDescView = container?.findViewById(R.id.tv_bargain_price_desc)
            val records = bargainInfo.optJSONArray("records")
            val rows = ArrayList<String>()
            // A missing "records" array counts as zero rows, so the `!!` below runs only when
            // records is non-null.
            for (i in 0 until (records?.length() ?: 0)) {
                val record = records!!.getJSONObject(i)
                rows.add("¥" + PriceFormatter.fen2yuan(record.optLong("price")) + "  " + record.optString("status_desc"))
            }
            // Without a container or list view the method returns here, having already kept
            // priceDescView. With zero rows the list is hidden.
            val list = container?.findViewById<ListView>(R.id.lv_bargain_records) ?: return
            list.adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1, rows)
            list.visibility = if (rows.isEmpty()) View.GONE else View.VISIBLE
        }

        /** Adds the help item: the bargain help page for this order. */
        fun createOptionsMenu(context: Context, product: ProductFactory, menu: Menu) {
            menu.add("还价说明").setOnMenuItemClickListener {
                // The order number comes from bargainInfo when set, else from equip. A value whose
                // setter was never called reaches addQueryParam as null.
                product.getConfig().h5AppPathConfig.getPrebargainHelpPath().newBuilder()
                    .addQueryParam("game_ordersn", bargainInfo?.game_ordersn ?: equip?.game_ordersn)
                    .addQueryParam("view_loc", scanAction?.value)
                    .open(context)
                true
            }
        }
    }

    companion object {
        @JvmStatic
        fun obtain(product: ProductFactory?): XyqBargainBusiness? = if (product == null) null else XyqBargainBusiness()
    }
}
