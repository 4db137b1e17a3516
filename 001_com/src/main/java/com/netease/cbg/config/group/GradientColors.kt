package com.netease.cbg.config.group

/** A gradient read from config: colors (ARGB) and their positions (0..1), index for index. */
class GradientColors(val colors: IntArray, val positions: FloatArray) {
    val size: Int
        get() = colors.size
}
