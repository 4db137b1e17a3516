package appflags

import android.content.res.Configuration
import com.netease.cbg.CbgApp

/** Client display flags: isEnabled() tells whether the dark theme is on. */
object ClientFlags {
    @JvmStatic
    fun isEnabled(): Boolean {
        return try {
            val uiMode = CbgApp.getContext().resources.configuration.uiMode
            (uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        } catch (e: Exception) {
            false
        }
    }
}
