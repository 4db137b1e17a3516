/*
 * Keeps a single text view at the top of the given container that shows the unpaid-order count
 * fetched from the server, and hides it when there is nothing to show. Each refresh() stamps its
 * request with a serial number. A reply may call showTip only while its serial is still the newest
 * and release() has not run, so a slow older reply cannot overwrite a newer one.
 */
package com.netease.cbg.dialog

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.common.LoginInformation
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.network.CbgAsyncHttpResponseHandler
import org.json.JSONObject

/**
 * A tip at the head of the "my trade" area telling how many orders wait for payment. refresh()
 * asks the server again (user_info.py act=my_orders), release() removes the tip and ignores a
 * reply still on its way.
 */
class MyTradeAreaTipHolder(private val context: Context, private val container: ViewGroup) {

    private var tipView: TextView? = null
    private var released = false
    /**
     * Bumped by each request that is sent; a reply whose captured serial no longer matches has
     * been overtaken and is dropped.
     */
    private var requestSerial = 0

    fun refresh() {
        val product = ProductFactory.getCurrent()
        // When released, with no current game or signed out, no request is made and any existing
        // tip is hidden.
        if (released || product == null || !LoginInformation.checkIsLogin()) {
            showTip(0)
            return
        }
        val serial = ++requestSerial
        val params = HashMap<String, String>()
        params["page"] = "1"
        product.Http.get("user_info.py?act=my_orders", params, object : CbgAsyncHttpResponseHandler(context) {
            override fun onSuccess(result: JSONObject) {
                if (!released && serial == requestSerial) {
                    showTip(result.optInt("unpaid_order_num"))
                }
            }
        })
    }

    fun release() {
        released = true
        tipView?.let { container.removeView(it) }
        tipView = null
    }

    private fun showTip(unpaidNum: Int) {
        // Zero or a negative count hides the tip; this includes the 0 that optInt returns for a
        // missing field. A count of 3 shows the formatted string with 3.
        if (unpaidNum <= 0) {
            tipView?.visibility = View.GONE
            return
        }
        // The view is created and put at index 0 on the first positive count, and later calls
        // reuse it, so the container holds at most one tip.
        val view = tipView ?: createTipView().also {
            container.addView(it, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            tipView = it
        }
        view.text = context.getString(R.string.me_unpaid_order_tip, unpaidNum)
        view.visibility = View.VISIBLE
    }

    private fun createTipView(): TextView {
        val density = context.resources.displayMetrics.density
        return TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextColor(context.resources.getColor(R.color.me_text_main))
            setBackgroundResource(R.color.me_tip_bg)
            gravity = Gravity.CENTER_VERTICAL
            // This gives 8 dp left and right and 4 dp top and bottom; at density 3.0 that is 24
            // and 12 px.
            val pad = (8 * density).toInt()
            setPadding(pad, pad / 2, pad, pad / 2)
        }
    }
}
