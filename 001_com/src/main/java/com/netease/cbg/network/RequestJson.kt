package com.netease.cbg.network

import android.content.Context
import com.netease.cbgbase.net.HttpClient
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Sends [path] with this client and suspends until the reply is in; gives the reply when its
 * "status" is 1, null otherwise. With [method] null it is GET without params and POST with; with
 * [useHttps] the https base is used. [showLoading] shows a progress dialog ([loadingText], or a
 * default text) and [showErrorToast] the usual error toast. Built on kotlin.coroutines of the
 * standard library only, so it resumes on the main thread, where the handler runs.
 */
suspend fun HttpClient.requestJson(
    context: Context?,
    path: String,
    params: Map<String, String>? = null,
    method: HttpClient.Method? = null,
    showLoading: Boolean = false,
    showErrorToast: Boolean = true,
    loadingText: String? = null,
    useHttps: Boolean = false
): JSONObject? = suspendCoroutine { continuation ->
    val dialogText = if (showLoading) loadingText ?: "加载中..." else null
    val handler = object : CbgAsyncHttpResponseHandler(context, dialogText) {
        private var resumed = false

        private fun finish(value: JSONObject?) {
            if (!resumed) {
                resumed = true
                continuation.resume(value)
            }
        }

        override fun onSuccess(result: JSONObject) {
            finish(result)
        }

        override fun onError(error: ErrorInfo) {
            if (showErrorToast) {
                super.onError(error)
            }
            finish(null)
        }
    }
    val realMethod = method ?: if (params.isNullOrEmpty()) HttpClient.Method.GET else HttpClient.Method.POST
    val url = if (useHttps) getHttpsUrl(path) else getHttpUrl(path)
    execute(HttpClient.Call(realMethod, url, params), handler)
}
