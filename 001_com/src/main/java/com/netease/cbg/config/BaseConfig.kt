package com.netease.cbg.config

import app.advertise.config.AdvertiseConfigLoader
import app.advertise.config.CpsDownloadConfig
import com.netease.cbg.CbgApp
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.config.group.AiRecommendConfigGroup
import com.netease.cbg.config.group.AiTradeConfigGroup
import com.netease.cbg.config.group.AuthConfig
import com.netease.cbg.config.group.AreaOrderConfig
import com.netease.cbg.config.group.H5AppPathConfigGroup
import com.netease.cbg.config.group.AreaTopConfigGroup
import com.netease.cbg.config.group.AppointedTradeConfig
import com.netease.cbg.config.group.AiAssistConfigGroup
import com.netease.cbg.config.group.ConfigGroup
import com.netease.cbg.config.group.ConfigGroupListener
import com.netease.cbg.config.group.ConfigSource
import com.netease.cbg.config.group.ConfigSubscribeConfigGroup
import com.netease.cbg.config.group.GameApkDownloadConfigGroup
import com.netease.cbg.config.group.GuideUrlConfigGroup
import com.netease.cbg.config.group.MergeServerConfigGroup
import com.netease.cbg.config.group.OfflineFunctionConfigGroup
import com.netease.cbg.config.group.RecommendServerSelectConfig
import com.netease.cbg.config.group.SwitchServerTipConfigGroup
import com.netease.cbg.config.group.QrScanConfig
import com.netease.cbgbase.common.ConfigGroupBase
import configitem.BooleanConfig
import configitem.ListConfigItem
import configitem.StringConfig
import org.json.JSONObject
import subscribe.SubscribeConfig
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A config source of one product (identifier) or, with identifier "", of the whole app.
 *
 * It reads the function config (the downloaded remote file, else the local one), keeps what is
 * meant for its product, and is itself a ConfigGroupBase holding that whole JSON, so config
 * items can also bind to it directly. Config groups register as listeners; reset() reloads the
 * file and refreshes every group, telling the changed ones (ConfigGroup.notifyGroupKeys).
 */
open class BaseConfig(val identifier: String) : ConfigGroupBase(), ConfigSource {

    private val listeners = CopyOnWriteArrayList<ConfigGroupListener>()

    @Volatile
    private var sourceJson: JSONObject? = null

    @Volatile
    private var localJson: JSONObject? = null

    private val offlineGroup by lazy { OfflineFunctionConfigGroup(this).apply { refresh() } }

    /** Functions switched off for this source's product. */
    fun getOfflineConfigGroup(): OfflineFunctionConfigGroup = offlineGroup

    /** Help and guide page links of this product (guide_url_config, else its web root's pages). */
    val guideUrlConfig: GuideUrlConfigGroup by lazy { GuideUrlConfigGroup(this) }

    /**
     * The customer service phone: customer_service_phone of the function config, else the
     * game_service_mobile the product list gives.
     */
    val customerServicePhone: StringConfig by lazy {
        StringConfig("customer_service_phone", this,
            ProductFactory.getProduct(identifier)?.Config?.mString_GameServiceMobile?.value() ?: "")
    }

    /** The config files (under <product>/config/) the product needs before it counts as ready. */
    val requiredConfigs: Lazy<ListConfigItem<String>> = lazy {
        ListConfigItem("required_configs", this, ListConfigItem.STRING_PARSER)
    }

    /** Kinds come from app_kind_data2.json instead of app_kind_data.json. */
    val useNewKindData: BooleanConfig by lazy { BooleanConfig("use_new_kind_data", this) }

    /** The kind filter tree comes from app_kind_equip_types_tree2.json (where the game supports it). */
    val kindTreeV2: BooleanConfig by lazy { BooleanConfig("kind_tree_v2", this) }

    // server picker

    private val mergeServerConfig: Lazy<BooleanConfig> = lazy { MergeServerConfigGroup(this).mergeServerSupport }

    /** Picking a server also picks the servers merged with it (merge_server_config). */
    fun getMergeServerConfig(): Lazy<BooleanConfig> = mergeServerConfig

    private val areaTopConfig: Lazy<AreaTopConfigGroup> = lazy { AreaTopConfigGroup(this) }

    /** Areas pinned to the front of the server picker (area_top_config). */
    fun getAreaTopConfig(): Lazy<AreaTopConfigGroup> = areaTopConfig

    /** The picker's areas are ordered by their position (area_order_config). */
    val sortAreaByPosition: Lazy<BooleanConfig> = lazy { AreaOrderConfig(this).orderByPosition }

    /** Only the servers of a limited set can be picked, without area tabs (server_limited). */
    val serverLimited: Boolean
        get() = BooleanConfig("server_limited", this).value()

    /** The tip above the server picker (server_select_tip). */
    val serverSelectTip: StringConfig by lazy { StringConfig("server_select_tip", this) }

    /** The tip of a picker that may switch the server (switch_server_tip_config). */
    val switchServerSelectTip: Lazy<StringConfig> = lazy { SwitchServerTipConfigGroup(this).switchServerTip }

    /** The picker shows recommended servers (recommend_server_select). */
    val recommendServer: Lazy<BooleanConfig> = lazy { RecommendServerSelectConfig(this).showRecommendServerSelect }
    /** The me tab shows its guide tips to a first-time user. */
    val mBoolean_showMeGuideTips: BooleanConfig by lazy { BooleanConfig("show_me_guide_tips", this) }

    private val supportBargainConfig: BooleanConfig by lazy { BooleanConfig("support_bargain", this) }

    /** Buyers may make counter offers (bargain) on this game's items. */
    val mSupportBargain: Boolean
        get() = supportBargainConfig.value()

    /** Sellers may accept counter offers of the third bargain version. */
    val mBoolean_canAcceptBargainV3: BooleanConfig by lazy { BooleanConfig("can_accept_bargain_v3", this) }

    /** Users may register interest in items before they go on sale. */
    val mBoolean_supportRegister: BooleanConfig by lazy { BooleanConfig("support_register", this) }

    private val supportAppointConfig: BooleanConfig by lazy { BooleanConfig("support_appoint", this) }

    /** Sellers may name the buyer account of an item (appointed trade). */
    fun supportAppoint(): Boolean = supportAppointConfig.value()

    /** Settings of the appointed trades (appointed_trade). */
    val appointConfigGroup: AppointedTradeConfig by lazy { AppointedTradeConfig(this) }

    /** Settings of the QR code scanner (qrscan). */
    val qrScanConfigGroup: QrScanConfig by lazy { QrScanConfig(this) }

    /** The me tab shows the wallet balance next to the wallet entry. */
    val mBoolean_showWalletBalanceEntry: BooleanConfig by lazy { BooleanConfig("show_wallet_balance_entry", this) }

    /** Users may subscribe to searches and hear of new matching items. */
    val mBoolean_supportSubscribe: BooleanConfig by lazy { BooleanConfig("support_subscribe", this) }

    private val subscribeConfigGroup: ConfigSubscribeConfigGroup by lazy { ConfigSubscribeConfigGroup(this) }

    /** The page that explains subscriptions (config_subscribe). */
    val subscribeHelpUrl: StringConfig
        get() = subscribeConfigGroup.subscribeHelpUrl

    /** The kinds of subscription the game offers (subscribe_types of config_subscribe). */
    fun getSubscribeTypes(): List<SubscribeConfig.SubscribeType> =
        ListConfigItem("subscribe_types", subscribeConfigGroup) { array, i -> SubscribeConfig.SubscribeType(array.getJSONObject(i)) }.getDatas()

    /** The game has discount coupons. */
    val mBoolean_supportDiscountCoupon: BooleanConfig by lazy { BooleanConfig("support_discount_coupon", this) }

    /** The favourites page has tabs (items, roles, ...) rather than a single list. */
    val mBoolean_showFavorTabs: BooleanConfig by lazy { BooleanConfig("show_favor_tabs", this) }

    /** The CPS download bar's config, taken from the game's "cps_download" advertise slot. */
    val advertiseConfigGroup: AdvertiseConfigLoader<CpsDownloadConfig> by lazy {
        AdvertiseConfigLoader(ProductFactory.getProduct(identifier).getProductAdvertiseLoader(), CpsDownloadConfig(), "cps_download", true)
    }

    /** The AI trade page's settings (ai_trade_config). */
    val aiTradeConfig: AiTradeConfigGroup by lazy { AiTradeConfigGroup(this).apply { refresh() } }

    /** The AI assistant's entries (ai_assist_config). */
    val aiAssistantConfig: AiAssistConfigGroup by lazy { AiAssistConfigGroup(this).apply { refresh() } }

    /** The counter-offer page shows the server's guide message. */
    val bargainGuideSwitch: BooleanConfig by lazy { BooleanConfig("bargain_guide_switch", this) }

    /** The hint of the custom description editor. */
    val diyDescHint: String
        get() = StringConfig("diy_desc_hint", this).value()

    /** The custom description editor offers tags. */
    val diyTagSwitch: BooleanConfig by lazy { BooleanConfig("diy_tag_switch", this) }

    /** The page of the selling guide (速卖攻略); none when empty. */
    val sellingStrategy: StringConfig by lazy { StringConfig("selling_strategy_url", this) }

    /** The product's H5 page paths, as remapped by config_h5app_path. */
    val h5AppPathConfig: H5AppPathConfigGroup by lazy { H5AppPathConfigGroup(this).apply { refresh() } }
    /** The game's APK that the download page offers (game_apk_download_config). */
    val gameApkDownloadConfigGroup: GameApkDownloadConfigGroup by lazy { GameApkDownloadConfigGroup(this) }
    /** What the withdraw page's question mark explains about the withdrawable balance. */
    @JvmField
    val withdrawableBalanceTip = StringConfig("withdrawable_balance_tip", this)

    /** The help page of the withdraw page. */
    @JvmField
    val withdrawHelpUrl = StringConfig("withdraw_help_url", this)

    /** The page of the consignment sale rules (the unmet-conditions sheet links it). */
    val consignmentSaleRuleUrl: String
        get() = StringConfig("consignment_sale_rule_url", this).value()

    /** The text of the wallet's tips dialog. */
    val walletTips: StringConfig by lazy { StringConfig("wallet_tips", this) }

    /** The authorization page's options: sharing to the game timeline, user switches, AI push tips. */
    val showShareGameTimeline: BooleanConfig by lazy { BooleanConfig("show_share_game_timeline", this) }
    val userSwitchEnabled: BooleanConfig by lazy { BooleanConfig("user_switch_enabled", this) }
    val authConfig: AuthConfig by lazy { AuthConfig(this) }
    val aiRecommendConfig: AiRecommendConfigGroup by lazy { AiRecommendConfigGroup(this) }

    /** Role login is required whatever the role_login config says. */
    open var forceRoleLogin: Boolean = false

    override val sourceKey: String
        get() = identifier

    override fun getProductName(): String = identifier

    /** Name of the remote function file (downloaded by FunctionConfigManager). */
    protected open fun remoteFileName(): String = "app_functions_remote.json"

    /** Name of the function file shipped with the app. */
    protected open fun localFileName(): String = "app_functions_local.json"

    private fun readJson(name: String): JSONObject? {
        val text = ResourceFiles.instance().readText(name)
        if (text.isNullOrBlank()) {
            return null
        }
        return try {
            JSONObject(text)
        } catch (e: Exception) {
            null
        }
    }

    private fun filtered(src: JSONObject?): JSONObject? {
        if (src == null) {
            return null
        }
        val dest = JSONObject()
        ConfigJsonFilter.copyFiltered(dest, src, true, identifier.ifEmpty { null })
        return dest
    }

    @Synchronized
    private fun load() {
        localJson = filtered(readJson(localFileName()))
        sourceJson = filtered(readJson(remoteFileName())) ?: localJson
        matchedConfig = sourceJson
    }

    override fun currentConfig(): JSONObject? {
        if (sourceJson == null) {
            load()
        }
        // No file yet: an empty config that is not kept, so the next read finds the pack's file.
        return sourceJson ?: JSONObject()
    }

    override fun defaultConfig(): JSONObject? {
        if (sourceJson == null) {
            load()
        }
        return localJson
    }

    override fun ensureMatched() {
        currentConfig()
    }

    override fun addListener(listener: ConfigGroupListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: ConfigGroupListener) {
        listeners.remove(listener)
    }

    override fun matchInfo(): Any? {
        val info = LinkedHashMap<String, String>()
        if (identifier.isNotEmpty()) {
            info["product"] = identifier
        }
        info["platform"] = "android"
        try {
            CbgApp.getChannel()?.let { info["channel"] = it }
            val context = CbgApp.getContext()
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            @Suppress("DEPRECATION")
            info["app_version_code"] = packageInfo.versionCode.toString()
        } catch (e: Exception) {
        }
        return info
    }

    /** The product is switched on in its function config ("enabled", true when not given). */
    val isEnabled: Boolean
        get() = currentConfig()?.optBoolean("enabled", true) ?: true

    /** The md5 of the function file in use ("" when none). */
    fun getFunctionsMd5(): String = currentConfig()?.optString("md5_sum") ?: ""

    /** Web root of the product ("" for the app-wide config). */
    open fun baseUrl(): String {
        return ProductFactory.getProduct(identifier)?.Http?.baseUrl ?: GlobalConfig.getInstance().mRootHttp.baseUrl
    }

    /**
     * Reloads the config files and refreshes every registered group; the groups whose match
     * changed are told through ConfigGroup.notifyGroupKeys.
     */
    open fun reset() {
        load()
        val changed = ArrayList<String>()
        for (listener in listeners) {
            try {
                if (listener.refreshAndNotify()) {
                    changed.add(listener.key)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (changed.isNotEmpty()) {
            ConfigGroup.notifyGroupKeys(changed)
        }
        configcenter.ConfigManager.getInstance().notifyConfigUpdated()
        onReset()
    }

    /** Called after reset has refreshed the groups. */
    protected open fun onReset() {
    }
}
