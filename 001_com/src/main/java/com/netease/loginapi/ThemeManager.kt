package com.netease.loginapi

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import com.netease.cbg.CbgApp
import com.netease.cbg.R

/**
 * Night mode of the screens that do not go through the skin engine (the React Native pages): whether
 * the app shows its night theme, colours for it, and applying it to a screen.
 */
object ThemeManager {

    /** True when the app shows its night theme. */
    fun isNightMode(): Boolean = isNightMode(null)

    /**
     * The default night mode set in AppCompatDelegate, or, when that follows the system, the
     * system's ui mode (read from config when one is given).
     */
    private fun isNightMode(config: Configuration?): Boolean {
        return when (AppCompatDelegate.getDefaultNightMode()) {
            AppCompatDelegate.MODE_NIGHT_YES -> true
            AppCompatDelegate.MODE_NIGHT_NO -> false
            else -> {
                val uiMode = (config ?: CbgApp.getContext().resources.configuration).uiMode
                (uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            }
        }
    }

    /** The colour resId has in the current (day or night) theme. */
    @ColorInt
    fun getColor(@ColorRes resId: Int): Int {
        return ContextCompat.getColor(themedContext(CbgApp.getContext(), isNightMode()), resId)
    }

    /**
     * Puts the activity in the app's night mode (config is the configuration just received, if
     * any) and recolours its window to match.
     */
    fun applyNightMode(activity: Activity, config: Configuration?) {
        val night = isNightMode(config)
        if (activity is AppCompatActivity) {
            val mode = if (night) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
            if (activity.delegate.localNightMode != mode) {
                activity.delegate.localNightMode = mode
            }
        }
        paint(activity, night)
    }

    /** Recolours the activity's window background and status bar icons for the current theme. */
    fun refreshTheme(activity: Activity) {
        paint(activity, isNightMode())
    }

    private fun paint(activity: Activity, night: Boolean) {
        activity.window.decorView.setBackgroundColor(
            ContextCompat.getColor(themedContext(activity, night), R.color.windowBackground)
        )
        StatusBarUtil.setStatusBarLightMode(activity, !night)
    }

    private fun themedContext(context: Context, night: Boolean): Context {
        val config = Configuration(context.resources.configuration)
        config.uiMode = (config.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or
            (if (night) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO)
        return context.createConfigurationContext(config)
    }
}
