package theme

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatDelegate
import com.netease.cbg.CbgApp
import com.netease.cbg.setting.SettingHolder

/**
 * Theme flags of the client: whether the theme follows the system or the user's choice of day or
 * night, the switch between them, and colours of the current theme.
 */
object ClientFlags {
    /** While following the system, the system's mode; otherwise the mode the user chose. */
    @JvmStatic
    fun isDarkMode(): Boolean = if (isFollowSystem()) {
        DarkModeChecker.isDarkMode()
    } else {
        SettingHolder.getInstance().darkModeType.value() == AppCompatDelegate.MODE_NIGHT_YES
    }

    @JvmStatic
    fun isFollowSystem(): Boolean = SettingHolder.getInstance().followSystemDarkMode.value()

    /** Whether the system (not the app) is in night mode. */
    @JvmStatic
    fun isSystemDarkMode(): Boolean =
        (Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    /** Whether context's own configuration (as the screen is drawn) is night. */
    @JvmStatic
    fun isNightMode(context: Context): Boolean =
        (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    /**
     * Makes nightMode the user's chosen mode. The day and night themes are both built in, so the
     * load completes at once: listener gets onStart, then onSuccess.
     */
    @JvmStatic
    fun switchMode(nightMode: Boolean, listener: ThemeLoader.LoadListener?) {
        listener?.onStart()
        SettingHolder.getInstance().darkModeType.setValue(
            if (nightMode) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        )
        listener?.onSuccess()
    }

    @JvmStatic
    fun getThemeColor(@ColorRes resId: Int): Int = DarkModeChecker.getColor(CbgApp.getContext(), resId)
}
