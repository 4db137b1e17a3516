package com.netease.loginapi

import android.content.Context
import android.text.TextUtils
import com.netease.cbg.activities.WebActivity

/**
 * Opens a page in the app's web container; an empty address opens nothing.
 */
class WebViewLauncher {
    companion object {
        fun open(context: Context?, url: String?) {
            if (context == null || TextUtils.isEmpty(url)) {
                return
            }
            WebActivity.openUrl(context, url)
        }

        fun openWithTitle(context: Context?, url: String?, title: String?) {
            if (context == null || TextUtils.isEmpty(url)) {
                return
            }
            WebActivity.openUrl(context, url, title)
        }
    }
}
