package com.netease.cbg.common

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.netease.cbg.activities.WebActivity
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.web.CustomWebActivity

/**
 * Carries out an "action" string given by the server (tips, banners): a web address opens in the
 * app's web screen, any other uri (the app's own scheme, other apps) is handed to the system.
 */
class ActionRouter private constructor() {

    /** Whether the action was carried out. */
    fun handle(context: Context?, productFactory: ProductFactory?, action: String?): Boolean {
        if (context == null || TextUtils.isEmpty(action)) {
            return false
        }
        val uri = Uri.parse(action!!.trim())
        val scheme = uri.scheme?.lowercase()
        if (scheme == "http" || scheme == "https") {
            if (context is android.app.Activity) {
                WebActivity.openUrl(context, uri.toString())
            } else {
                context.startActivity(Intent(context, WebActivity::class.java)
                        .putExtra(CustomWebActivity.KEY_PARAM_URL, uri.toString())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            return true
        }
        if (scheme.isNullOrEmpty()) {
            return false
        }
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (productFactory != null) {
            intent.putExtra("product", productFactory.getIdentifier())
        }
        if (context !is android.app.Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        if (intent.resolveActivity(context.packageManager) == null) {
            LogHelper.log(TAG, "no screen for action $action")
            return false
        }
        context.startActivity(intent)
        return true
    }

    companion object {
        private const val TAG = "ActionRouter"
        private val router by lazy { ActionRouter() }

        @JvmStatic
        fun getInstance(): ActionRouter = router
    }
}
