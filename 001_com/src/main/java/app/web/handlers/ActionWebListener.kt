package app.web.handlers

import android.view.Menu
import app.web.DefaultWebListener
import com.netease.cbg.inneraction.InnerAction
import com.netease.cbg.inneraction.InnerActionBridge
import com.netease.cbgbase.web.BaseWebView

/**
 * A listener that gives the page native actions and may add items to the page's top menu.
 */
abstract class ActionWebListener : DefaultWebListener() {

    abstract fun getActions(): List<InnerAction>

    /**
     * Called each time the page's options menu is built.
     */
    open fun prepareMenu(menu: Menu) {
    }

    override fun attachWebView(webView: BaseWebView?) {
        super.attachWebView(webView)
        if (webView != null) {
            InnerActionBridge.get(webView).register(getActions())
        }
    }

    override fun onCreateOptionsMenu(menu: Menu) {
        super.onCreateOptionsMenu(menu)
        prepareMenu(menu)
    }
}
