/*
 * Shows a cancelable dialog that guides the user to bind a card, optionally with a line stating
 * the most channel fee this order saves. The view binding is inflated lazily on the first
 * getBinding() call. onCreate sets that binding as content, records a show event, then wires the
 * three buttons to static handlers in the companion. Every method first checks the shared
 * companion thunder: when it is set and ThunderUtil.canDrop agrees, the call goes to drop or
 * dropVoid instead, and the method's own body never runs. The bind handler starts card binding
 * only when the dialog's context is one of two order activities, and it flags that activity.
 */
package com.netease.cbg.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import com.netease.cbg.activities.AddOrderActivity
import com.netease.cbg.common.ClickTracker
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.DialogBindCardGuideBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.pay.PayHelper
import com.netease.cbg.util.LogUtil
import com.netease.cbg.util.PriceFormatter
import com.netease.cbg.util.SpanUtil
import com.netease.cbgbase.common.BaseDialog
import com.netease.xyqcbg.activities.OrderConfirmActivity
import display.DisplayUtil
import tracking.ClickEvents

/**
 * 绑卡指引弹窗
 */
class BindCardGuideDialog(private val context: Context) : BaseDialog(context) {
    /**
     * The companion holds one thunder that every instance and every static handler reads; the
     * listeners set in initListeners forward to these handlers with the dialog and the clicked
     * view.
     */
    companion object {
        @JvmField
        var thunder: Thunder? = null

        /**
         * 关闭弹窗
         */
        @JvmStatic
        private fun onDismissClick(dialog: BindCardGuideDialog, v: View?) {
            // When thunder is set and canDrop agrees, dropVoid gets the dialog and view, their
            // classes, a null receiver and this handler's id. The trace, the click event and the
            // dismiss below are then skipped, so nothing here closes the dialog.
            if (thunder != null && ThunderUtil.canDrop(
                    arrayOf<Any?>(dialog, v),
                    arrayOf<Class<*>>(BindCardGuideDialog::class.java, View::class.java),
                    null,
                    thunder,
                    true,
                    960
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(dialog, v),
                    arrayOf<Class<*>>(BindCardGuideDialog::class.java, View::class.java),
                    null,
                    thunder,
                    true,
                    960
                )
            } else {
                ThunderUtil.canTrace(960)
                ClickEvents.BIND_CARD_GUIDE_CLOSE.trace(v)
                dialog.dismiss()
            }
        }

        /**
         * 次要按钮点击回调
         */
        @JvmStatic
        private fun onSecondaryClick(dialog: BindCardGuideDialog, v: View?) {
            if (thunder != null && ThunderUtil.canDrop(
                    arrayOf<Any?>(dialog, v),
                    arrayOf<Class<*>>(BindCardGuideDialog::class.java, View::class.java),
                    null,
                    thunder,
                    true,
                    961
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(dialog, v),
                    arrayOf<Class<*>>(BindCardGuideDialog::class.java, View::class.java),
                    null,
                    thunder,
                    true,
                    961
                )
            } else {
                // This uses the same flow as the close handler; the secondary button only records
                // its own event and closes the dialog, starting nothing else.
                ThunderUtil.canTrace(961)
                ClickEvents.BIND_CARD_GUIDE_SECONDARY.trace(v)
                dialog.dismiss()
            }
        }

        /**
         * 前往绑定按钮点击回调
         */
        @JvmStatic
        private fun onBindCardClick(dialog: BindCardGuideDialog, v: View?) {
            if (thunder != null && ThunderUtil.canDrop(
                    arrayOf<Any?>(dialog, v),
                    arrayOf<Class<*>>(BindCardGuideDialog::class.java, View::class.java),
                    null,
                    thunder,
                    true,
                    962
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(dialog, v),
                    arrayOf<Class<*>>(BindCardGuideDialog::class.java, View::class.java),
                    null,
                    thunder,
                    true,
                    962
                )
            } else {
                ThunderUtil.canTrace(962)
                ClickEvents.BIND_CARD_GUIDE_BIND.trace(v)
                // Binding starts only from OrderConfirmActivity or AddOrderActivity. Any other
                // context matches no branch, so no bind call is made, yet the dialog is still
                // dismissed below. Each branch repeats the call because the smart cast to that
                // activity type is what makes setBindCardLaunched reachable.
                when (val ctx = dialog.context) {
                    is OrderConfirmActivity -> {
                        PayHelper.bindCard(ctx as Activity, ProductFactory.getCurrent())
                        // Sets the host activity's launched flag right after the bind call is
                        // started.
                        ctx.setBindCardLaunched(true)
                    }
                    is AddOrderActivity -> {
                        PayHelper.bindCard(ctx as Activity, ProductFactory.getCurrent())
                        ctx.setBindCardLaunched(true)
                    }
                }
                dialog.dismiss()
            }
        }
    }

    /**
     * Built once, on first access through getBinding(), from the dialog's layoutInflater. If
     * canDrop agrees, the object returned by drop is cast and cached instead for the rest of the
     * dialog's life.
     */
    private val mBinding by lazy {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(),
                null,
                this,
                thunder,
                false,
                963
            )
        ) {
            ThunderUtil.drop(
                arrayOf(),
                null,
                this,
                thunder,
                false,
                963
            ) as DialogBindCardGuideBinding
        } else {
            ThunderUtil.canTrace(963)
            DialogBindCardGuideBinding.inflate(layoutInflater)
        }
    }

    /**
     * Both the back key and a touch outside the window close the dialog.
     */
    init {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    /**
     * Called from onCreate after the content view is set; each listener passes this dialog and the
     * clicked view to its companion handler.
     */
    private fun initListeners() {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(),
                null,
                this,
                thunder,
                false,
                957
            )
        ) {
            return ThunderUtil.dropVoid(
                arrayOf(),
                null,
                this,
                thunder,
                false,
                957
            )
        }
        ThunderUtil.canTrace(957)
        getBinding().btnClose.setOnClickListener {
            onDismissClick(this@BindCardGuideDialog, it)
        }
        getBinding().btnLater.setOnClickListener {
            onSecondaryClick(this@BindCardGuideDialog, it)
        }
        getBinding().btnBindCard.setOnClickListener {
            onBindCardClick(this@BindCardGuideDialog, it)
        }
    }

    /**
     * Callers may use this before the dialog is shown, as setMaxFeeText does; the first call,
     * wherever it happens, triggers the lazy inflation.
     */
    fun getBinding(): DialogBindCardGuideBinding {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(),
                null,
                this,
                thunder,
                false,
                955
            )
        ) {
            return ThunderUtil.drop(
                arrayOf(),
                null,
                this,
                thunder,
                false,
                955
            ) as DialogBindCardGuideBinding
        }
        ThunderUtil.canTrace(955)
        return mBinding
    }

    /**
     * 设置最大限制文案
     */
    fun setMaxFeeText(maxPayFee: Long): Boolean {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any>(maxPayFee),
                arrayOf<Class<*>>(Long::class.javaPrimitiveType!!),
                this,
                thunder,
                false,
                958
            )
        ) {
            return ThunderUtil.drop(
                arrayOf<Any>(maxPayFee),
                arrayOf<Class<*>>(Long::class.javaPrimitiveType!!),
                this,
                thunder,
                false,
                958
            ) as Boolean
        }
        ThunderUtil.canTrace(958)
        // This returns true only when the tip text was set. A fee of zero or less leaves tvFeeTip
        // as laid out and returns false. Any exception while building the text is logged and also
        // yields false, and the view may then be left unchanged.
        if (maxPayFee > 0) {
            return try {
                val feeColor = Color.parseColor("#FF3A36")
                val unitStr = SpanUtil.colorText("立省", feeColor)
                // maxPayFee goes through fen2yuan, so it is taken as an amount in fen; the
                // string's exact format comes from PriceFormatter.
                val payFeeStr = SpanUtil.colorText(PriceFormatter.fen2yuan(maxPayFee), feeColor)

                // Only the amount is enlarged to 18 units, converted by DisplayUtil.toPx, with the
                // span covering the whole amount from 0 to its length.
                val markSpan = SpannableString(payFeeStr).apply {
                    setSpan(
                        AbsoluteSizeSpan(DisplayUtil.toPx(18)),
                        0,
                        length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                // The text reads 本单最高, then 立省, then the amount, then 通道费. 立省 and the amount share
                // the same red, and only the amount is enlarged.
                getBinding().tvFeeTip.text = SpannableStringBuilder()
                    .append("本单最高")
                    .append(unitStr)
                    .append(markSpan)
                    .append("通道费")

                // A null typeface with BOLD makes the whole TextView bold, the uncolored parts
                // included.
                getBinding().tvFeeTip.setTypeface(null, Typeface.BOLD)
                true
            } catch (e: Exception) {
                LogUtil.logException(e)
                false
            }
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(savedInstanceState),
                arrayOf<Class<*>?>(Bundle::class.java),
                this,
                thunder,
                false,
                956
            )
        ) {
            return ThunderUtil.dropVoid(
                arrayOf<Any?>(savedInstanceState),
                arrayOf<Class<*>?>(Bundle::class.java),
                this,
                thunder,
                false,
                956
            )
        }
        // The order matters: super.onCreate comes first, then the binding root becomes content,
        // then tracking, and then listeners are attached. Attaching them needs the binding that
        // getBinding inflates here if no caller did earlier.
        ThunderUtil.canTrace(956)
        super.onCreate(savedInstanceState)
        setContentView(getBinding().root)

        // Each pass through onCreate records a dialog-show event carrying the fixed popup_content
        // value.
        ClickTracker.getInstance().traceDialogShow(
            this, HashMap<String, String>().apply {
                put("popup_content", "实名成功")
            }
        )

        initListeners()
    }
}
