package com.netease.loginapi

import android.content.Context
import android.view.ViewConfiguration
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.ln

/**
 * Converts between a fling velocity and the distance it travels, with the same deceleration
 * model as android.widget.OverScroller.
 */
class FlingHelper(context: Context) {
    private val physicalCoeff: Float =
        context.resources.displayMetrics.density * 160.0f * 386.0878f * 0.84f
    private val flingFriction: Float = ViewConfiguration.getScrollFriction()

    private fun splineDeceleration(velocity: Int): Double =
        ln((INFLEXION * abs(velocity) / (flingFriction * physicalCoeff)).toDouble())

    /** Distance in px a fling at velocity (px/s) travels; always >= 0. */
    fun getFlingDistance(velocity: Int): Double {
        if (velocity == 0) return 0.0
        val l = splineDeceleration(velocity)
        val decelMinusOne = DECELERATION_RATE - 1.0
        return flingFriction * physicalCoeff * exp(DECELERATION_RATE / decelMinusOne * l)
    }

    /** Velocity in px/s that flings exactly distance px; the inverse of getFlingDistance. */
    fun getVelocityForDistance(distance: Double): Int {
        if (distance <= 0.0) return 0
        val decelMinusOne = DECELERATION_RATE - 1.0
        val l = ln(distance / (flingFriction * physicalCoeff)) * decelMinusOne / DECELERATION_RATE
        return abs(exp(l) * (flingFriction * physicalCoeff) / INFLEXION).toInt()
    }

    companion object {
        private val DECELERATION_RATE = ln(0.78) / ln(0.9)
        private const val INFLEXION = 0.35f
    }
}
