/*
 * Applies a theme requested through the bridge: dispatch reads the theme field, records whether
 * the app should follow the system theme, and passes the target dark state to setNightMode. That
 * method switches only when the state changes and otherwise calls back at once. When a switch
 * happens, completion is reported later through ThemeSwitchCallback.
 */
package com.netease.cbg.react.xrouter

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import com.facebook.react.bridge.Callback
import com.netease.cbg.setting.SettingHolder
import org.json.JSONObject
import theme.ClientFlags

class ThemeRouter : ConfigBundle() {
    // Switches only when the requested mode differs from the current one.
    private fun setNightMode(context: Context, isDark: Boolean, onDone: () -> Unit) {
        // If the mode already matches, onDone is called directly so the bridge callback is
        // still invoked.
        if (ClientFlags.isDarkMode() != isDark) {
            ClientFlags.switchMode(
                isDark,
                ThemeSwitchCallback(isDark, context, onDone)
            )
        } else {
            onDone()
        }
    }

    override fun dispatch(
        context: Context,
        url: String,
        passObj: JSONObject,
        callback: Callback?,
        errorCallback: Callback?
    ) {
        // Any value other than light or dark, including a missing theme field that yields the
        // empty default, selects following the system.
        when (passObj.optString("theme", "")) {
            "light" -> {
                SettingHolder.instance().followSystemTheme.set(false)
                setNightMode(context, false) { callback?.invoke() }
            }
            "dark" -> {
                SettingHolder.instance().followSystemTheme.set(false)
                setNightMode(context, true) { callback?.invoke() }
            }
            else -> {
                SettingHolder.instance().followSystemTheme.set(true)
                // The app-wide mode is set to follow the system here, and the target passed below
                // is the system's current dark state.
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                setNightMode(context, ClientFlags.isSystemDarkMode()) { callback?.invoke() }
            }
        }
    }
}
