/*
 * Shows a full-screen wallet tip whose text comes from the product config and which closes through
 * a confirm button. onCreate sets the layout, clears the decor padding and sizes the window to
 * MATCH_PARENT. It then wires the button and fills the text view from productFactory's walletTips
 * value. Confirming dismisses the dialog and records a click event, and each method is guarded by
 * the companion's Thunder through ThunderUtil.
 */
package com.netease.cbg.dialog

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import trace.ClickEvents
import com.netease.cbg.R
import com.netease.cbg.common.ClickTracker
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.common.BaseDialog

/**
 * productFactory is read only in onCreate, for the walletTips text.
 */
class WalletTipsDialog(activity: Activity, private val productFactory: ProductFactory) : BaseDialog(activity, R.style.FullScreenTipTransparentDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf(savedInstanceState), arrayOf<Class<*>>(Bundle::class.java), this, thunder, false, 997)) {
            ThunderUtil.dropVoid(arrayOf(savedInstanceState), arrayOf<Class<*>>(Bundle::class.java), this, thunder, false, 997)
            return
        } else {
            ThunderUtil.canTrace(997)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_filter_select_tips)
        window?.let {
            window?.decorView?.setPadding(0, 0, 0, 0)
            val wlp = it.attributes
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT
            wlp.height = ViewGroup.LayoutParams.MATCH_PARENT
            it.attributes = wlp
        }
        // The !! throws if the layout lacks the confirm button.
        findViewById<View>(R.id.btn_wallet_tips_confirm)!!.setOnClickListener {
            onConfirmClick(this, it)
        }
        val tipsView = findViewById<TextView>(R.id.tv_wallet_tips)!!
        // Read once when the dialog is created; a later config change does not update an open
        // dialog.
        tipsView.text = productFactory.getConfig().walletTips.value()
    }

    private fun onConfirmClick(dialog: WalletTipsDialog, view: View) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf(dialog, view), arrayOf<Class<*>>(WalletTipsDialog::class.java, View::class.java), null, thunder, true, 998)) {
            ThunderUtil.dropVoid(arrayOf(dialog, view), arrayOf<Class<*>>(WalletTipsDialog::class.java, View::class.java), null, thunder, true, 998)
            return
        } else {
            ThunderUtil.canTrace(998)
        }
        // Dismisses first and then reports WALLET_TIPS_CONFIRM with the clicked button view.
        dismiss()
        ClickTracker.getInstance().trackClick(view, ClickEvents.WALLET_TIPS_CONFIRM)
    }

    companion object {
        /**
         * Null means every guard goes straight to canTrace and runs the body.
         */
        var thunder: Thunder? = null
    }


}
