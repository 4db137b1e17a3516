/*
 * Decides whether a share request from the React Native bridge is taken over on HarmonyOS devices
 * and, if so, hands the payload to TextShareHelper or ImageShareHelper. interceptShare runs a
 * chain of gates (channel, offline switch, per-request opt-out, device availability), stores the
 * caller's callback in the shared shareCallback field, shows a waiting toast and starts the share
 * one second later. onActivityResult must then be passed the activity result so the stored
 * callback gets a success or fail answer, and a delayed task drops the callback if no answer
 * comes. The callback is a single slot, so a new intercepted share replaces any pending one.
 */
package share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import android.util.Base64

import com.example.cbg.ShareResponseState
import com.facebook.react.bridge.Callback
import com.netease.cbg.common.ClickTracker
import com.netease.cbg.config.group.OfflineFunctionConfigGroup
import com.netease.cbg.util.DeviceUtil
import com.netease.cbg.util.PackageUtil
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.utils.ToastUtil
import task.DelayedTaskRunner
import appcontext.AppContextProvider
import app.share.ImageShareHelper
import app.share.TextShareHelper

import java.io.File
import java.util.HashMap

import org.json.JSONObject

object HarmonyShareHelper {
    /**
     * Single pending callback shared by interceptShare, onActivityResult and the timeout task;
     * null means no share is waiting for a result.
     */
    private var shareCallback: Callback? = null

    /**
     * When true, isHarmonyShareAvailable skips the device and package checks and reports
     * availability at once.
     */
    private var harmonyEnabled = false

    /**
     * Returns true only when the share is taken over here; false tells the caller to go on with
     * its own sharing. A type other than url or image returns false after every gate passes,
     * though the callback and its timeout have already been set by then.
     */
    fun interceptShare(context: Context, type: String, passObj: JSONObject, callback: Callback?): Boolean {
        LogHelper.info("HarmonyUtil", "checkAndInterceptShareResult:$passObj")
        val channel = passObj.optInt("channel")
        // Only channel 1 is intercepted; a missing channel reads as 0 and is rejected.
        if (!listOf(1).contains(channel)) {
            return false
        }
        // When the offline-function config reports harmony_share_opt as enabled, interception is
        // skipped for every request.
        if (OfflineFunctionConfigGroup.helper.isOfflineFunctionEnabled(null, "harmony_share_opt")) {
            return false
        }
        // The caller can opt out per request by setting harmony_share_opt_disable to true.
        if (passObj.optBoolean("harmony_share_opt_disable")) {
            return false
        }
        if (isHarmonyShareAvailable()) {
            // The timeout compares by identity, so it clears only the callback it was posted for
            // and leaves a newer one alone. 5000L * 60 * 10 ms is 3,000,000 ms, which is 50
            // minutes.
            shareCallback = callback
            // 超时后清除回调
            DelayedTaskRunner.postDelayed(Runnable { if (shareCallback === callback) clearShareCallback() }, 5000L * 60 * 10);
            // Both branches show the same cancelable toast and run the share 1000 ms after it is
            // shown.
            if (type == "url") {
                val message = ToastUtil.Config()
                message.message = "正在为您启动系统分享组件,请稍等..."
                message.cancelable = true
                message.canceledOnTouchOutside = false
                ToastUtil.show(context, message)
                DelayedTaskRunner.postDelayed(
                    DelayedTaskRunner.wrap {
                        shareWebpage(
                            context, passObj
                        )
                    }, 1000
                )

                return true
            } else if (type == "image") {
                val message = ToastUtil.Config()
                message.message = "正在为您启动系统分享组件,请稍等..."
                message.cancelable = true
                message.canceledOnTouchOutside = false
                ToastUtil.show(context, message)
                DelayedTaskRunner.postDelayed(
                    DelayedTaskRunner.wrap {
                        shareImage(
                            context,
                            passObj
                        )
                    }, 1000
                )

                return true
            }
        }
        return false
    }

    /**
     * optString turns missing webpageUrl, title or desc keys into empty strings, not nulls.
     */
    private fun shareWebpage(context: Context, passObj: JSONObject) {
        val shareHelper = TextShareHelper(context)
        val webpageUrl = passObj.optString("webpageUrl")
        val title = passObj.optString("title")
        val desc = passObj.optString("desc")
        shareHelper.shareText(webpageUrl, title, desc)
    }

    /**
     * imagePath takes priority over imageData. When both are empty, nothing is shared and the
     * stored callback waits for onActivityResult or the timeout.
     */
    private fun shareImage(context: Context, passObj: JSONObject) {
        val shareHelper = ImageShareHelper(context)
        val imagePath = passObj.optString("imagePath")
        val imageData = passObj.optString("imageData")
        if (!TextUtils.isEmpty(imagePath)) {
            var realPath = imagePath
            if (realPath.startsWith("file://")) {
                realPath = realPath.substring("file://".length)
            }
            val file = File(realPath)
            val opts = BitmapFactory.Options().apply {
                inPreferredConfig = Bitmap.Config.ARGB_4444
            }
            val bitmap = BitmapFactory.decodeFile(file.absolutePath, opts)
            shareHelper.shareImage(bitmap)
        } else if (!TextUtils.isEmpty(imageData)) {
            // imageData is read as Base64 without line breaks; Base64.decode throws
            // IllegalArgumentException on malformed input.
            val imgBuffer = Base64.decode(imageData, Base64.NO_WRAP)
            val bitmap = BitmapFactory.decodeByteArray(imgBuffer, 0, imgBuffer.size)
            shareHelper.shareImage(bitmap)
        }
    }

    /**
     * Reports availability when harmonyEnabled is set. Otherwise the device must run HarmonyOS,
     * the com.huawei.appmarket package must be absent, and isWeChatInstalled must pass. The
     * package queries are repeated on every call.
     */
    fun isHarmonyShareAvailable(): Boolean {
        if (harmonyEnabled) {
            return true
        }
        return if (DeviceUtil.isHarmonyOs() && !PackageUtil.isInstalled(
                AppContextProvider.getContext(),
                "com.huawei.appmarket"
            )
        ) {
            isWeChatInstalled(AppContextProvider.getContext())
        } else false
    }

    /**
     * weixin:// 是否只解析到一个标签为 FeatureFramework 的应用
     *
     * @param context 上下文
     */
    fun isWeChatInstalled(context: Context): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("weixin://"))
        try {
            val infos = context.packageManager.queryIntentActivities(intent, 0)
            // Exactly one resolving activity is required; zero or several matches return false, as
            // does any exception from the package manager. The label must match exactly, including
            // case.
            if (infos.size == 1) {
                val applicationInfo = infos[0].activityInfo.applicationInfo
                return "FeatureFramework" == context.packageManager.getApplicationLabel(applicationInfo)
                    .toString()
            }
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * Must be forwarded the activity result; only request code 41 with a stored callback is
     * handled. RESULT_OK maps to SUCCESS and any other code, including RESULT_CANCELED, maps to
     * FAIL. The callback is then cleared, so this path answers it at most once.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int) {
        if (shareCallback != null && requestCode == 41) {
            if (resultCode == Activity.RESULT_OK) {
                shareCallback?.invoke(ShareResponseState.SUCCESS.value)
            } else {
                shareCallback?.invoke(ShareResponseState.FAIL.value)
            }
            // The raw result code is tracked for each handled result, e.g. resultCode:-1 for
            // RESULT_OK.
            ClickTracker.getInstance()
                .track("cbg_harmony_share_opt_result", "resultCode:$resultCode", null)
            shareCallback = null
        }
    }

    /**
     * 上报显示的分享组件
     */
    fun reportResolvedActivities(context: Context, shareIntent: Intent, misType: String) {
        // Joins the class name of each activity that can handle shareIntent, one per line with a
        // trailing newline, and tracks the list under the event name misType. With no matches, an
        // empty string is sent.
        val resolveInfos =
            context.packageManager.queryIntentActivities(shareIntent, 0)
        val activitys = StringBuilder()
        if (!resolveInfos.isEmpty()) {
            for (info in resolveInfos) {
                activitys.append(info.activityInfo.name).append("\n")
            }
        }
        val args: MutableMap<String, String> = HashMap()
        args["activityInfo"] = activitys.toString()
        ClickTracker.getInstance().track(misType, "", args)
    }

    private fun clearShareCallback() {
        shareCallback = null
    }
}
