/*
 * Groups four boolean flags read from the advertise's extra config, each under its own JSON key
 * and defaulting to false, named for hiding channel fee label, description, epay background and
 * guide tips.
 */
package app.advertise.config

import config.BooleanConfig

class ChannelFeeConfig : AdvertiseConfig() {
    // false
    private val hideFreeChannelFeeLabel = BooleanConfig("hide_free_channel_fee_label", this, false)
    // false
    private val hideFreeChannelFeeDesc = BooleanConfig("hide_free_channel_fee_desc", this, false)
    // false
    private val hideEpayChannelBackground = BooleanConfig("hide_epay_channel_background", this, false)
    // false
    private val hideGuideEpayChannelTips = BooleanConfig("hide_guide_epay_channel_tips", this, false)

    /**
     * The getters return the BooleanConfig objects and not their values, so each caller reads the
     * value when it needs it.
     */
    fun getHideFreeChannelFeeDesc(): BooleanConfig = hideFreeChannelFeeDesc
    fun getHideFreeChannelFeeLabel(): BooleanConfig = hideFreeChannelFeeLabel
    fun getHideGuideEpayChannelTips(): BooleanConfig = hideGuideEpayChannelTips
    fun getHideEpayChannelBackground(): BooleanConfig = hideEpayChannelBackground
}
