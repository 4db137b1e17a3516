/*
 * Turns a JSON string from config into gradient colors for the cross-server limit discount list
 * item, picking the dark or light key by the current mode. It also supplies a fixed default
 * gradient for each mode. getColorArray returns null when the config is blank, malformed or
 * mismatched, and createDefaultColors gives a gradient that can stand in for that case.
 */
package com.netease.cbg.config.group

import color.ColorParser
import configitem.StringConfig
import flags.ClientFlags

import org.json.JSONObject

class CrossServerLimitDiscountConfigGroup(configSource: ConfigSource) : ConfigGroup("cross_server_limit_discount_config", configSource) {
    private val dialogColorArr = StringConfig("bg_dialog_color_arr",this)
    private val dialogColorArrDarkMode = StringConfig("bg_dialog_color_arr_dark_mode", this)
    private val listItemColorArr = StringConfig("bg_list_item_color_arr",this)
    private val listItemColorArrDarkMode = StringConfig("bg_list_item_color_arr_dark_mode", this)
    val titleConfig = StringConfig("cross_server_limit_discount_title", this)


    fun getColorArray(): GradientColors? {
        // The mode is checked on each call, so a theme switch takes effect on the next call
        // without a config reload.
        val selectedJsonArrStr =
            if (ClientFlags.DarkModeChecker.isDarkMode()) listItemColorArrDarkMode.value() else listItemColorArr.value()
        try {
            if (!selectedJsonArrStr.isNullOrEmpty()) {
                // The expected shape is {"colors": [...], "positions": [...]} with one position
                // per color, e.g. two colors with positions [0.0, 1.0].
                val colorJson = JSONObject(selectedJsonArrStr)
                val colors = colorJson.optJSONArray("colors")
                val positions = colorJson.optJSONArray("positions")
                // A missing array or lengths that differ fall through to null instead of throwing.
                if (colors != null && positions != null && colors.length() == positions.length()) {
                    val colorsArr = IntArray(colors.length())
                    for (idx in colorsArr.indices)
                        colorsArr[idx] = ColorParser.parseColor(colors.getString(idx))
                    val positionsArr = FloatArray(positions.length())
                    for (idx in positionsArr.indices)
                        // getDouble throws on a position that is not numeric; the catch below
                        // turns that into a null result, so one bad entry discards the whole
                        // gradient.
                        positionsArr[idx] = positions.getDouble(idx).toFloat()
                    return GradientColors(colorsArr, positionsArr)
                }
            }
        } catch (e: Exception) {
            // 配置解析失败时返回 null
        }
        return null
    }

    companion object {
        fun createDefaultColors(): GradientColors {
            val colors = if (ClientFlags.DarkModeChecker.isDarkMode()) intArrayOf(
                ColorParser.parseColor("#362B27"),
                ColorParser.parseColor("#262423"),
                ColorParser.parseColor("#262524"),
                ColorParser.parseColor("#262524")
            ) else intArrayOf(
                ColorParser.parseColor("#FFE8DF"),
                ColorParser.parseColor("#FFF1E9"),
                ColorParser.parseColor("#FFF6EE"),
                ColorParser.parseColor("#FFF6EE")
            )
            // Four stops at 0.1, 0.2, 0.7 and 1.0, one for each color; the last two colors are
            // equal, so the gradient is flat from 0.7 to the end.
            return GradientColors(colors, floatArrayOf(0.1f, 0.2f, 0.7f, 1.0f))
        }
    }
}
