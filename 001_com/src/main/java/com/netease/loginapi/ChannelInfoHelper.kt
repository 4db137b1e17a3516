package com.netease.loginapi

import com.netease.cbg.CbgApp
import com.netease.cbg.common.ProductFactory

/**
 * What the account pages need to know of the phone-maker channels: their names as shown, the
 * guide to binding a mobile number in a game's channel app, and which channels check the number
 * themselves (through their own SDK) before it is bound.
 */
class ChannelInfoHelper {
    companion object {
        private val channelNames = mapOf(
            "huawei" to "华为",
            "xiaomi" to "小米",
            "oppo" to "OPPO",
            "vivo" to "vivo"
        )

        private val selfVerifyChannels = setOf("huawei")

        /** The channel's name as shown, or null for an unknown channel. */
        fun getChannelName(channel: String?): String? = channelNames[channel]

        /**
         * The guide to binding a mobile number in the game's channel app: the game's config item
         * "channel_auth", keyed by this build's channel, bind_mobile_guide_url; null when none.
         */
        fun getGuideUrl(product: ProductFactory?): String? =
            product?.getConfig()?.currentConfig()?.optJSONObject("channel_auth")
                ?.optJSONObject(CbgApp.getChannel() ?: "")
                ?.optString("bind_mobile_guide_url")
                ?.takeIf { it.isNotEmpty() }

        /** Whether the channel checks the mobile number with its own SDK (ChannelMobileVerifier). */
        fun isSelfVerifyChannel(channel: String?): Boolean = channel in selfVerifyChannels
    }
}
