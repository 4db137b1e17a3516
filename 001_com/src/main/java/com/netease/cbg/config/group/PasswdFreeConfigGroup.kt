/*
 * Gathers the password-free payment tips, URLs, price, counts and image, plus a tips_group JSON
 * item that is read through getTip. Most fields are plain config items, the image uses
 * SuffixedKeyConfig with a _dark suffix, and both int items default to 0. getTip lets the static
 * thunder answer first, then reads a string by key from the tips item.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfig
import configitem.ConfigJsonItem
import configitem.ConfigLongItem
import configitem.IntConfig
import configitem.StringConfig

import com.netease.cbg.config.SuffixedKeyConfig
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

class PasswdFreeConfigGroup(configSource: ConfigSource) : ConfigGroup("passwd_free_config", configSource) {
    val passwdFreeOpenTip: StringConfig = StringConfig("passwd_free_open_tip", this)

    val passwdFreeUseTip: StringConfig = StringConfig("passwd_free_use_tip", this)

    val bargainOpenPasswdFreePayGuideUrl: StringConfig =
        StringConfig("bargain_open_passwd_free_pay_guide_url", this)

    /**
     * Read as a long, with no default given here.
     */
    val bargainOpenPasswdFreePayPrice: ConfigLongItem =
        ConfigLongItem("bargain_open_passwd_free_pay_price", this)

    /**
     * The key string must stay exactly as written to match the entry in the config source.
     */
    val passwdFreePayResultLocationTip: StringConfig =
        StringConfig("passwd_free_pay_reuslt_location_tip", this)

    val passwdFreeRetentionCount: IntConfig = IntConfig("passwd_free_retention_count", this, 0)
    val passwdFreeOpenRecoverDefaultIntervalDays: IntConfig =
        IntConfig("passwd_free_open_recover_default_interval_days", this, 0)
    val epayPasswdFreeServiceUrl: StringConfig =
        StringConfig("epay_passwd_free_service_url", this)

    val bargainOpenPasswdFreePayImage: SuffixedKeyConfig =
        SuffixedKeyConfig("bargain_open_passwd_free_pay_image", this, "_dark")

    private val tipsGroup: ConfigJsonItem = ConfigJsonItem("tips_group", this)
    /**
     * Returns null only when tips_group has no value; otherwise it returns whatever optString
     * gives for the key.
     */
    fun getTip(key: String): String? {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>>(String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any>(key), paramTypes, this, thunder, false, 847)) {
                return ThunderUtil.drop(arrayOf<Any>(key), paramTypes, this, thunder, false, 847) as String?
            }
        }
        ThunderUtil.canTrace(847)
        tipsGroup.value()?.run {
            return optString(key)
        }
        return null
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    /**
     * Declared after the companion, yet still initialised with the other instance properties when
     * the group is constructed.
     */
    val bargainOpenPasswdInviteEnable: BooleanConfig =
        BooleanConfig("bargain_open_passwd_invite_enable", this)
}
