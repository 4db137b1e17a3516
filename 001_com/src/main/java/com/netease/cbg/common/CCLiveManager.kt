/*
 * Wraps the CC live room SDK and player: it initialises them once with app-specific identifiers
 * and proxy callbacks, obtains CC login tokens, and opens live rooms. Initialisation runs from the
 * object's init block on first access and is guarded by sdkInitialized. openCcRoom cleans the
 * incoming info JSON, logs the SDK out if the app account changed, reads jump settings from an
 * advertisement found by the JSON's key, then enters the room directly or after a confirm dialog
 * whose answer is stored for the day. The login callback classes re-enter through startLogin.
 */
package com.netease.cbg.common

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import com.netease.cbg.CbgApp
import com.netease.cbgbase.common.LogHelper
import com.netease.cc.ccplayerwrapper.CCPlayer
import com.netease.cc.common.log.CLog
import com.netease.cc.sdkwrapper.CCGRoomSDK
import com.netease.cc.sdkwrapper.SDKInitData
import com.netease.cc.sdkwrapper.enterroom.CCGEnterRoomBuilder
import com.netease.loginapi.DateFormatUtils
import com.netease.epay.sdk.core.EpayHelper
import com.netease.loginapi.HandlerHelper
import com.netease.loginapi.ClientActionUtil
import com.netease.loginapi.StringUtils
import com.netease.cbgbase.utils.AppUtil as PackageUtils
import com.netease.cbg.setting.SettingHolder as CbgSettings
import com.netease.loginapi.TraceManager
import com.netease.loginapi.LoginHelper
import com.netease.cbgbase.utils.ConfirmDialogs as DialogHelper
import kotlin.jvm.internal.Ref
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

object CCLiveManager {
    /**
     * Set before any SDK call in init, so a later call returns at once even if the first one threw
     * partway through.
     */
    private var sdkInitialized = false
    /**
     * Read lazily once, so the debug flag stays fixed for the process after first use.
     */
    private val isCcDebugMode: Boolean by lazy {
        AppEnvironment.isDebug()
    }

    /**
     * Initialises the SDKs on first access to the object, so startLogin and openCcRoom find them
     * ready.
     */
    init {
        init()
    }

    /**
     * isRelogin is passed on as the autoRetry flag of CCLiveLoginTokenCallback.
     */
    fun startLogin(manager: CCLiveManager, context: Context, isRelogin: Boolean) {
        manager.requestCcLoginToken(context, isRelogin)
    }


    /**
     * Confirm handler: reports the cc_live_ads action when raw info was given, enters with jump
     * option 1 and the ad's install mode, and stores yes with today's date so later opens that day
     * can skip the dialog.
     */
    private fun onConfirmJump(rawInfo: String?, key: String?, builder: CCGEnterRoomBuilder, jumpFailMode: Ref.IntRef, today: String, dialog: DialogInterface,             which: Int) {
        if (rawInfo != null) {
            TraceManager.getInstance().sendClientAction(ClientActionUtil.cc_live_ads.clone().withParam(key))
        }
        enterRoom(builder, 1, jumpFailMode.element)
        CbgSettings.getInstance().ccJumpOpenApp.setTrue()
        CbgSettings.getInstance().ccJumpPromptDate.set(today)
    }


    /**
     * Cancel handler: mirrors the confirm handler but reports cc_live_jumpopen, enters with jump
     * option 0 and stores no for today.
     */
    private fun onCancelJump(rawInfo: String?, key: String?, builder: CCGEnterRoomBuilder, jumpFailMode: Ref.IntRef, today: String, dialog: DialogInterface,             which: Int) {
        if (rawInfo != null) {
            TraceManager.getInstance().sendClientAction(ClientActionUtil.cc_live_jumpopen.clone().withParam(key))
        }
        enterRoom(builder, 0, jumpFailMode.element)
        CbgSettings.getInstance().ccJumpOpenApp.setFalse()
        CbgSettings.getInstance().ccJumpPromptDate.set(today)
    }


    /**
     * Routes an SDK auth redirect URL through ActionRouter for the current product; returns false
     * when no app context exists.
     */
    private fun redirectAuth(url: String): Boolean {
        LogHelper.d("CCLiveManager", "cc RedirectAuthProxy $url")
        return if (CbgApp.getContext() != null) {
            ActionRouter.getInstance().handle(CbgApp.getContext(), ProductFactory.getCurrent(), url)
        } else {
            false
        }
    }


    /**
     * Fails with code 100 when no app user is logged in; otherwise the URS web ticket result
     * reaches the SDK through CCLiveWebTicketCallback.
     */
    private fun acquireUrsWebTicket(context: Context, url: String, jsonConfig: String?, callback: SDKInitData.AcquireUrsWebTicketCallback) {
        if (!UserAccountHelper.getInstance().isLogin()) {
            callback.onFailure(100, "用户未登录")
            return
        }
        LoginHelper.getInstance().requestWebTicket(context, url, CCLiveWebTicketCallback(callback))
    }


    private fun handleEpayScheme(context: Context, url: String): Boolean {
        return EpayHelper.handleScheme(url, context)
    }


    /**
     * Produces e.g. "APP_CBG/<app name>/<product>/<versionName>/<versionCode> <epay UA>", the Epay
     * part only when non-empty; a missing product is written as "null".
     */
    private fun buildUserAgent(context: Context): String {
        val customUA = ArrayList<CharSequence>()
        val productName = ProductFactory.getCurrent()?.getIdentifier() ?: "null"
        customUA += String.format("APP_CBG/%s/%s/%s/%s", AppType.getInstance().getName(), productName, PackageUtils.getVersionName(context), PackageUtils.getVersionCode(context))
        val cookieUA = EpayHelper.getUserAgent(context)
        if (cookieUA != null && cookieUA.isNotEmpty()) {
            customUA += cookieUA
        }
        return StringUtils.join(customUA, " ")
    }


    private fun addCcLogAppender() {
        CLog.getLogger().addAppender(CCLiveLogAppender())
    }

    /**
     * Returns the top-level key of the info JSON, or an empty string for null, empty or unparsable
     * input.
     */
    @SuppressLint("CatchBlockNoDeal")
    private fun extractKey(json: String?): String {
        var key = ""
        if (!TextUtils.isEmpty(json))
        try {
            json?.let { key = JSONObject(it).optString("key") }
        } catch (ignored: Exception) {
        }
        return key
    }


    /**
     * Sends an empty parameter map to get_cc_sdk_login_token; CCLiveLoginTokenCallback handles the
     * response.
     */
    private fun requestCcLoginToken(context: Context, isRelogin: Boolean) {
        val params = HashMap<String, String>()
        AppEnvironment.getInstance().httpApi.request("get_cc_sdk_login_token", params, CCLiveLoginTokenCallback(context, isRelogin))
    }


    /**
     * Records the entry time, then logs the CC SDK out when it is logged in but the app user is
     * logged out or differs from the account saved at the last CC login.
     */
    private fun logoutIfAccountMismatch() {
        CbgSettings.getInstance().ccLiveEnterTime.set(System.currentTimeMillis())
        if (CCGRoomSDK.isLogin() && (!UserAccountHelper.getInstance().isLogin() || !TextUtils.equals(UserAccountHelper.getInstance().getLoginAccount(), CbgSettings.getInstance().ccLoginAccount.get()))) {
            CCGRoomSDK.logoutCC()
        }
    }


    /**
     * jumpOpen and jumpType come from openCcRoom's ad settings (open_cc_app_first, jump_install)
     * or the dialog choice, each 0 or 1.
     */
    private fun enterRoom(builder: CCGEnterRoomBuilder, jumpOpen: Int, jumpType: Int) {
        builder.jumpCCOption(jumpOpen, jumpType)
        CCGRoomSDK.enterRoomWithBuilder(builder.build())
    }


    /**
     * Reads info.ccid; only a positive value turns on the live reminder for that anchor, so
     * missing, non-positive or unparsable input changes nothing.
     */
    private fun remindAnchor(json: String?) {
        var ccid = -1
        if (!TextUtils.isEmpty(json))
        try {
            json?.let { json ->
                JSONObject(json).optJSONObject("info")?.let {
                    ccid = it.optInt("ccid", -1)
                }
            }
        } catch (ignored: Exception) {
        }
        if (ccid > 0) CCGRoomSDK.setLiveRemindAnchorCCID(ccid, true)
    }

    /**
     * Removes info.client_source and returns the re-serialized JSON; null, empty or unparsable
     * input is returned unchanged.
     */
    @SuppressLint("CatchBlockNoDeal")
    private fun stripClientSource(json: String?): String? {
        var result = json
        if (!TextUtils.isEmpty(json))
        try {
            json?.let { json ->
                val obj = JSONObject(json)
                obj.optJSONObject("info")?.remove("client_source")
                result = obj.toString()
            }
        } catch (ignored: Exception) {
        }
        return result
    }


    /**
     * Asks the player to pre-cache one entry for ccid with an empty url, filesize 1048576 (1 MiB)
     * and duration 3, under the app cache's cclive directory, with cclive_playing as the second
     * path.
     */
    fun preCacheVideo(ccid: Int) {
        val params = JSONObject()
        params.put("url", "")
        params.put("filesize", 1048576)
        params.put("duration", 3)
        params.put("ccid", ccid)

        val videoList = JSONArray()
        videoList.put(params)
        val cachePath = CbgApp.getContext().cacheDir.path + File.separator + "cclive"
        CCPlayer.cacheVideo(videoList, cachePath, CbgApp.getContext().cacheDir.path + File.separator + "cclive_playing", ccid.toString(), 1)
    }


    fun init() {
        if (sdkInitialized) {
            return
        }
        sdkInitialized = true
        val context = CbgApp.getContext()
        // The center app and the other app type get separate client type, platform and channel
        // values.
        val clientType = if (AppType.getInstance().isCenterApp()) "1309" else "1364"
        val platform = if (AppType.getInstance().isCenterApp()) "cbg" else "cbgtyb"
        val appChannel = if (AppType.getInstance().isCenterApp()) "cbg" else "cbgtyb"
        CCGRoomSDK.init(context, "cbg_new",
                SDKInitData()
                        .backgroundPlay(false)
                        .clientType(clientType)
                        .platform(platform)
                        .appChannel(appChannel)
                        .pkgChannel(CbgApp.getChannel())
                        .debug(isDebugMode())
                        .setRedirectAuthProxy { redirectAuth(it) }
                        .setUrsWebTicketProxy { mi, s, a, r -> acquireUrsWebTicket(mi, s, a, r) }
                        .setEpayWebSchemeProxy { mi, s -> handleEpayScheme(mi, s) }
                        .userAgentCallback { buildUserAgent(context) },
                CCLiveLoginCallback())
        // Player dev mode follows the same lazily read debug flag as the SDK.
        CCPlayer.setDevMode(isDebugMode())
        CCPlayer.setEnableReqUrlCache(true)

        // In debug builds the CC log appender is attached 2000 ms later on the main handler,
        // routing CC logs to LogHelper.
        if (isDebugMode()) {
            HandlerHelper.getMainHandler().postDelayed({ addCcLogAppender() }, 2000)
        }
    }

    fun isDebugMode(): Boolean {
        return isCcDebugMode
    }

    fun openCcRoom(context: Context, v1: Int, v2: Int, url: String? = null, info: String? = null) {
        // The cleaned info feeds the SDK and the key lookup; the dialog handlers still get the raw
        // info, used only to decide whether to report the click.
        val cleanedInfo = stripClientSource(info)
        logoutIfAccountMismatch()
        // Saved right after the mismatch check so the next openCcRoom compares against this
        // account.
        CbgSettings.getInstance().ccLoginAccount.set(UserAccountHelper.getInstance().getLoginAccount())
        remindAnchor(cleanedInfo)
        val key = extractKey(cleanedInfo)
        // Without a current product or a matching ad, every jump setting keeps its default and the
        // room opens directly.
        val ad = ProductFactory.getCurrent()?.getAdvertiseManager()?.getAdvertise(key)
        val ccgEnterRoomBuilder = CCGEnterRoomBuilder()
        ccgEnterRoomBuilder.needShareToken(1)
        ccgEnterRoomBuilder.roomInfo(v1, v2)
        ccgEnterRoomBuilder.motive(cleanedInfo)
        ccgEnterRoomBuilder.roomType(0)
        ccgEnterRoomBuilder.videoUrl(url)
        ccgEnterRoomBuilder.productId(ProductFactory.getCurrentProductName())

        var alertText = ""
        var confirmBtn = "确认"
        var jumpOpen = 0
        var promptEveryTime = false
        val jumFailMode = Ref.IntRef()
        // The ad's extraConfig supplies whether to open the CC app first, the dialog text and
        // button, whether to ask every time, and the install fallback mode.
        if (ad != null) {
            jumpOpen = if (ad.extraConfig.getBoolean("open_cc_app_first")) 1 else 0
            alertText = ad.extraConfig.getString("alert_text")
            promptEveryTime = ad.extraConfig.getBoolean("prompt_every_time")
            if (!TextUtils.isEmpty(ad.extraConfig.getString("alert_confirm_button_text"))) {
                confirmBtn = ad.extraConfig.getString("alert_confirm_button_text")
            }
            jumFailMode.element = if (ad.extraConfig.getBoolean("jump_install")) 1 else 0
        }
        val today = DateFormatUtils.format(System.currentTimeMillis(), "yyyy-MM-dd")
        var hasAlert = !TextUtils.isEmpty(alertText)
        // Already prompted today: reuse the stored choice instead of asking again
        if (hasAlert && TextUtils.equals(today, CbgSettings.getInstance().ccJumpPromptDate.get()) && !promptEveryTime) {
            jumpOpen = if (CbgSettings.getInstance().ccJumpOpenApp.value()) 1 else 0
            hasAlert = false
        }
        // Worked cases: no ad gives a plain entry with 0, 0; open_cc_app_first plus alert text on
        // the first open of a day shows the dialog; a later open that day without
        // prompt_every_time uses the stored answer, e.g. true gives 1, and enters with no dialog.
        if (jumpOpen != 0) {
            if (hasAlert) {
                DialogHelper.showConfirmDialog(context, alertText, confirmBtn, "取消",
                        { d, w -> onConfirmJump(info, key, ccgEnterRoomBuilder, jumFailMode, today, d, w) },
                        { d, w -> onCancelJump(info, key, ccgEnterRoomBuilder, jumFailMode, today, d, w) })
            } else {
                enterRoom(ccgEnterRoomBuilder, jumpOpen, jumFailMode.element)
            }
        } else {
            // Not jumping always enters with both options 0, ignoring jump_install.
            enterRoom(ccgEnterRoomBuilder, 0, 0)
        }
    }
}
