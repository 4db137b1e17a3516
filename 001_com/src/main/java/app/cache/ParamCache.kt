/*
 * Holds values in memory under string keys, each stored value being removed after its own delay;
 * generateKey supplies random UUID keys, and removeByValue drops entries by equality.
 */
package app.cache

import task.DelayedTaskRunner
import java.util.UUID

object ParamCache {

    private val entries = HashMap<String, Any?>()

    fun generateKey(): String {
        return UUID.randomUUID().toString()
    }

    fun putWithExpiry(value: Any?, expiredDelay: Long, key: String): String {
        DelayedTaskRunner.postDelayed({ expireEntry(key) }, expiredDelay)
        entries[key] = value
        return key
    }

    private fun expireEntry(key: String) {
        remove(key)
    }

    fun remove(key: String) {
        entries.remove(key)
    }

    fun removeByValue(value: Any?) {
        // Keys are collected first and removed afterwards, because removing from the map while
        // iterating its key set would throw ConcurrentModificationException.
        val removeList = ArrayList<String>()
        entries.keys.forEach {
            entries[it].let { list ->
                if (list == value) {
                    removeList.add(it)
                }
            }
        }
        removeList.forEach {
            remove(it)
        }
    }
}
