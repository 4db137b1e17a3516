/*
 * Shows an order that the buyer wants a friend to pay, and runs the WeChat share flow for it. The
 * Order arrives as a Parcelable extra and onCreate binds the views. Every onResume asks the server
 * for the order again, so the countdown, price, status text and equipment card follow the server.
 * The pay button asks again through PayForOtherShareCallback. Only a payable result leads to
 * PayForOtherUrlCallback fetching the share URL and then loading the equipment icon. The equip
 * field is filled only from these replies, so any code that reads it runs after an order-info
 * reply.
 */
package com.netease.cbg.activities

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import com.netease.cbg.R
import com.netease.cbg.common.ClickTracker
import com.netease.cbg.http.cbgapi.OrderApi
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbg.models.Order
import com.netease.cbg.util.GlobalConfig
import com.netease.cbg.util.AreaServerFormatter
import com.netease.cbg.util.PackageUtil
import com.netease.cbg.viewholder.EquipViewHolder
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.utils.JsonUtils
import com.netease.cbgbase.utils.ToastUtil
import com.netease.cbgbase.utils.ViewClickUtil
import com.netease.cbgbase.widget.PriceTextView
import com.netease.ps.unisharer.ShareAction
import com.netease.ps.unisharer.ShareContent
import com.netease.ps.unisharer.WeChatSharer
import com.netease.xyqcbg.activities.OrderConfirmActivity
import com.netease.xyqcbg.net.HttpCallback

import org.json.JSONObject

import router.EquipDetailRouter

import theme.DarkModeChecker
import tracking.ClickEvents

class OrderSubstitutePaymentActivity : CbgBaseActivity() {
    /**
     * Holds the hook checked at the top of each method in this class. When thunder is non-null and
     * ThunderUtil.canDrop returns true for the method's arguments and id, the call goes to
     * ThunderUtil.drop or dropVoid and the body below is skipped. Otherwise ThunderUtil.canTrace
     * is called with the same id and the method runs normally. The nested callbacks keep their own
     * thunder fields and gate the same way.
     */
    companion object {
        @JvmField
        var thunder: Thunder? = null

        /**
         * Static entry point for Java callers. Past its gate it only hands off to
         * launchPaymentPage, so both paths start the screen the same way.
         */
        @JvmStatic
        fun startActivity(context: Context, order: Order) {
            if (thunder != null) {
                val thunderParams = arrayOf<Any>(context, order)
                val paramsTypes = arrayOf<Class<*>?>(
                    Context::class.java,
                    Order::class.java
                )
                var canExecute = ThunderUtil.canDrop(
                    thunderParams,
                    paramsTypes,
                    null,
                    thunder,
                    true,
                    334
                )
                if (canExecute) {
                    ThunderUtil.dropVoid(thunderParams, paramsTypes, null, thunder, true, 334)
                    return
                }
            }
            ThunderUtil.canTrace(334)
            launchPaymentPage(context, order)
        }

        fun launchPaymentPage(context: Context, order: Order) {
            if (thunder != null) {
                val thunderParams = arrayOf<Any>(context, order)
                val paramsTypes = arrayOf<Class<*>?>(
                    Context::class.java,
                    Order::class.java
                )
                var canExecute = ThunderUtil.canDrop(
                    thunderParams,
                    paramsTypes,
                    this,
                    thunder,
                    false,
                    339
                )
                if (canExecute) {
                    ThunderUtil.dropVoid(thunderParams, paramsTypes, this, thunder, false, 339)
                    return
                }
            }
            ThunderUtil.canTrace(339)
            val args = Bundle()
            // The "order" key must match the one readOrderExtra reads with getParcelableExtra, or
            // the new screen shows an error toast and finishes.
            args.putParcelable("order", order)
            val intent = Intent(context, OrderSubstitutePaymentActivity::class.java)
            intent.putExtras(args)
            context.startActivity(intent)
        }

        /**
         * Opens the store details page for packageName through an ACTION_VIEW intent.
         */
        fun openMarket(context: Context, packageName: String) {
            if (thunder != null) {
                val thunderParams = arrayOf<Any>(context, packageName)
                val paramsTypes = arrayOf<Class<*>?>(
                    Context::class.java,
                    String::class.java
                )
                var canExecute = ThunderUtil.canDrop(
                    thunderParams,
                    paramsTypes,
                    this,
                    thunder,
                    false,
                    340
                )
                if (canExecute) {
                    ThunderUtil.dropVoid(thunderParams, paramsTypes, this, thunder, false, 340)
                    return
                }
            }
            ThunderUtil.canTrace(340)
            val marketUri = Uri.parse("market://details?id=$packageName")
            val marketIntent = Intent(Intent.ACTION_VIEW, marketUri)
            // startActivity throws when no installed app handles the market URI. The exception is
            // logged and swallowed, so the caller gets no signal that nothing opened.
            try {
                context.startActivity(marketIntent)
            } catch (exception: Exception) {
                LogHelper.warn("util_tag", "go to market error")
            }
        }
    }

    /**
     * These views are bound in initView and written by updateOrderState and refreshEquipView, so
     * those methods must not run before onCreate has bound them.
     */
    private lateinit var substitutePaymentButton: Button
    private lateinit var showOrderDetailButton: Button
    private lateinit var orderEquipContainer: FrameLayout
    private lateinit var payLeftTimeDesc: TextView
    private lateinit var orderPrice: PriceTextView
    private lateinit var orderStateDesc: TextView

    private lateinit var shareSender: WeChatSharer
    /**
     * Guards refreshOrder against overlapping status requests. It is set before the request and
     * cleared at the start of onSuccess and when the request ends.
     */
    private var requesting: Boolean = false
    /**
     * Set by readOrderExtra. refreshOrder, the click handlers and both callbacks read
     * orderid_to_epay from it.
     */
    internal lateinit var order: Order
    /**
     * Assigned only inside updateOrderState, from the response's equip object. refreshEquipView,
     * onEquipClick and PayForOtherUrlCallback depend on an order-info reply having arrived first.
     */
    internal lateinit var equip: Equip

    override fun onCreate(savedInstanceState: Bundle?) {
        if (thunder != null) {
            val thunderParams = arrayOf<Any?>(savedInstanceState)
            val paramsTypes = arrayOf<Class<*>?>(Bundle::class.java)
            var canExecute = ThunderUtil.canDrop(
                thunderParams,
                paramsTypes,
                this,
                thunder,
                false,
                323
            )
            if (canExecute) {
                ThunderUtil.dropVoid(thunderParams, paramsTypes, this, thunder, false, 323)
                return
            }
        }
        ThunderUtil.canTrace(323)
        super.onCreate(savedInstanceState)

        // The layout must be set before initView, whose findViewById calls would otherwise find
        // nothing and fail the !! checks.
        setContentView(R.layout.activity_order_substitute_payment)
        setupToolbar()
        title = getString(R.string.title_activity_friend_substitute_payment)

        readOrderExtra()
        initView()
    }

    override fun onResume() {
        if (thunder != null) {
            val thunderParams = arrayOfNulls<Any>(0)
            val paramsTypes: Array<Class<*>>? = null
            var canExecute = ThunderUtil.canDrop(
                thunderParams,
                paramsTypes,
                this,
                thunder,
                false,
                324
            )
            if (canExecute) {
                ThunderUtil.dropVoid(thunderParams, paramsTypes, this, thunder, false, 324)
                return
            }
        }
        ThunderUtil.canTrace(324)
        super.onResume()
        // Asks again on every resume, so returning from the share or detail screens refreshes the
        // status. The requesting flag drops calls made while a request is still pending.
        refreshOrder()
    }

    private fun readOrderExtra() {
        if (thunder != null) {
            val thunderParams = arrayOfNulls<Any>(0)
            val paramsTypes: Array<Class<*>>? = null
            var canExecute = ThunderUtil.canDrop(
                thunderParams,
                paramsTypes,
                this,
                thunder,
                false,
                329
            )
            if (canExecute) {
                ThunderUtil.dropVoid(thunderParams, paramsTypes, this, thunder, false, 329)
                return
            }
        }
        ThunderUtil.canTrace(329)
        // Null when the caller did not use the "order" key from launchPaymentPage. That case shows
        // a toast, logs and finishes instead of assigning order.
        val args = intent.getParcelableExtra<Order>("order")
        if (args == null) {
            ToastUtil.show(this, "订单参数错误")
            LogHelper.error("OrderSubstitutePaymentActivity", "empty order")
            finish()
            return
        }
        order = args
    }

    private fun initView() {
        if (thunder != null) {
            val thunderParams = arrayOfNulls<Any>(0)
            val paramsTypes: Array<Class<*>>? = null
            var canExecute = ThunderUtil.canDrop(
                thunderParams,
                paramsTypes,
                this,
                thunder,
                false,
                327
            )
            if (canExecute) {
                ThunderUtil.dropVoid(thunderParams, paramsTypes, this, thunder, false, 327)
                return
            }
        }
        ThunderUtil.canTrace(327)
        // The !! turns any id missing from activity_order_substitute_payment into a
        // NullPointerException at startup rather than a later failure.
        substitutePaymentButton = findViewById<Button>(R.id.btn_subs_pay_by_friend)!!
        showOrderDetailButton = findViewById<Button>(R.id.btn_subs_pay_show_order_detail)!!
        orderEquipContainer = findViewById<FrameLayout>(R.id.subs_order_equip_container)!!
        payLeftTimeDesc = findViewById<TextView>(R.id.tv_subs_pay_left_time_desc)!!
        orderPrice = findViewById<PriceTextView>(R.id.tv_subs_pay_order_price)!!
        orderStateDesc = findViewById<TextView>(R.id.tv_order_state_desc)!!

        substitutePaymentButton.setOnClickListener(::onSubstitutePayClick)
        // ClickEvents.substitutePayOrderDetail may be null. The safe call then skips tracking,
        // while the click listener below is still set.
        ClickEvents.substitutePayOrderDetail?.bindView(showOrderDetailButton)
        showOrderDetailButton.setOnClickListener(::onShowDetailClick)
    }

    /**
     * Does not share directly. It sends a fresh order-info request, and PayForOtherShareCallback
     * re-renders the status and moves on to the share URL only when the order is still payable, so
     * an expired order is caught before anything is shared.
     */
    private fun onSubstitutePayClick(view: View) {
        if (thunder != null) {
            val thunderParams = arrayOf<Any>(this, view)
            val paramsTypes = arrayOf<Class<*>?>(OrderSubstitutePaymentActivity::class.java, View::class.java)
            var canExecute = ThunderUtil.canDrop(
                thunderParams,
                paramsTypes,
                null,
                thunder,
                true,
                331
            )
            if (canExecute) {
                ThunderUtil.dropVoid(thunderParams, paramsTypes, null, thunder, true, 331)
                return
            }
        }
        ThunderUtil.canTrace(331)
        CbgBaseActivity.ignoreTraceView(view)

        val callback = PayForOtherShareCallback(this, view)
        OrderApi.getOrderInfo(mProductFactory, order.orderid_to_epay, callback)
    }

    private fun onShowDetailClick(view: View) {
        if (thunder != null) {
            val thunderParams = arrayOf<Any>(this, view)
            val paramsTypes = arrayOf<Class<*>?>(OrderSubstitutePaymentActivity::class.java, View::class.java)
            var canExecute = ThunderUtil.canDrop(
                thunderParams,
                paramsTypes,
                null,
                thunder,
                true,
                332
            )
            if (canExecute) {
                ThunderUtil.dropVoid(thunderParams, paramsTypes, null, thunder, true, 332)
                return
            }
        }
        ThunderUtil.canTrace(332)

        // The two detail screens take different extras. The xyq-style screen gets only the order
        // id string; the other screen receives the whole Order parcelable.
        if (mProductFactory.isXyqStyle()) {
            val args = Bundle()
            args.putString("key_orderid_to_epay", order.orderid_to_epay)
            val intent = Intent(context, com.netease.xyqcbg.activities.OrderDetailActivity::class.java)
            intent.putExtras(args)
            context.startActivity(intent)
            return
        }

        val args = Bundle()
        args.putParcelable("extra_order_info", order)
        val intent = Intent(context, OrderDetailActivity::class.java)
        intent.putExtras(args)
        context.startActivity(intent)
    }

    private fun refreshOrder() {
        if (thunder != null) {
            val thunderParams = arrayOfNulls<Any>(0)
            val paramsTypes: Array<Class<*>>? = null
            var canExecute = ThunderUtil.canDrop(
                thunderParams,
                paramsTypes,
                this,
                thunder,
                false,
                325
            )
            if (canExecute) {
                ThunderUtil.dropVoid(thunderParams, paramsTypes, this, thunder, false, 325)
                return
            }
        }
        ThunderUtil.canTrace(325)
        // Skip while a status request is still in flight
        if (requesting) {
            return
        }

        requesting = true
        OrderApi.getOrderInfo(mProductFactory, order.orderid_to_epay, object : HttpCallback(this, true) {
            override fun onSuccess(result: JSONObject) {
                if (thunder != null) {
                    val thunderParams = arrayOf<Any>(result)
                    val paramsTypes = arrayOf<Class<*>?>(JSONObject::class.java)
                    var canExecute = ThunderUtil.canDrop(
                        thunderParams,
                        paramsTypes,
                        this,
                        thunder,
                        false,
                        335
                    )
                    if (canExecute) {
                        ThunderUtil.dropVoid(
                            thunderParams,
                            paramsTypes,
                            this,
                            thunder,
                            false,
                            335
                        )
                        return
                    }
                }
                ThunderUtil.canTrace(335)
                // Cleared before the finishing check, so the flag is reset even when the reply
                // arrives after the screen has closed.
                requesting = false
                // Returns before touching any view once the screen is closing or the callback has
                // no context.
                if (isActivityFinishing || context == null) {
                    return
                }

                // updateOrderState must run first because it assigns equip, which refreshEquipView
                // reads. Its Boolean result is not used here.
                updateOrderState(result)
                refreshEquipView()
            }

            // A failed request clears the guard too, so the next onResume asks again.
            override fun onFinish() {
                super.onFinish()
                requesting = false
            }
        })
    }

    private fun refreshEquipView() {
        if (thunder != null) {
            val thunderParams = arrayOfNulls<Any>(0)
            val paramsTypes: Array<Class<*>>? = null
            var canExecute = ThunderUtil.canDrop(
                thunderParams,
                paramsTypes,
                this,
                thunder,
                false,
                330
            )
            if (canExecute) {
                ThunderUtil.dropVoid(thunderParams, paramsTypes, this, thunder, false, 330)
                return
            }
        }
        ThunderUtil.canTrace(330)
        // Each onResume rebuilds the card, so the old card is removed to keep a single child in
        // the container.
        if (orderEquipContainer.childCount > 0) {
            orderEquipContainer.removeAllViews()
        }

        val equipView: View
        // In xyq style the order-confirm holder is reused and order.price_total is set on it.
        // Otherwise a generic equipment holder is filled from equip, with the same total passed to
        // setPriceFen.
        if (mProductFactory.isXyqStyle()) {
            val viewHolder = OrderConfirmActivity.createOrderConfirmHolder(context, mProductFactory, order, orderEquipContainer, false, false).apply {
                setTotalPrice(order.price_total)
            }
            equipView = viewHolder.mView
        } else {
            val viewHolder = EquipViewHolder.createEquipHolder(orderEquipContainer).apply {
                this.setData(equip)
                this.setPriceFen(order.price_total)
            }
            equipView = viewHolder.mView
        }

        // The tracking binding is optional through the safe call; the click listener is always
        // attached.
        ClickEvents.substitutePayEquip?.bindView(equipView)
        equipView.setOnClickListener(::onEquipClick)
        orderEquipContainer.addView(equipView)
    }

    private fun onEquipClick(view: View) {
        if (thunder != null) {
            val thunderParams = arrayOf<Any>(view, this, view)
            val paramsTypes = arrayOf<Class<*>?>(View::class.java, OrderSubstitutePaymentActivity::class.java, View::class.java)
            var canExecute = ThunderUtil.canDrop(
                thunderParams,
                paramsTypes,
                null,
                thunder,
                true,
                333
            )
            if (canExecute) {
                ThunderUtil.dropVoid(thunderParams, paramsTypes, null, thunder, true, 333)
                return
            }
        }
        ThunderUtil.canTrace(333)
        ViewClickUtil.handleClick(view)

        // In xyq style the detail opens through EquipDetailRouter by serverid and eid, with
        // storage_type in the extras bundle. Other styles hand the whole equip to
        // EquipInfoActivity.
        if (mProductFactory.isXyqStyle()) {
            val args = Bundle()
            args.putInt("key_storage_type", equip.storage_type)
            EquipDetailRouter.showEquipDetail(
                context,
                equip.serverid,
                equip.eid,
                null,
                args
            )
            return
        }
        EquipInfoActivity.showEquip(this, equip)
    }

    /**
     * Renders the status from an order-info response and returns whether the order can still be
     * paid. PayForOtherShareCallback uses this result to decide whether to continue.
     */
    private fun updateOrderState(
        response: JSONObject
    ): Boolean {
        if (thunder != null) {
            val thunderParams = arrayOf<Any>(response)
            val paramsTypes = arrayOf<Class<*>?>(
                JSONObject::class.java
            )
            var canExecute = ThunderUtil.canDrop(
                thunderParams,
                paramsTypes,
                this,
                thunder,
                false,
                326
            )
            if (canExecute) {
                return ThunderUtil.drop(thunderParams, paramsTypes, this, thunder, false, 326) as Boolean
            }
        }
        ThunderUtil.canTrace(326)
        // optLong and optInt give 0 for missing keys. A reply without expire_remain_seconds or
        // order_status therefore falls through to the invalid branch.
        val leftSeconds = response.optLong("expire_remain_seconds")
        val totalPrice = response.optLong("total_price")
        val state = response.optInt("order_status")
        // Replaces equip on every reply, including replies for completed and invalid orders.
        equip = JsonUtils.parse(response.optJSONObject("equip").toString(), Equip::class.java)

        // Status 6 or 2 is checked first and is shown as completed, whatever the remaining time or
        // price.
        if (state == 6 || state == 2) {
            payLeftTimeDesc.visibility = View.INVISIBLE
            orderPrice.visibility = View.INVISIBLE
            orderStateDesc.visibility = View.VISIBLE
            orderStateDesc.text = "订单已完成"
            orderStateDesc.setTextColor(DarkModeChecker.getColor(this, R.color.textColor))
            ToastUtil.show(this, "订单已完成")
            return false
        }
        // Only status 1 with time remaining and a non-negative total counts as payable. For
        // example, 120 seconds, total 5000 and status 1 shows a formatted countdown and the price
        // and returns true. The same order with 0 seconds left drops to the invalid branch.
        if (leftSeconds > 0 && totalPrice >= 0 && state == 1) {
            payLeftTimeDesc.visibility = View.VISIBLE
            orderPrice.visibility = View.VISIBLE
            orderStateDesc.visibility = View.GONE

            payLeftTimeDesc.text = AreaServerFormatter.formatLeftTime(leftSeconds)
            orderPrice.setPriceFen(totalPrice)
            return true
        }
        // Every other combination, including status 1 with no time left, is shown as invalid with
        // a toast.
        payLeftTimeDesc.visibility = View.INVISIBLE
        orderPrice.visibility = View.INVISIBLE
        orderStateDesc.visibility = View.VISIBLE
        orderStateDesc.text = "订单已失效"
        ToastUtil.show(this, "订单已失效")
        return false
    }

    /**
     * Builds a WeChat share action for the payment link. It returns null when the WeChat package
     * is not installed, so the caller can stop there.
     */
    internal fun shareToWeChat(bitmap: Bitmap?, url: String, shareUrl: String): ShareAction? {
        if (thunder != null) {
            val thunderParams = arrayOf<Any?>(bitmap, url, shareUrl)
            val paramsTypes = arrayOf<Class<*>?>(
                Bitmap::class.java,
                String::class.java,
                String::class.java
            )
            var canExecute = ThunderUtil.canDrop(
                thunderParams,
                paramsTypes,
                this,
                thunder,
                false,
                328
            )
            if (canExecute) {
                return ThunderUtil.drop(
                    thunderParams,
                    paramsTypes,
                    this,
                    thunder,
                    false,
                    328
                ) as ShareAction?
            }
        }
        ThunderUtil.canTrace(328)
        if (!PackageUtil.isAppInstalled(context, "com.tencent.mm")) {
            return null
        }

        val icon: Bitmap
        // A null bitmap falls back to the app icon drawable, so the share always has a thumbnail.
        if (bitmap == null) {
            icon = BitmapFactory.decodeResource(resources, R.drawable.app_icon)
        } else {
            icon = bitmap
        }

        // Both url and shareUrl come from the caller; the title and description are fixed.
        val shareContent = ShareContent("")
        shareContent.type = 1
        shareContent.title = "快来帮我付款"
        shareContent.description = "我挑了一个很赞的商品，帮忙付下款吧~"
        shareContent.thumbBitmap = icon
        shareContent.url = url
        shareContent.shareUrl = shareUrl

        // The sharer is built on the application context and kept in shareSender before the action
        // is created.
        shareSender = WeChatSharer(context.applicationContext)
        return shareSender.createShareAction(shareContent, null)
    }

    /**
     * Handles the order-info reply for the pay button. The view is kept only to attach the tracked
     * click.
     */
    class PayForOtherShareCallback(private val activity: OrderSubstitutePaymentActivity, view: View?) : HttpCallback(activity, true) {
        private val view: View? = view

        override fun onSuccess(result: JSONObject) {
            val thunder = thunder
            if (thunder != null) {
                val clsArr = arrayOf<Class<*>>(JSONObject::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(result), clsArr, this, thunder, false, 336)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(result), clsArr, this, Companion.thunder, false, 336)
                    return
                }
            }
            ThunderUtil.canTrace(336)
            // The chain stops here if the screen is closing, or if updateOrderState reports the
            // order as not payable. In that second case the status UI has still been updated.
            if (!this.isActivityFinishing && this.context != null && this.activity.updateOrderState(result)) {
                // The shared PAY_FOR_OTHER_SHARE event is cloned, so the label and order id set
                // here belong to this one tracked click.
                val eventClone = ClickEvents.PAY_FOR_OTHER_SHARE.clone()
                eventClone.setLabel("请微信好友帮我代付")
                eventClone.addParam("orderid_to_epay", this.activity.order.orderid_to_epay)
                ClickTracker.getInstance().trackClick(this.view, eventClone)
                // Next step: request the pay-for-other URL for the same order id, handled by
                // PayForOtherUrlCallback.
                OrderApi.fetchPayForOtherUrl(this.activity.mProductFactory, this.activity.order.orderid_to_epay,
                    PayForOtherUrlCallback(this.activity))
            }
        }

        /**
         * Receives the pay-for-other URL and starts loading the equipment icon for the share. It
         * gates through its own companion thunder.
         */
        class PayForOtherUrlCallback(private val activity: OrderSubstitutePaymentActivity) : HttpCallback(activity, true) {
            override fun onSuccess(result: JSONObject) {
                val thunder = thunder
                if (thunder != null) {
                    val clsArr = arrayOf<Class<*>>(JSONObject::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(result), clsArr, this, thunder, false, 337)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(result), clsArr, this, Companion.thunder, false, 337)
                        return
                    }
                }
                ThunderUtil.canTrace(337)
                // Checked before any toast or image load, so nothing runs for a screen that is
                // closing.
                if (!this.isActivityFinishing && this.context != null) {
                    val payForOtherUrl = result.optString("pay_for_other_url")
                    // A missing or empty pay_for_other_url shows an error toast and ends the flow.
                    if (payForOtherUrl.isNullOrEmpty()) {
                        ToastUtil.show(this.context, "参数异常")
                        return
                    }
                    // equip was set by updateOrderState in the previous step. Without an icon URL
                    // the flow ends with no message.
                    val iconUrl = this.activity.equip.icon ?: return
                    // ShareBitmapCallback receives the activity, the icon URL, the pay-for-other
                    // URL and this callback to carry the share forward.
                    GlobalConfig.loadImage(iconUrl, ShareBitmapCallback(this.activity, iconUrl, payForOtherUrl, this), 500)
                }
            }

            companion object {
                @JvmField
                var thunder: Thunder? = null
            }
        }

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }
    }
}
