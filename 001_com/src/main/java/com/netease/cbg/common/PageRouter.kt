package com.netease.cbg.common

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.netease.cbg.activities.WebActivity

/**
 * Opens the pages a screen leads to, for a result of the screen.
 */
class PageRouter(private val activity: Activity) {

    /** Opens url with title in the app's web screen; its result comes back under requestCode. */
    fun openWebPage(url: String?, requestCode: Int, title: String?) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        val intent = Intent(activity, WebActivity::class.java)
        intent.putExtra("key_param_url", url)
        intent.putExtra("key_param_title", title)
        activity.startActivityForResult(intent, requestCode)
    }
}
