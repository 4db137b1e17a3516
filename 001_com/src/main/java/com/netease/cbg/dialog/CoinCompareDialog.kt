/*
 * Shows a confirmation dialog for a coin purchase: it summarises an order from a JSON result and
 * offers pay, cancel and add-order-by-count actions. onCreate inflates the layout, and initViews
 * caches the views and routes their clicks to onClick. The host then calls bindOrderData, which
 * fills the texts, picks the title and button visibility, and binds the selected role. Clicks go
 * to listeners the host sets beforehand; cancel first asks for confirmation, then dismisses the
 * dialog before notifying. Each method first offers its call to ThunderUtil under a numeric id and
 * skips its own body when that hook takes it.
 */
package com.netease.cbg.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Role
import com.netease.cbg.models.SaleInfoWrapper
import com.netease.cbg.util.AreaServerFormatter
import com.netease.cbg.util.PriceFormatter
import com.netease.cbg.viewholder.RoleInfoViewHolder
import com.netease.cbgbase.common.BaseDialog
import com.netease.cbgbase.utils.ConfirmDialogs
import org.json.JSONObject
import java.util.Locale

/**
 * role may be null; bindSelectedRole then hides the role section instead of binding it.
 */
class CoinCompareDialog(context: Context, private val role: Role?) : BaseDialog(context), View.OnClickListener {
    /**
     * These views are lateinit and assigned only in initViews, so bindOrderData must not run
     * before onCreate, or Kotlin throws on the first access.
     */
    private lateinit var tvTitle: TextView
    private lateinit var layoutSelectedRole: ViewGroup
    private lateinit var btnCancelOrder: View
    private lateinit var tvBuyName: TextView
    private lateinit var tvTotalNum: TextView
    private lateinit var tvAverage: TextView
    private lateinit var tvTotalPrice: TextView
    private lateinit var llMinUnit: LinearLayout
    private lateinit var llMaxUnit: LinearLayout
    private lateinit var tvMinUnit: TextView
    private lateinit var tvMaxUnit: TextView
    private lateinit var btnAddOrderByNum: Button
    private lateinit var btnPay: Button
    /**
     * Listeners supplied by the host; each may stay null, and then its button click does nothing
     * beyond the dialog's own handling.
     */
    private var payListener: View.OnClickListener? = null
    private var addOrderByNumListener: View.OnClickListener? = null
    private var cancelOrderListener: View.OnClickListener? = null

    private fun bindSelectedRole(layout_selected_role: ViewGroup) {
        // When the shared thunderInstance is set and canDrop accepts this call for id 967,
        // dropVoid receives the same argument and type arrays and the normal body is skipped;
        // every method in the class opens with this check under its own id.
        if (thunderInstance != null && ThunderUtil.canDrop(arrayOf<Any>(layout_selected_role), arrayOf(
                ViewGroup::class.java
            ), this, thunderInstance, false, 967)) {
            ThunderUtil.dropVoid(arrayOf<Any>(layout_selected_role), arrayOf(
                ViewGroup::class.java
            ), this, thunderInstance, false, 967)
            return
        }
        ThunderUtil.canTrace(967)
        if (role == null) {
            layout_selected_role.visibility = View.GONE
        } else {
            // Clearing first drops any views left from an earlier bind before the view holder is
            // created in this container.
            layout_selected_role.removeAllViews()
            layout_selected_role.visibility = View.VISIBLE
            val roleInfoViewHolder = RoleInfoViewHolder.create(layout_selected_role)
            val roleSaleInfoWrapper = SaleInfoWrapper.RoleSaleInfoWrapper(role)
            // With no own description the row shows only the formatted area and server; otherwise
            // it shows the description, a space, the area-server text and a trailing space, e.g.
            // desc "Lv90" gives "Lv90 <area-server> ".
            if (TextUtils.isEmpty(role.desc)) {
                roleSaleInfoWrapper.desc =
                    AreaServerFormatter.formatAreaServer(role.area_name, role.server_name)
            } else {
                roleSaleInfoWrapper.desc = String.format(
                    "%s %s ",
                    role.desc,
                    AreaServerFormatter.formatAreaServer(role.area_name, role.server_name)
                )
            }
            roleInfoViewHolder.bindData(roleSaleInfoWrapper)
        }
    }

    fun initViews() {
        if (thunderInstance != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunderInstance, false, 965)) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunderInstance, false, 965)
            return
        }
        ThunderUtil.canTrace(965)
        tvTitle = this.findViewById(R.id.tv_title)
        layoutSelectedRole = this.findViewById(R.id.layout_selected_role)
        btnCancelOrder = this.findViewById(R.id.btn_cancel_order)
        tvBuyName = this.findViewById(R.id.tv_buy_name)
        tvTotalNum = this.findViewById(R.id.tv_total_num)
        tvAverage = this.findViewById(R.id.tv_average_unit)
        tvTotalPrice = this.findViewById(R.id.tv_total_price)
        llMinUnit = this.findViewById(R.id.ll_min_unit)
        llMaxUnit = this.findViewById(R.id.ll_max_unit)
        tvMinUnit = this.findViewById(R.id.tv_min_unit)
        tvMaxUnit = this.findViewById(R.id.tv_max_unit)
        btnAddOrderByNum = this.findViewById(R.id.btn_add_order_by_num)
        // All three buttons share this dialog as their listener, so onClick dispatches by view id.
        btnAddOrderByNum.setOnClickListener(this)
        btnPay = this.findViewById(R.id.btn_pay)
        btnPay.setOnClickListener(this)
        btnCancelOrder.setOnClickListener(this)
    }

    fun bindOrderData(
        data: JSONObject,
        maxCount: Long,
        canBuyMaxCountOrder: Boolean,
        favorFastOrder: Boolean,
        productFactory: ProductFactory
    ) {
        if (thunderInstance != null && ThunderUtil.canDrop(arrayOf<Any>(
                data,
                java.lang.Long.valueOf(maxCount),
                java.lang.Boolean.valueOf(canBuyMaxCountOrder),
                java.lang.Boolean.valueOf(favorFastOrder),
                productFactory
            ), arrayOf(
                JSONObject::class.java,
                Long::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                ProductFactory::class.java
            ), this, thunderInstance, false, 966)) {
            ThunderUtil.dropVoid(arrayOf<Any>(
                data,
                java.lang.Long.valueOf(maxCount),
                java.lang.Boolean.valueOf(canBuyMaxCountOrder),
                java.lang.Boolean.valueOf(favorFastOrder),
                productFactory
            ), arrayOf(
                JSONObject::class.java,
                Long::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                ProductFactory::class.java
            ), this, thunderInstance, false, 966)
            return
        }
        ThunderUtil.canTrace(966)
        // Names and units come from the product's coin config; data supplies only counts and
        // prices.
        val name = productFactory.config().coinConfig.coinName().stringValue()
        val unitName = productFactory.config().coinConfig.coinUnitName().stringValue()
        val priceUnitName = productFactory.config().coinConfig.priceUnitName().stringValue()
        // optLong yields 0 when sum_equip_count is absent, which then reads as nothing bought.
        val maxCountNum = data.optLong("sum_equip_count")
        tvBuyName.text = String.format("购买%s", productFactory.config().coinConfig.coinName().stringValue())
        // Shows the count in display units by integer division: 25000 raw with a ratio of 10000
        // shows "2(unitName)", and the remainder is dropped.
        tvTotalNum.text = String.format(
            "%s(%s)",
            maxCountNum / productFactory.config().coinConfig.coinUnitRatio().value().toLong(),
            unitName
        )
        // Locale.US fixes the formatting locale; the average price and its unit name are inserted
        // as the server sent them, without reformatting.
        tvAverage.text = String.format(
            Locale.US, "¥%s(%s)",
            data.optString("std_average_price"), data.optString("std_unit_price_name")
        )
        // price_total is a long passed through PriceFormatter, unlike the unit prices, which are
        // inserted as strings.
        val price = "¥" + PriceFormatter.formatPrice(data.optLong("price_total"))
        val minPrice = String.format(
            Locale.US, "¥%s(%s)",
            data.optString("std_min_unit_price"), priceUnitName
        )
        val maxPrice = String.format(
            Locale.US, "¥%s(%s)",
            data.optString("std_max_unit_price"), priceUnitName
        )
        tvTotalPrice.text = price
        // The min and max unit price rows appear only when the config enables a range; otherwise
        // both rows are hidden and their texts are left unchanged.
        if (productFactory.config().coinConfig.showUnitPriceRange().booleanValue()) {
            llMaxUnit.visibility = View.VISIBLE
            llMinUnit.visibility = View.VISIBLE
            tvMinUnit.text = minPrice
            tvMaxUnit.text = maxPrice
        } else {
            llMaxUnit.visibility = View.GONE
            llMinUnit.visibility = View.GONE
        }
        // Equal counts mean the whole requested amount was found: maxCount 500 with
        // sum_equip_count 500 takes this branch, hides add-by-count and asks the user to pay,
        // while 300 against 500 takes the else branch.
        if (maxCount == maxCountNum) {
            btnAddOrderByNum.visibility = View.GONE
            val formatName = productFactory.config().coinConfig.buyerName().stringValue()
            val tips: String
            // A null or empty buyerName falls back to the generic "you" wording instead of naming
            // the buyer.
            if (formatName == null || formatName.isEmpty()) {
                tips = String.format("报～已为您抢到如下%s，是否前去支付？", name)
            } else {
                tips = String.format("报～已为%s抢到如下%s，是否前去支付？", formatName, name)
            }
            tvTitle.text = tips
        } else {
            val tips: String
            // In quantity-first mode the add-by-count button is always hidden; in unit-price-first
            // mode it appears only when canBuyMaxCountOrder allows a larger order.
            if (favorFastOrder) {
                btnAddOrderByNum.visibility = View.GONE
                tips = "已按数量优先原则，为您尽可能低价拼单～"
            } else {
                tips = "已按单价优先原则，在当前可下订单数上限为您低价拼单～"
                if (canBuyMaxCountOrder) {
                    btnAddOrderByNum.visibility = View.VISIBLE
                } else {
                    btnAddOrderByNum.visibility = View.GONE
                }
            }
            tvTitle.text = tips
        }
        // The role section is bound last, after the order texts, on every call.
        bindSelectedRole(layoutSelectedRole)
    }

    override fun onClick(v: View?) {
        if (thunderInstance != null && ThunderUtil.canDrop(arrayOf<Any?>(v), arrayOf(
                View::class.java
            ), this, thunderInstance, false, 968)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(v), arrayOf(
                View::class.java
            ), this, thunderInstance, false, 968)
            return
        }
        ThunderUtil.canTrace(968)
        // A null view yields a null id and falls through every branch, so nothing happens.
        val id = v?.id
        if (id != null && id == R.id.btn_cancel_order) {
            val dialog = this
            // Cancel is not immediate: a confirm dialog asks first, and only the callback passed
            // last leads to onCancelOrderConfirmed with this dialog and the clicked view.
            ConfirmDialogs.showConfirmDialog(
                context,
                "您将取消本次订单",
                "暂不取消",
                "确认取消",
                null,
                DialogInterface.OnClickListener { di, which ->
                    onCancelOrderConfirmed(dialog, v, di, which)
                },
            )
        } else if (id != null && id == R.id.btn_pay) {
            // Pay and add-by-count forward the click unchanged and leave the dialog open;
            // dismissing is up to the listener.
            payListener?.onClick(v)
        } else if (id != null && id == R.id.btn_add_order_by_num) {
            addOrderByNumListener?.onClick(v)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (thunderInstance != null && ThunderUtil.canDrop(arrayOf<Any?>(savedInstanceState), arrayOf(
                Bundle::class.java
            ), this, thunderInstance, false, 964)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(savedInstanceState), arrayOf(
                Bundle::class.java
            ), this, thunderInstance, false, 964)
            return
        }
        ThunderUtil.canTrace(964)
        super.onCreate(savedInstanceState)
        // Back can close the dialog, but a tap outside it cannot.
        this.setCanceledOnTouchOutside(false)
        this.setCancelable(true)
        // The content view must be set before initViews, since findViewById looks up views in the
        // inflated layout.
        this.setContentView(R.layout.dialog_coin_compare)
        this.initViews()
    }

    fun setPayListener(payListener: View.OnClickListener?) {
        this.payListener = payListener
    }

    fun setAddOrderByNumListener(addOrderByNumListener: View.OnClickListener?) {
        this.addOrderByNumListener = addOrderByNumListener
    }

    fun setCancelOrderListener(cancelOrderListener: View.OnClickListener?) {
        this.cancelOrderListener = cancelOrderListener
    }

    companion object {
        /**
         * Shared by every instance and exposed as a Java static field; while it is null, no hook
         * check runs and each method runs its own body.
         */
        @JvmField
        var thunderInstance: Thunder? = null

        /**
         * Static helper, so the confirm callback goes through its own hook id 969; it passes null
         * as the instance and true, unlike the instance methods.
         */
        private fun onCancelOrderConfirmed(
            dialog: CoinCompareDialog,
            v: View?,
            di: DialogInterface,
            which: Int
        ) {
            if (thunderInstance != null && ThunderUtil.canDrop(arrayOf<Any?>(
                    dialog,
                    v,
                    di,
                    Integer.valueOf(which)
                ), arrayOf(
                    CoinCompareDialog::class.java,
                    View::class.java,
                    DialogInterface::class.java,
                    Integer.TYPE
                ), null, thunderInstance, true, 969)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(
                    dialog,
                    v,
                    di,
                    Integer.valueOf(which)
                ), arrayOf(
                    CoinCompareDialog::class.java,
                    View::class.java,
                    DialogInterface::class.java,
                    Integer.TYPE
                ), null, thunderInstance, true, 969)
                return
            }
            ThunderUtil.canTrace(969)
            // The dialog is dismissed before cancelOrderListener runs, so the listener sees it
            // already closed; with no listener set, confirming only closes the dialog.
            dialog.dismiss()
            if (dialog.cancelOrderListener != null) {
                dialog.cancelOrderListener!!.onClick(v)
            }
        }
    }
}
