package flags

/** Client display flags. */
object ClientFlags {
    /** Whether the app shows its dark theme. */
    object DarkModeChecker {
        @JvmStatic
        fun isDarkMode(): Boolean = appflags.ClientFlags.isEnabled()
    }
}
