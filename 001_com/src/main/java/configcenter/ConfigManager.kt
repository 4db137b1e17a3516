package configcenter

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Registry of the file-based configs (BaseJsonConfig and its kind) that reload when the config
 * or the resources they read were updated.
 */
class ConfigManager private constructor() {

    interface Listener {
        fun onConfigUpdated()
    }

    private val listeners = CopyOnWriteArrayList<Listener>()

    fun addListener(listener: Listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    /** Tells every registered config to reload. */
    fun notifyConfigUpdated() {
        for (listener in listeners) {
            try {
                listener.onConfigUpdated()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        private val sInstance by lazy { ConfigManager() }

        @JvmStatic
        fun getInstance(): ConfigManager = sInstance
    }
}
