package webmenu

import android.view.Menu
import android.view.MenuItem
import app.web.DefaultWebListener
import com.netease.cbg.R
import com.netease.cbgbase.web.BaseWebView

/**
 * The share item of a web page's top menu: shown while a listener is set for the page through
 * setShareMenu, which the item's clicks go to.
 */
class ShareMenuHandler : DefaultWebListener() {

    override fun onCreateOptionsMenu(menu: Menu) {
        val listener = webView?.getTag(R.id.web_share_menu_listener) as? ((MenuItem) -> Boolean) ?: return
        menu.add(Menu.NONE, R.id.web_share_menu_listener, Menu.NONE, R.string.web_share)
            .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
            .setOnMenuItemClickListener { listener(it) }
    }

    companion object {
        /**
         * Shows the share item for the page at url with listener, or removes it when listener is
         * null.
         */
        fun setShareMenu(webView: BaseWebView?, url: String?, listener: ((MenuItem) -> Boolean)?) {
            webView ?: return
            webView.setTag(R.id.web_share_menu_listener, listener)
            webView.setTag(R.id.web_share_menu_url, url)
            (webView.context as? android.app.Activity)?.invalidateOptionsMenu()
        }
    }
}
