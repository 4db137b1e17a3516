package com.netease.loginapi

import android.app.ProgressDialog
import android.content.Context
import com.facebook.react.bridge.Callback
import org.json.JSONObject

/**
 * The one progress dialog (status text) that the React Native pages show over their screen.
 */
object SvProgress {
    private var dialog: ProgressDialog? = null

    fun show(context: Context, status: String, cancelable: Boolean) {
        dismiss()
        dialog = ProgressDialog(context).apply {
            setMessage(status)
            setCancelable(cancelable)
            show()
        }
    }

    fun dismiss() {
        dialog?.takeIf { it.isShowing }?.dismiss()
        dialog = null
    }

    fun isVisible(): Boolean = dialog?.isShowing == true
}

/** "common/show_svprogress": shows the progress with the status text; back closes it. */
class ShowSvProgressHandler : RouterHandler {
    override fun dispatch(context: Context, url: String, passObj: JSONObject, callback: Callback?, errorCallback: Callback?) {
        SvProgress.show(context, passObj.optString("status"), true)
        callback?.invoke()
    }
}

/** "common/show_svprogress_with_native": the progress that also blocks the screen until the page dismisses it. */
class ShowSvProgressWithNativeHandler : RouterHandler {
    override fun dispatch(context: Context, url: String, passObj: JSONObject, callback: Callback?, errorCallback: Callback?) {
        SvProgress.show(context, passObj.optString("status"), false)
        callback?.invoke()
    }
}

/** "common/dismiss_svprogress". */
class DismissSvProgressHandler : RouterHandler {
    override fun dispatch(context: Context, url: String, passObj: JSONObject, callback: Callback?, errorCallback: Callback?) {
        SvProgress.dismiss()
        callback?.invoke()
    }
}

/** "common/svprogress_is_visiable": answers whether the progress shows. */
class SvProgressIsVisibleHandler : RouterHandler {
    override fun dispatch(context: Context, url: String, passObj: JSONObject, callback: Callback?, errorCallback: Callback?) {
        callback?.invoke(SvProgress.isVisible())
    }
}
