package com.netease.loginapi

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes

/** Colours of the skinned views: a colour resource as the current (day or night) theme shows it. */
object SkinHelper {

    @ColorInt
    fun getColor(@ColorRes resId: Int): Int = ThemeManager.getColor(resId)
}
