/*
 * Handles CGI requests that need mobile verification. When the response carries a non-empty
 * auth_info, the request is parked under a random key and auth_info is sent as the verify
 * parameters; otherwise a general check is requested. MobileVerifyHelper is shown first, and its
 * result starts VerifyMobileActivity. The outcome comes back through onVerifyResult, which either
 * reruns the parked request or reports general success or failure.
 */
package app.verify

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.netease.cbg.activities.CbgBaseActivity
import com.netease.cbg.activities.VerifyMobileActivity
import com.netease.cbg.util.MobileVerifyHelper
import com.netease.cbgbase.utils.JsonUtils
import com.netease.xyqcbg.net.HttpCallback
import org.json.JSONObject
import java.util.UUID

class CgiVerifyHandler(activity: CbgBaseActivity) : CgiRequestHandler(activity) {

    private val pendingRequests: HashMap<String, HttpCallback> = HashMap()

    override fun prepareVerify(cgiRequest: HttpCallback, json: JSONObject?) {
        super.prepareVerify(cgiRequest, json)
        var authInfo: JSONObject? = null
        if (json != null) {
            authInfo = json.optJSONObject("auth_info")
        }
        val sendParams = Bundle()
        val callbackPrams = Bundle()
        callbackPrams.putAll(sendParams)
        // Individual verification applies only when auth_info is present and has at least one key;
        // an empty object falls through to the general check.
        if (authInfo != null && authInfo.keys().hasNext()) {
            //针对个别验证, 设置key
            val individualVerifyKey = UUID.randomUUID().toString()
            callbackPrams.putString("INDIVIDUAL_VERIFY_KEY", individualVerifyKey)
            //缓存请求, 直到验证返回
            pendingRequests[individualVerifyKey] = cgiRequest
            // The request is taken out of requestQueue, so pendingRequests is its only holder
            // until a verify result arrives.
            requestQueue.remove(cgiRequest)

            // 设置验证接口参数
            sendParams.putAll(JsonUtils.toBundle(authInfo))
        } else {
            //针对一般验证, 设置返回的 op_type 字段
            sendParams.putString("op_type", "general_check")
        }

        val helper = MobileVerifyHelper(activity)
        // Uses a retry count of 10 on the helper before showing it.
        helper.setRetryCount(10)
        helper.show { retCode, bundle2 ->
            startMobileVerify(this, sendParams, callbackPrams, retCode, bundle2)
        }
    }

    fun onVerifyResult(isSuccess: Boolean, intent: Intent?) {
        val arguments =
            intent?.getParcelableExtra<Bundle>("key_CALL_BACK_PARAMS")
        // A result counts as keyed only if the callback params come back under
        // key_CALL_BACK_PARAMS and still contain the verify key; otherwise the general success or
        // failure handlers run.
        if (arguments != null && arguments.containsKey("INDIVIDUAL_VERIFY_KEY")) {
            val individualVerifyKey = arguments.getString("INDIVIDUAL_VERIFY_KEY")
            // The entry is removed whether or not verification succeeded, so each key resolves at
            // most once. A failed keyed verification drops the request without rerunning it.
            val httpCgiRequest: HttpCallback? = pendingRequests.remove(individualVerifyKey)
            if (httpCgiRequest != null && isSuccess) {
                httpCgiRequest.runAgain()
            }
        } else if (isSuccess) {
            onVerifySuccess()
        } else {
            onVerifyFailed()
        }
    }

    companion object {

        /**
         * This is a static helper, so the handler is passed in explicitly to reach its activity
         * and pendingRequests.
         */
        private fun startMobileVerify(
            callbackHandler: CgiVerifyHandler,
            sendParams: Bundle,
            callbackPrams: Bundle,
            retCode: Int,
            bundle2: Bundle?
        ) {
            // A missing or empty mobile starts nothing, so the keyed request is dropped from
            // pendingRequests.
            val mobile = bundle2?.getString("key_urs_mobile")
            if (!TextUtils.isEmpty(mobile)) {
                VerifyMobileActivity.startCommonVerifyForResult(
                    callbackHandler.activity,
                    mobile,
                    sendParams,
                    callbackPrams,
                    26
                )
            } else if (callbackPrams.containsKey("INDIVIDUAL_VERIFY_KEY")) {
                callbackHandler.pendingRequests.remove(callbackPrams.getString("INDIVIDUAL_VERIFY_KEY"))
            }
        }
    }

}
