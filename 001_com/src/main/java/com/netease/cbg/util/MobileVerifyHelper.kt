package com.netease.cbg.util

import android.app.Activity
import android.os.Bundle
import com.netease.cbg.common.ProductFactory
import com.netease.cbgbase.net.HttpClient
import com.netease.xyqcbg.net.ErrorInfo
import com.netease.xyqcbg.net.HttpCallback
import org.json.JSONObject

/**
 * Looks up the mobile number bound to the logged-in account (mobile_verify.py, act=get_bound_mobile),
 * trying again up to the retry count when the request fails. The callback gets 0 and a Bundle with
 * KEY_URS_MOBILE on success, or a non-zero code and an empty Bundle.
 */
class MobileVerifyHelper(private val activity: Activity) {
    private var retryCount = 0

    fun setRetryCount(count: Int) {
        retryCount = if (count < 0) 0 else count
    }

    fun show(callback: (Int, Bundle?) -> Unit) {
        request(0, callback)
    }

    private fun request(attempt: Int, callback: (Int, Bundle?) -> Unit) {
        if (activity.isFinishing) return
        val params = HashMap<String, String>()
        params["act"] = "get_bound_mobile"
        (ProductFactory.getCurrent()?.getHttp() ?: HttpClient.getInstance()).get(PATH, params, object : HttpCallback(activity, attempt == 0) {
            override fun onSuccess(result: JSONObject) {
                val mobile = result.optString("mobile")
                val bundle = Bundle()
                if (mobile.isNotEmpty()) {
                    bundle.putString(KEY_URS_MOBILE, mobile)
                    callback(0, bundle)
                } else {
                    callback(RET_NO_MOBILE, bundle)
                }
            }

            override fun onError(errorInfo: ErrorInfo) {
                // Only a request that got no reply is tried again.
                if (errorInfo.result == null && attempt < retryCount) {
                    request(attempt + 1, callback)
                } else {
                    super.onError(errorInfo)
                    callback(RET_FAILED, Bundle())
                }
            }
        })
    }

    companion object {
        const val PATH = "mobile_verify.py"
        const val KEY_URS_MOBILE = "key_urs_mobile"
        const val RET_NO_MOBILE = 1
        const val RET_FAILED = -1
    }
}
