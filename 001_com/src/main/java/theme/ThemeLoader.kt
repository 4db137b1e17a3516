package theme

/** Loading of a day or night theme. */
object ThemeLoader {
    /** Told when a theme load starts, ends, or fails (with a message). */
    interface LoadListener {
        fun onStart()

        fun onSuccess()

        fun onFailed(message: String?)
    }
}
