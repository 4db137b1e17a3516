package captureconfig

/**
 * How the camera pages keep a taken picture: written to a file (the default) or kept in memory.
 */
class CaptureConfig {
    companion object {
        const val SAVE_MODE_FILE = 0
        const val SAVE_MODE_MEMORY = 1

        private var mode: Int = SAVE_MODE_FILE

        fun getSaveMode(): Int = mode

        fun setSaveMode(saveMode: Int) {
            mode = saveMode
        }
    }
}
