/*
 * Reports screen size and orientation changes to React Native as an "onConfigurationChanged" event
 * on "CBGCustomEvent", carrying both the new and the previous width, height and orientation. The
 * previous size lives in companion fields shared by every instance: init seeds them and each
 * notification overwrites them after sending. checkSizeChange is the entry point for a new
 * Configuration, and it re-checks landscape 200 ms later before notifying. isScreenSizeChanged
 * compares the current size with the stored one using a 10% relative threshold, without updating
 * the stored size.
 */
package com.netease.cbg.react.helper

import android.content.Context
import android.content.res.Configuration
import com.facebook.react.uimanager.DisplayMetricsHolder
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.react.CBGReactEventHelper
import com.netease.cbg.react.ReactLog
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.common.ScreenStateHelper
import com.netease.cbgbase.utils.MainHandlerHolder
import com.netease.cbgbase.utils.ScreenUtil
import kotlin.math.abs
import kotlin.math.min

class FoldScreenHelper {

    companion object{

        /**
         * Zero until init or a first notification. While a dimension is zero, isScreenSizeChanged
         * ignores it.
         */
        private var oldWidth = 0
        private var oldHeight = 0

        @JvmField
        var thunder: Thunder? = null

        @JvmField
        var companionThunder: Thunder? = null

        /**
         * Returns true if either dimension changed by more than 10% relative to the smaller of its
         * old and new values. For example, width 1080 to 1200 gives 120/1080 ≈ 0.111, so true,
         * while 1080 to 1180 gives 100/1080 ≈ 0.093, so false for width.
         */
        fun isScreenSizeChanged(context: Context): Boolean {
            val thunder = companionThunder
            if (thunder != null) {
                val classes = arrayOf<Class<*>>(Context::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(context), classes, this, thunder, false, 10089)) {
                    return ThunderUtil.drop(arrayOf<Any?>(context), classes, this, companionThunder, false, 10089) as Boolean
                }
            }
            ThunderUtil.canTrace(10089)
            val newWidth = ScreenUtil.getScreenWidth(context)
            val newHeight = ScreenUtil.getScreenHeight(context)
            var changed = false
            // The min > 0 guard prevents division by zero and skips the comparison while no
            // baseline is stored.
            if (min(newWidth, oldWidth) > 0 && 1.0F * abs(newWidth - oldWidth) / min(newWidth, oldWidth) > 0.1){
                changed = true
            }
            if (min(newHeight, oldHeight) > 0 && 1.0F * abs(newHeight - oldHeight) / min(newHeight, oldHeight) > 0.1){
                changed = true
            }
            return changed
        }

    }

    fun checkSizeChange(context: Context, newConfig: Configuration) {
        val thunder = thunder
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(Context::class.java, Configuration::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(context, newConfig), classes, this, thunder, false, 10086)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(context, newConfig), classes, this, FoldScreenHelper.thunder, false, 10086)
                return
            }
        }
        ThunderUtil.canTrace(10086)
        // Landscape is not trusted immediately. It is confirmed on the main handler 200 ms later.
        val newOrientation = newConfig.orientation
        if (newOrientation == Configuration.ORIENTATION_LANDSCAPE){
            MainHandlerHolder.getHandler().postDelayed({
                // The delayed block has its own hook check, passing the helper instance along with
                // the original arguments.
                val lambdaThunder = FoldScreenHelper.thunder
                if (lambdaThunder != null) {
                    val classes = arrayOf<Class<*>>(FoldScreenHelper::class.java, Context::class.java, Configuration::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(this, context, newConfig), classes, null, lambdaThunder, true, 10088)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(this, context, newConfig), classes, null, FoldScreenHelper.thunder, true, 10088)
                        return@postDelayed
                    }
                }
                ThunderUtil.canTrace(10088)
                // If ScreenStateHelper no longer reports landscape after the delay, only a log
                // line is written and no event is sent.
                if (ScreenStateHelper.getInstance().isLandscape()){
                    ReactLog.log(true) { "FoldScreenHelper checkSizeChange ORIENTATION_LANDSCAPE1" }
                    notifyConfigurationChanged(context, newConfig.orientation)
                }else{
                    ReactLog.log(true) { "FoldScreenHelper checkSizeChange ORIENTATION_LANDSCAPE2" }
                }
            }, 200)
        }else{
            // All non-landscape orientations notify immediately.
            notifyConfigurationChanged(context, newOrientation)
        }
    }

    private fun notifyConfigurationChanged(context: Context, newOrientation: Int) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(Context::class.java, Int::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(context, newOrientation), classes, this, thunder, false, 10087)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(context, newOrientation), classes, this, thunder, false, 10087)
                return
            }
        }
        ThunderUtil.canTrace(10087)
        // React Native's cached display metrics are refreshed before the event, so JS code
        // reacting to it reads the new size.
        DisplayMetricsHolder.initDisplayMetrics(context)
        val newWidth = ScreenUtil.getScreenWidth(context)
        val newHeight = ScreenUtil.getScreenHeight(context)
        LogHelper.info(
            "FoldScreenHelper",
            "notifyConfigurationChanged: $newWidth, $newHeight, orientation=$newOrientation"
        )
        // The old values are captured here, before the fields are overwritten below. Reversing
        // that order would send identical old and new sizes.
        val data = hashMapOf(
            "newWidth" to newWidth,
            "newHeight" to newHeight,
            "newOrientation" to newOrientation,
            "oldWidth" to oldWidth,
            "oldHeight" to oldHeight
        )
        CBGReactEventHelper.sendEvent("CBGCustomEvent", "onConfigurationChanged", data)
        oldWidth = newWidth
        oldHeight = newHeight
    }

    /**
     * Seeds the shared baseline. Without this call, the first event reports old sizes of 0 and
     * isScreenSizeChanged ignores both dimensions.
     */
    fun init(context: Context) {
        val thunder = thunder
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(Context::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(context), classes, this, thunder, false, 10085)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(context), classes, this, FoldScreenHelper.thunder, false, 10085)
                return
            }
        }
        ThunderUtil.canTrace(10085)
        oldWidth = ScreenUtil.getScreenWidth(context)
        oldHeight = ScreenUtil.getScreenHeight(context)
        LogHelper.info("FoldScreenHelper", "init: $oldWidth, $oldHeight")
    }
}
