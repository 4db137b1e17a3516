/*
 * bindActivity starts a coroutine in the activity's lifecycleScope that takes intents from the
 * channel one at a time and dispatches them in handle. The Init intent loads the bargain info and
 * stores the price, the lowest price and the discounts, which later intents rely on. A price edit
 * is checked and rated, a discount fills in the price, and submit posts the offer. Each result is
 * pushed to viewState as a new BargainState.
 */
package com.netease.cbg.mvi.model

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.state.ScreenState
import bargain.BargainState
import com.netease.cbg.R
import com.netease.cbg.activities.XyqNewBargainActivity
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.models.Equip
import com.netease.cbg.network.CbgAsyncHttpResponseHandler
import com.netease.cbg.util.PriceFormatter
import com.netease.cbgbase.utils.ToastUtils
import com.netease.loginapi.MeTabEvents
import com.netease.xyqcbg.model.BargainInfoEntity
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import org.json.JSONObject
import skin.ClientFlags
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The counter-offer page's logic: loads the order's bargain info (bargain.py?act=get_bargain_info),
 * turns each intent of the page into the state it draws, and sends the offer
 * (bargain.py?act=add_bargain). Prices are in fen; the page's text is in yuan.
 */
class BargainViewModel(private var activity: XyqNewBargainActivity) {
    val viewState = MutableLiveData<BargainState>()
    /**
     * Unlimited capacity means sending never suspends or drops. Intents queue until a loop started
     * by bindActivity reads them.
     */
    val intentChannel = Channel<ScreenState>(Channel.UNLIMITED)
    var gameOrdersn: String? = null
        private set
    private var serverid = 0
    private var product: ProductFactory? = null
    /**
     * These stay 0 until the info loads. With totalPriceFen at 0, checkPrice rejects any positive
     * offer: 100 >= 0 gives "还价需低于售价".
     */
    private var totalPriceFen = 0L
    private var minPriceFen = 0L
    private var discounts: List<Double> = emptyList()

    /** Handles the intents sent by activity while it lives. */
    fun bindActivity(activity: XyqNewBargainActivity) {
        this.activity = activity
        // The loop ends when the activity's lifecycle scope is cancelled. Calling bindActivity
        // again starts another loop that takes intents from the same channel.
        activity.lifecycleScope.launch {
            for (intent in intentChannel) {
                handle(intent)
            }
        }
    }

    private fun handle(intent: ScreenState) {
        when (intent) {
            ScreenState.Init -> init(intent)
            ScreenState.PriceChanged -> priceChanged(toFen(intent.text?.toString()))
            ScreenState.SelectDiscount -> selectDiscount(intent.selectedIndex ?: -1)
            ScreenState.ClearPrice -> viewState.value = BargainState(priceText = "", selectedDiscountIndex = -1)
            ScreenState.SubmitBargain -> submit(toFen(intent.text?.toString()))
            else -> Unit
        }
    }

    private fun init(intent: ScreenState) {
        val bargainInfo = intent.intent?.getParcelableExtra<BargainInfoEntity>("bargain_info_entity")
        val equip = intent.intent?.getParcelableExtra<Equip>("key_equip")
        gameOrdersn = bargainInfo?.game_ordersn ?: equip?.game_ordersn
        // serverid falls back to 0 when neither extra has one, and a missing order number is sent
        // as "".
        serverid = bargainInfo?.serverid ?: equip?.serverid ?: 0
        product = intent.product
        val params = mapOf("act" to "get_bargain_info", "game_ordersn" to (gameOrdersn ?: ""), "serverid" to "$serverid")
        product?.Http?.get("bargain.py", params, object : CbgAsyncHttpResponseHandler(activity, "加载中...") {
            override fun onSuccess(result: JSONObject) {
                // A reply without "bargain_info" leaves the state and the activity unchanged.
                val info = result.optJSONObject("bargain_info") ?: return
                showInfo(info)
                activity.showBargainInfo(info)
            }
        })
    }

    private fun showInfo(info: JSONObject) {
        totalPriceFen = info.optLong("price")
        minPriceFen = info.optLong("min_price")
        val discountArray = info.optJSONArray("discounts")
        discounts = (0 until (discountArray?.length() ?: 0)).map { discountArray!!.getDouble(it) }
        viewState.value = BargainState(
            equipName = info.optString("equip_name"),
            clearIconVisibility = View.GONE,
            totalPriceFen = totalPriceFen,
            gradeText = info.optString("grade_desc"),
            priceHint = "最低可出价¥" + PriceFormatter.fen2yuan(minPriceFen),
            bargainNumText = "已有" + info.optInt("bargain_num") + "人还价",
            equipImageUrl = info.optString("icon").ifEmpty { null },
            bargainMsg = info.optString("bargain_msg"),
            bargainSubMsg = info.optString("bargain_sub_msg"),
            remainCountText = "剩余还价次数：" + info.optInt("remain_count"),
            discountList = discounts,
            selectedDiscountIndex = -1
        )
        // The offer button stays disabled until a valid price is entered.
        activity.updatableBargainButton(false)
    }

    /** Why fen can't be offered, or null when it can: above 0, under the price, at least the lowest. */
    fun checkPrice(fen: Long?): String? = when {
        fen == null || fen <= 0 -> "请输入还价金额"
        fen >= totalPriceFen -> "还价需低于售价"
        // With a total of 10000 and a minimum of 6000: null or 0 asks for an amount, 10000 must be
        // lower, 5999 is below the minimum, and 8000 returns null.
        fen < minPriceFen -> "还价不能低于¥" + PriceFormatter.fen2yuan(minPriceFen)
        else -> null
    }

    private fun priceChanged(fen: Long?) {
        val error = checkPrice(fen)
        activity.updatableBargainButton(error == null, fen ?: 0)
        if (fen == null) {
            viewState.value = BargainState(clearIconVisibility = View.GONE, oddsText = "", oddsPriceTips = "")
            return
        }
        // The nearer the offer is to the price, the likelier the seller takes it.
        val ratio = fen.toDouble() / totalPriceFen
        val (odds, color) = when {
            error != null -> "" to R.color.textGrayColor
            ratio >= 0.9 -> "成功率较高" to R.color.main_green
            ratio >= 0.8 -> "成功率一般" to R.color.colorPrimary
            else -> "成功率较低" to R.color.textGrayColor
        }
        viewState.value = BargainState(
            clearIconVisibility = View.VISIBLE, oddsText = odds,
            oddsTextColor = ClientFlags.getColor(activity, color), oddsPriceTips = error ?: ""
        )
    }

    private fun selectDiscount(index: Int) {
        val discount = discounts.getOrNull(index) ?: return
        // An index outside the list returns before any state change. For example, total 12345 fen
        // at 0.85 gives 10493.25, which rounds half-up to 10493 fen, shown as yuan.
        val fen = BigDecimal(totalPriceFen).multiply(BigDecimal.valueOf(discount)).setScale(0, RoundingMode.HALF_UP)
        viewState.value = BargainState(priceText = PriceFormatter.fen2yuan(fen.toLong()), selectedDiscountIndex = index)
    }

    private fun submit(fen: Long?) {
        val error = checkPrice(fen)
        if (error != null) {
            ToastUtils.show(activity, error)
            return
        }
        // The price is sent in fen. On success the change is broadcast and the page closes;
        // failures fall to the handler's default toast.
        val params = mapOf("act" to "add_bargain", "game_ordersn" to (gameOrdersn ?: ""), "serverid" to "$serverid", "price" to "$fen")
        product?.Http?.post("bargain.py", params, object : CbgAsyncHttpResponseHandler(activity, "提交中...") {
            override fun onSuccess(result: JSONObject) {
                ToastUtils.show(activity, "还价成功，请等待卖家回复")
                BikeHelper.post(MeTabEvents.BARGAIN_DATA_CHANGED)
                activity.finish()
            }
        })
    }

    private fun toFen(yuan: String?): Long? = try {
        // "12.345" becomes 1234.5, cut down to 1234 fen. "-5" becomes -500, which checkPrice
        // rejects. Text that is not a number throws and yields null.
        if (yuan.isNullOrEmpty()) null else BigDecimal(yuan).movePointRight(2).setScale(0, RoundingMode.DOWN).toLong()
    } catch (e: NumberFormatException) {
        null
    }
}
