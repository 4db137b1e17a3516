package app.web.handlers

import app.web.DefaultWebListener
import com.netease.cbg.inneraction.InnerAction
import com.netease.cbg.inneraction.InnerActionBridge
import com.netease.cbgbase.web.BaseWebView

/**
 * A listener that gives the page the "get_slide_status" action once it is attached to a web view.
 */
abstract class WebActionProvider : DefaultWebListener() {

    abstract fun createSlideStatusAction(): InnerAction

    override fun attachWebView(webView: BaseWebView?) {
        super.attachWebView(webView)
        if (webView != null) {
            InnerActionBridge.get(webView).register(createSlideStatusAction())
        }
    }
}
