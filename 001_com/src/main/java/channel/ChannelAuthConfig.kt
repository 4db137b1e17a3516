package channel

import com.netease.cbg.CbgApp
import com.netease.cbg.common.ProductFactory
import com.netease.loginapi.ChannelInfoHelper

/**
 * The channel authorisation sign-in of this build's channel: the channel's name as shown, and per
 * game the channel game app that authorises (from the game's config, item "channel_auth" keyed by
 * channel: package_name, download_url, min_version_code).
 */
object ChannelAuthConfig {

    /** The build's channel as shown to the user. */
    val channelName: String
        get() {
            val channel = CbgApp.getChannel() ?: ""
            return ChannelInfoHelper.getChannelName(channel) ?: channel
        }

    private fun channelItem(product: ProductFactory) =
        product.getConfig().currentConfig()?.optJSONObject("channel_auth")?.optJSONObject(CbgApp.getChannel() ?: "")

    /** The package of the game's channel app, or null when the game has none for this channel. */
    fun packageName(product: ProductFactory): String? =
        channelItem(product)?.optString("package_name")?.takeIf { it.isNotEmpty() }

    /** Where the game's channel app can be downloaded, or null. */
    fun downloadUrl(product: ProductFactory): String? =
        channelItem(product)?.optString("download_url")?.takeIf { it.isNotEmpty() }

    /** The lowest version code of the game's channel app that can authorise; 0 for any. */
    fun minVersionCode(product: ProductFactory): Int =
        channelItem(product)?.optInt("min_version_code", 0) ?: 0
}
