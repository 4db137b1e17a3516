/*
 * Handles the bitmap delivered through ResultCallback2 by sharing it, with url and shareUrl,
 * through the activity's shareToWeChat. A static thunder hook, when set, may take over the whole
 * call via ThunderUtil before any sharing runs. When shareToWeChat returns null, the user is sent
 * to the market page and shown a toast instead.
 */
package com.netease.cbg.activities

import android.content.Context
import android.graphics.Bitmap

import com.netease.cbg.common.ResultCallback2
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.utils.ToastUtil

class ShareBitmapCallback internal constructor(
    private val activity: OrderSubstitutePaymentActivity,
    private val url: String,
    private val shareUrl: String,
    private val urlCallback: OrderSubstitutePaymentActivity.PayForOtherShareCallback.PayForOtherUrlCallback
) : ResultCallback2<Bitmap> {
    /**
     * Shared by every instance; while it is null, onResult goes straight to the sharing path.
     */
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    override fun onResult(bitmap: Bitmap?) {
        if (thunder != null) {
            val thunderParams = arrayOf<Any?>(bitmap)
            val paramsTypes = arrayOf<Class<*>?>(Bitmap::class.java)
            var canExecute = ThunderUtil.canDrop(
                thunderParams,
                paramsTypes,
                this,
                thunder,
                false,
                338
            )
            // If canDrop approves, dropVoid receives the same arguments and id 338, and nothing
            // after this block runs.
            if (canExecute) {
                ThunderUtil.dropVoid(thunderParams, paramsTypes, this, thunder, false, 338)
                return
            }
        }
        ThunderUtil.canTrace(338)
        val result = activity.shareToWeChat(bitmap, url, shareUrl)
        // Only a non-null result is performed; null falls through to the market fallback.
        if (result != null) {
            result.perform()
            return
        }

        // WeChat missing or outdated: send the user to the market page
        val context: Context = urlCallback.getContext()
        OrderSubstitutePaymentActivity.openMarket(context, "com.tencent.mm")
        ToastUtil.show(urlCallback.getContext(), "未安装微信或者微信版本过低，请下载后重试")
    }
}
