package share

import android.app.Activity
import android.graphics.Bitmap
import app.share.TextShareHelper
import com.netease.cbgbase.web.BaseWebView

/**
 * Shares what a web page shows: its link with title and description through the system share
 * sheet. The thumbnail goes only to share channels that take one.
 */
class WebShareHelper(private val activity: Activity, private val webView: BaseWebView?) {

    class ShareInfo {
        var title: String? = null
        var desc: String? = null
        var icon: String? = null
        var shareType: String? = null
        var link: String? = null
    }

    fun share(bitmap: Bitmap?, info: ShareInfo) {
        val link = info.link ?: webView?.url ?: return
        TextShareHelper(activity).shareText(link, info.title ?: "", info.desc ?: "")
    }
}
