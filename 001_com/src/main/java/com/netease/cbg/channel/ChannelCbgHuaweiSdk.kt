/*
 * Wraps Huawei Mobile Services sign-in and a phone-number check for a host activity. loadConfig
 * overlays the AGConnect configuration, and initHms initialises the game apps client.
 * invokeHmsAuthorize tries a silent sign-in first. If that fails, it launches the interactive
 * sign-in screen, and the host must pass that result back into handleSignInResult with the same
 * params. Both success paths call huaweiCheckMobile, which sends fields read from the JSON params
 * to the games mobile client. It reports the outcome through resultCallBack, which must be set
 * before the check finishes or the result is lost.
 */
package com.netease.cbg.channel

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.huawei.agconnect.config.AGConnectServicesConfig
import com.huawei.agconnect.config.LazyInputStream
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.common.ApiException
import com.huawei.hms.jos.JosApps
import com.huawei.hms.jos.games.Games
import com.huawei.hms.jos.games.mobile.CheckResult
import com.huawei.hms.support.hwid.HuaweiIdAuthManager
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper
import com.huawei.hms.support.hwid.result.AuthHuaweiId
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.interfaces.OnResultCallback
import com.netease.cbgbase.l.ShortToast
import org.json.JSONObject
import java.io.InputStream

class ChannelCbgHuaweiSdk(var activity: Activity) {

    companion object {
        private const val TAG = "ChannelCbgHuawei"
        fun loadConfig(context: Context, debug: Boolean) {
            LogHelper.v(TAG, "loadConfig")
            val agConnectServicesConfig =
                AGConnectServicesConfig.fromContext(context)
            // Overlays the AGConnect config with the debug or release JSON from the assets
            val inputStream = object : LazyInputStream(context) {
                // The config library calls this when it needs the stream. If the asset cannot be
                // opened, it logs the error and returns null rather than throwing.
                override fun get(context: Context?): InputStream? {
                    try {
                        LogHelper.v(TAG, "loadConfig-get| debug:$debug")
                        return if (debug) {
                            context?.assets?.open("agconnect-services_debug.json")
                        } else {
                            context?.assets?.open("agconnect-services_release.json")
                        }
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                        LogHelper.v(TAG, "loadConfig-get| error:${exception.localizedMessage}")
                        return null
                    }
                }
            }
            agConnectServicesConfig.overlayWith(inputStream)
        }
    }

    fun initHms() {
        JosApps.getJosAppsClient(activity, null)
            .init()
        LogHelper.i("ChannelCbgHuawei", "hms init success")
    }

    /**
     * On success it receives six fields from the check result. On an ApiException failure it
     * receives only the status code. While it is null, every result is discarded.
     */
    var resultCallBack : OnResultCallback? = null

    fun invokeHmsAuthorize(requestCode : Int, cbgParams : JSONObject?) {
        // Asks for both an ID token and an access token on top of the default sign-in parameters.
        val authManager = HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM).setIdToken().setAccessToken()
        val authParams = authManager.createParams()
        val authService = HuaweiIdAuthManager.getService(activity, authParams)

        val task = authService.silentSignIn()
        task.addOnSuccessListener(object : OnSuccessListener<AuthHuaweiId> {
            override fun onSuccess(id: AuthHuaweiId) {
                LogHelper.i(TAG, "silentSignIn get code success.")
                // No check is started when the activity is already finishing. A null cbgParams
                // only produces a log line.
                if (!activity.isFinishing) {
                    if (cbgParams != null) {
                        huaweiCheckMobile(id, cbgParams)
                    } else {
                        LogHelper.i(TAG, "cbgParams is null")
                    }
                }
            }
        })

        task.addOnFailureListener(object : OnFailureListener {
            override fun onFailure(e: Exception) {
                // Any silent sign-in failure falls back to the interactive screen, not only an
                // ApiException. The host's onActivityResult for requestCode must forward the
                // returned data to handleSignInResult.
                val signInIntent = authService.signInIntent
                activity.startActivityForResult(signInIntent, requestCode)
                if (e is ApiException) {
                    LogHelper.i(TAG, "silentSignIn get code failed: " + e.getStatusCode())
                }
            }
        })
    }

    fun handleSignInResult(data: Intent?, cbgParams : JSONObject?) {

        // If parsing fails, only an ApiException leads to a toast and a log with its status code.
        // Other exceptions end here with no feedback.
        val authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(data)
        if (authHuaweiIdTask.isSuccessful()) {
            val authHuaweiId = authHuaweiIdTask.getResult()
            LogHelper.i(TAG, "signIn get code success.")
            if (!activity.isFinishing) {
                // Unlike the silent path, a null cbgParams here is skipped without any log.
                if (cbgParams != null) {
                    huaweiCheckMobile(authHuaweiId, cbgParams)
                }
            }
        } else {
            if (authHuaweiIdTask.exception is ApiException) {
                ShortToast.show(
                    activity,
                    "华为授权登录失败（${(authHuaweiIdTask.exception as ApiException).statusCode}）"
                )

                LogHelper.i(
                    TAG,
                    "signIn get code failed: " + (authHuaweiIdTask.exception as ApiException).statusCode
                )
            }
        }
    }

    private fun huaweiCheckMobile(
        authHuaweiId: AuthHuaweiId,
        cbgParams: JSONObject
    ) {
        // optString returns an empty string for a missing key. Absent fields are therefore still
        // sent to checkMobile instead of raising an error.
        val mobileNumber = cbgParams.optString("mobile")
        val clientAppId = cbgParams.optString("gameAppId")
        val playerId = cbgParams.optString("playerId")
        val systemTs = cbgParams.optString("ts")
        val transactionID = cbgParams.optString("transactionId")
        val sign = cbgParams.optString("inputSign")

        val checkMobileTask = Games.getMobileClient(activity, authHuaweiId).checkMobile(
            mobileNumber,
            clientAppId,
            playerId,
            systemTs,
            transactionID,
            sign
        )
        checkMobileTask.addOnSuccessListener(object : OnSuccessListener<CheckResult> {
            override fun onSuccess(checkResult: CheckResult) {
                // The six values come from the check result. mobileCheckResult sits in the
                // position that held the mobile number on the request.
                resultCallBack?.onResult(
                    checkResult.gameAppId,
                    checkResult.playerId,
                    checkResult.mobileCheckResult,
                    checkResult.ts,
                    checkResult.transactionId,
                    checkResult.sign
                )
            }
        })

        checkMobileTask.addOnFailureListener(object : OnFailureListener {
            override fun onFailure(e: Exception) {
                // A failure that is not an ApiException sends no callback, so the caller never
                // hears about it.
                if (e is ApiException) {
                    resultCallBack?.onResult(
                        e.statusCode
                    )

                    LogHelper.v("ChannelCbgHuawei", "checkMobile failed-->" + e.message)
                }
            }
        })
    }

}
