/*
 * Reads CPS download settings from the advertise's extra config: JSON objects for bar texts and
 * per-channel install guide URLs, string lists, an interval, three guide switches and a text. The
 * three guide checks each combine their own switch with one shared scene filter. The remaining
 * items are handed out as config objects for callers to read.
 */
package app.advertise.config

import config.ConfigJsonItem
import config.BooleanConfig
import config.IntConfig
import config.ListConfigItem
import config.StringConfig
import com.netease.cbg.common.ProductFactory
import com.netease.cbgbase.utils.AppUtils

class CpsDownloadConfig : AdvertiseConfig() {

    /**
     * A JSON object keyed by app channel name; getInstallGuideUrl reads it.
     */
    private val installGuideUrl = ConfigJsonItem("install_guide_url", this)
    private val cpsDownloadBarText = ConfigJsonItem("cps_download_bar_text", this)
    private val feedbackOptions = ListConfigItem<String>("feedback_options", this, ListConfigItem.STRING_PARSER)
    private val cpsIgnoreUpgradeList = ListConfigItem<String>("cps_ignore_upgrade_list", this, ListConfigItem.STRING_PARSER)
    private val cbgExtraCpsList = ListConfigItem<String>("cbg_extra_cps_list", this, ListConfigItem.STRING_PARSER)
    private val scene = ListConfigItem<String>("scene", this, ListConfigItem.STRING_PARSER)
    private val downloadBarCloseShowInterval = IntConfig("download_bar_close_show_interval", this)
    private val installGuideEnable = BooleanConfig("install_guide_enable", this)
    private val upgradeGuideEnable = BooleanConfig("upgrade_guide_enable", this)
    private val upgradeCbgCpsGuideEnable = BooleanConfig("upgrade_cbg_cps_guide_enable", this)
    private val hideDownloadBarConfirmUpgradeText = StringConfig("hide_download_bar_confirm_upgrade_text", this)

    // An empty scene or an empty scene list allows every scene
    private fun isSceneAllowed(scene: String?): Boolean {
        // Example: with scene list [a, b], scene a passes and scene c fails; with an empty list,
        // both pass.
        return scene.isNullOrEmpty() || this.scene.getValue().isEmpty() || this.scene.getValue().contains(scene)
    }

    fun formatCpsText(productFactory: ProductFactory, key: String, defaultText: String): String? {
        // Returns null when there is no bar text JSON. Otherwise a missing key falls back to
        // defaultText, and every {game_name} is replaced, case-sensitively, with the product's
        // game name: "Play {game_name}" with game name X becomes "Play X".
        val json = cpsDownloadBarText.getJson()
        if (json != null) {
            return json.optString(key, defaultText)?.replace("{game_name}", productFactory.getGameName(), false)
        }
        return null
    }

    fun getInstallGuideUrl(): String? {
        // The current app channel is the lookup key, so each channel can have its own guide URL.
        // The result is null when the JSON object itself is absent.
        val json = installGuideUrl.getJson()
        return json?.optString(AppUtils.getChannel())
    }

    fun isInstallGuideEnabledForScene(scene: String): Boolean {
        // Each of the three guide checks needs its switch on and the scene allowed. If the switch
        // is off, the result is false for every scene.
        return this.installGuideEnable.getValue() && isSceneAllowed(scene)
    }

    fun isUpgradeCbgCpsGuideEnabledForScene(scene: String): Boolean {
        return this.upgradeCbgCpsGuideEnable.getValue() && isSceneAllowed(scene)
    }

    fun isUpgradeGuideEnabledForScene(scene: String): Boolean {
        return this.upgradeGuideEnable.getValue() && isSceneAllowed(scene)
    }

    /**
     * These getters return config objects, so callers read the current values themselves.
     */
    fun getDownloadBarCloseShowInterval(): IntConfig = downloadBarCloseShowInterval
    fun getFeedbackOptions(): ListConfigItem<String>  = feedbackOptions
    fun getHideDownloadBarConfirmUpgradeText(): StringConfig = hideDownloadBarConfirmUpgradeText
    fun getCpsIgnoreUpgradeList(): ListConfigItem<String> = cpsIgnoreUpgradeList
    fun getCbgExtraCpsList(): ListConfigItem<String> = cbgExtraCpsList
}
