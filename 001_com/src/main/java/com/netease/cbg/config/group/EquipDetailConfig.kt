/*
 * Reads equipment detail settings and turns the render limit into a pixel length. The limit is
 * read as a double, clamped, and then multiplied by the screen width.
 */
package com.netease.cbg.config.group

import android.content.Context
import com.netease.cbgbase.utils.ScreenUtils
import configitem.BooleanConfig
import configitem.DoubleConfig
import configitem.StringConfig

class EquipDetailConfig(configSource: ConfigSource) : ConfigGroup("equip_detail_configs", configSource) {

    val hideSellingTime = BooleanConfig("hide_selling_time", this, false)
    val platformTipsAndroid = StringConfig("platform_tips_android", this)
    val platformTipsIos = StringConfig("platform_tips_ios", this)
    val supportH5Navigation = BooleanConfig("support_h5_navigation", this)
    private val maxNumOfScreensAllowedRender = DoubleConfig("max_num_of_screens_allowed_render", this)

    fun getMaxRenderScreenCount(context: Context): Int {
        // The !! throws if the setting yields no value.
        var value: Number = maxNumOfScreensAllowedRender.value()!!
        // Clamps the value to 0..100; for example, -1 becomes 0, 150 becomes 100 and 2.5 stays
        // 2.5.
        value = if (value.toDouble() <= 0) {
            0.0
        } else if (value.toDouble() > 100) {
            100.0
        } else {
            value
        }
        // Truncates toward zero. For example, 2.5 on a 1080-pixel-wide screen gives 2700, and a
        // value of 0 gives 0.
        return (ScreenUtils.getScreenWidth(context) * value.toDouble()).toInt()
    }
}
