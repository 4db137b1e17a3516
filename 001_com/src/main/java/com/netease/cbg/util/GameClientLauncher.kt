package com.netease.cbg.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.netease.cbg.activities.WebActivity

/**
 * Opens what a link points at: web pages in the app's web screen, anything else (a game client's
 * scheme, a client download) in the app that handles it.
 */
object GameClientLauncher {

    private fun isWebUrl(url: String): Boolean {
        return url.startsWith("http://") || url.startsWith("https://")
    }

    /** Opens a game client download or a client scheme outside the app. */
    @JvmStatic
    fun launch(context: Context, url: String?) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        UrlOpener.open(context, url!!)
    }

    /** Opens a web page with the given title in the app's web screen. */
    @JvmStatic
    fun openWebPage(context: Context, url: String?, title: String?) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        WebActivity.openUrl(context, url, title)
    }

    /**
     * Opens a link: a web page in the app's web screen (for a result when requestCode is above 0
     * and the context is an activity) unless external is set; any other link outside the app.
     */
    @JvmStatic
    @JvmOverloads
    fun openUrl(context: Context, url: String?, requestCode: Int = 0, external: Boolean = false) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        if (external || !isWebUrl(url!!)) {
            UrlOpener.open(context, url!!)
            return
        }
        if (requestCode > 0 && context is Activity) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("key_param_url", url)
            context.startActivityForResult(intent, requestCode)
        } else {
            WebActivity.openUrl(context, url)
        }
    }
}
