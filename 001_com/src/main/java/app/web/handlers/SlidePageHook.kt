/*
 * Answers the web page's "get_slide_status" request with this web view's page index, the active
 * page of the enclosing ViewPager and whether this page is the active one. It also pushes slide
 * show and hide events to JavaScript. WebActionProvider obtains the action through
 * createSlideStatusAction, and the action finds the pager by walking up from the web view.
 */
package app.web.handlers

import android.content.Context
import android.view.ViewGroup
import android.view.ViewParent
import androidx.viewpager.widget.ViewPager
import com.netease.cbg.fragments.CbgBaseFragment
import com.netease.cbg.inneraction.InnerAction
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.web.BaseWebView
import com.netease.xyqcbg.model.ActionEvent
import org.json.JSONObject

class SlidePageHook(val pageIndex: Int, val cbgBaseFragment: CbgBaseFragment) :
    WebActionProvider() {

    private val slideStatusChangeAction: InnerAction
        get() = object : InnerAction("get_slide_status", 20) {
            override fun handle(context: Context, event: ActionEvent) {
                val vp = viewPager
                if (vp != null) {
                    val result = JSONObject()
                    result.put("index", pageIndex)
                    result.put("activeIndex", vp.currentItem)
                    // For example, with pageIndex 2 and currentItem 2 this reports true, and with
                    // currentItem 0 it reports false.
                    result.put(
                        "isActived", if (vp.currentItem == pageIndex) true else false
                    )
                    event.callbackToJs(result)
                } else {
                    // With no ViewPager above the web view, index and activeIndex are both 0, and
                    // activeness falls back to whether the fragment is visible.
                    val result = JSONObject()
                    result.put("index", 0)
                    result.put("activeIndex", 0)
                    result.put("isActived", cbgBaseFragment.isVisible)
                    event.callbackToJs(result)
                }
            }
        }

    override fun createSlideStatusAction(): InnerAction {
        return slideStatusChangeAction
    }

    // Nearest ViewPager among the web view's ancestors
    val viewPager: ViewPager?
        get() {
            var vp: ViewParent? = webView.parent
            // The walk ends at the first parent that is not a ViewGroup, so the result is null
            // when no ViewPager appears before that point.
            while (vp != null && vp is ViewGroup) {
                if (vp is ViewPager) {
                    return vp
                }
                vp = vp.parent
            }
            return null
        }

    companion object {
        /**
         * The event name is logged and then dispatched with no payload; the web view is passed in,
         * so no hook instance is needed.
         */
        fun notifySlideHide(baseWebView: BaseWebView) {
            LogHelper.log("cbg:onslidehide")
            baseWebView.dispatchJsEvent("cbg:onslidehide", null, null)
        }

        fun notifySlideShow(baseWebView: BaseWebView) {
            LogHelper.log("cbg:onslideshow")
            baseWebView.dispatchJsEvent("cbg:onslideshow", null, null)
        }
    }

}
