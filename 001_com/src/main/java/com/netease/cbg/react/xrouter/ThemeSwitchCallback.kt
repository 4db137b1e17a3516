/*
 * Finishes a theme switch started by ThemeRouter. When the theme loader reports success, it stores
 * the resulting night mode and sets the app-wide night mode unless the client follows the system.
 * It then recolors the navigation bar if the context is an activity and finally runs onDone. Start
 * and failure are only logged, so onDone never runs when loading fails.
 */
package com.netease.cbg.react.xrouter

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import com.netease.cbg.R
import com.netease.cbg.setting.SettingHolder
import com.netease.cbgbase.common.LogHelper
import theme.ClientFlags
import theme.ThemeLoader

internal class ThemeSwitchCallback(
    private val isDark: Boolean,
    private val context: Context,
    private val onDone: () -> Unit
) : ThemeLoader.LoadListener {
    override fun onSuccess() {
        // The stored setting comes from ClientFlags rather than from isDark, so it reflects the
        // mode actually in effect after loading.
        SettingHolder.instance().nightModeSetting
            .set(
                if (ClientFlags.isDarkMode()) {
                    AppCompatDelegate.MODE_NIGHT_YES
                } else {
                    AppCompatDelegate.MODE_NIGHT_NO
                }
            )
        if (!ClientFlags.isFollowSystem()) {
            AppCompatDelegate.setDefaultNightMode(
                if (isDark) {
                    AppCompatDelegate.MODE_NIGHT_YES
                } else {
                    AppCompatDelegate.MODE_NIGHT_NO
                }
            )
        }
        if (context is AppCompatActivity) {
            context.window.navigationBarColor =
                ContextCompat.getColor(
                    context,
                    if (isDark) {
                        R.color.contentAreaColor_dark_mode
                    } else {
                        R.color.contentAreaColor
                    }
                )
        }
        onDone()
    }

    override fun onFailed(message: String?) {
        LogHelper.d("USE_MANUAL_THEME", "onFailed")
    }

    override fun onStart() {
        LogHelper.d("USE_MANUAL_THEME", "onStart")
    }
}
