package app.verify

import com.netease.cbg.activities.CbgBaseActivity
import com.netease.xyqcbg.net.HttpCallback
import org.json.JSONObject

/**
 * Holds the CGI requests of one screen that the server turned back for an extra verification.
 * Once the user has verified, every held request is sent again; a failed verification drops them.
 */
open class CgiRequestHandler(val activity: CbgBaseActivity) {

    /**
     * Requests waiting for the verification, in the order they came back.
     */
    protected val requestQueue: MutableList<HttpCallback> = ArrayList()

    /**
     * Called with a request whose reply asks for verification, and that reply.
     */
    open fun prepareVerify(cgiRequest: HttpCallback, json: JSONObject?) {
        if (!requestQueue.contains(cgiRequest)) {
            requestQueue.add(cgiRequest)
        }
    }

    open fun onVerifySuccess() {
        val requests = ArrayList(requestQueue)
        requestQueue.clear()
        for (request in requests) {
            request.runAgain()
        }
    }

    open fun onVerifyFailed() {
        requestQueue.clear()
    }
}
