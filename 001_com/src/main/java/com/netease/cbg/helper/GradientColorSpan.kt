package com.netease.cbg.helper

import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

/**
 * Paints text in a colour gradient from startColor to endColor (over about four characters,
 * mirrored beyond).
 */
class GradientColorSpan(private val startColor: Int, private val endColor: Int) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(tp: TextPaint) {
        tp.shader = LinearGradient(0f, 0f, tp.textSize * 4, 0f, startColor, endColor, Shader.TileMode.MIRROR)
    }
}
