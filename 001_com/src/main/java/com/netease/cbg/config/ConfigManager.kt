package com.netease.cbg.config

import app.config.groups.ActivityGrayConfig
import app.config.groups.AndroidUpgradeConfig
import app.config.groups.TranxDomainConfig
import app.config.groups.GlobalClickConfig
import app.config.groups.AppAuthSettingConfig
import app.config.groups.AppInfoConfig
import app.config.groups.AppStringsConfig
import app.config.groups.BeianInfoConfig
import app.config.groups.CaptchaConfig
import app.config.groups.GuideDownloadCheckConfig
import app.config.groups.UserProtocolConfig
import app.config.groups.HttpsRootCertConfig
import app.config.groups.InReviewConfig
import app.config.groups.LoginWaysConfig
import app.config.groups.MmkvConfig
import app.config.groups.PersonalizeRecoIntroConfig
import app.config.groups.ReactGreyFunctionConfig
import app.config.groups.RenderOptimizationConfig
import app.config.groups.RequestDegradationConfig
import app.config.groups.RiskControlConfig
import app.config.groups.SchemeListConfig
import app.config.groups.ShareChannelsFilterConfig
import app.config.groups.ShareConfig
import app.config.groups.SmartBundleStrategyConfig
import app.config.groups.TracePriorityConfig
import app.config.groups.UrlRequestCountStatConfig
import app.config.groups.ViewPreRenderConfig
import com.netease.cbg.CbgApp
import com.netease.cbg.common.Test
import com.netease.cbg.config.group.MustHaveKeyConfigGroup
import com.netease.cbg.config.group.OfflineFunctionConfigGroup
import com.netease.cbg.config.group.WhiteScreenDetectConfigGroup
import com.netease.cbg.config.group.global.JaegerTracingConfigGroup
import com.netease.cbgbase.advertise.Advertise
import com.netease.cbgbase.net.HttpClient
import configitem.ListConfigItem

/**
 * The app-wide config: a BaseConfig over app_global_functions.json (downloaded by
 * FunctionConfigManager) that builds the app-wide config groups (app.config.groups and the
 * tracing group). GlobalConfig.reset() refreshes it.
 */
class ConfigManager private constructor() : BaseConfig("") {

    override fun remoteFileName(): String = "app_global_functions.json"

    override fun localFileName(): String = "app_global_functions_local.json"

    /** Requests to the server's root, outside any game. */
    @JvmField
    val mRootHttp: HttpClient = GlobalConfig.getInstance().mRootHttp

    /** Root of the static files (static/center_global/... packs). */
    val baseUrl: String
        get() = Test.getHttpUrlBase(CbgApp.getContext())

    override fun baseUrl(): String = baseUrl

    val activityGrayConfig = ActivityGrayConfig(this)
    val androidUpgradeConfig = AndroidUpgradeConfig(this)
    internal val appAuthSettingConfig = AppAuthSettingConfig(this)
    val appInfoConfig = AppInfoConfig(this)
    val appStringsConfig = AppStringsConfig(this)
    val beianInfoConfig = BeianInfoConfig(this)
    val captchaConfig = CaptchaConfig(this)
    val httpsRootCertConfig = HttpsRootCertConfig(this)
    val inReviewConfig = InReviewConfig(this)
    val loginWaysConfig = LoginWaysConfig(this)
    val mmkvConfig = MmkvConfig(this)
    val personalizeRecoIntro = PersonalizeRecoIntroConfig(this)
    val reactGreyFunctionConfig = ReactGreyFunctionConfig(this)
    internal val renderOptimizationConfig = RenderOptimizationConfig(this)
    val requestDegradationConfig = RequestDegradationConfig(this)
    val riskControlConfig = RiskControlConfig(this)
    val schemeListConfig = SchemeListConfig(this)
    val shareChannelsFilterConfig = ShareChannelsFilterConfig(this)
    val shareConfig = ShareConfig(this)
    val smartBundleStrategyConfig = SmartBundleStrategyConfig(this)
    val tracePriorityConfig = TracePriorityConfig(this)
    /** Request counting and duplicate-request detection (DuplicateUrlRequestHook). */
    val networkConfig = UrlRequestCountStatConfig(this)
    val viewPreRenderConfig = ViewPreRenderConfig(this)
    val tracingConfig = JaegerTracingConfigGroup(this)
    /** White screen detection of the web pages (WebLoadingTracer). */
    val webConfig = WhiteScreenDetectConfigGroup(this)
    internal val userProtocolConfig = UserProtocolConfig(this)
    val guideDownloadCheckConfig = GuideDownloadCheckConfig(this)
    /** Functions switched off app-wide (OfflineFunctionConfigGroup.helper with no product). */
    val offlineFunctionConfigGroup = OfflineFunctionConfigGroup(this)
    val mustHaveKeyConfigGroup = MustHaveKeyConfigGroup(this)
    /** Each game's trade domain, shown in the channel trade notice (tranx_domain_config). */
    val channelTranxNoticeConfig = TranxDomainConfig(this)
    /** The click tracking's interval rules (global_click_event_enable), passed on to ClickTreeManager. */
    val globalClickConfig = GlobalClickConfig(this)

    /** Requests to the server's root, outside any game (the same client as mRootHttp). */
    val httpClient: HttpClient
        get() = mRootHttp

    /** The third-party account channels one can sign in with (third_account_login_channel_info_list). */
    val mArray_thirdAccountLoginChannelInfoList: ListConfigItem<ThirdAccountLoginChannelInfo> =
        ListConfigItem("third_account_login_channel_info_list", this) { array, i ->
            ThirdAccountLoginChannelInfo.parse(array.optJSONObject(i))
        }

    private val mineBannerList: ListConfigItem<Advertise> =
        ListConfigItem("mine_banner_list", this) { array, i ->
            array.optJSONObject(i)?.let { Advertise.fromJson(it) }
        }

    private val mineAdvertiseConfig = object : MineAdvertiseConfig {
        override fun getMineBannerList(): List<Advertise> = mineBannerList.getDatas()
    }

    /** The me tab's banners outside any game, from the app-wide config (mine_banner_list). */
    fun getAdvertiseConfig(): MineAdvertiseConfig? = mineAdvertiseConfig

    companion object {
        private val sInstance by lazy { ConfigManager() }

        @JvmStatic
        fun getInstance(): ConfigManager = sInstance

        @JvmStatic
        fun instance(): ConfigManager = sInstance
    }
}
