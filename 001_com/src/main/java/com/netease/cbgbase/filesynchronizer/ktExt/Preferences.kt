/*
 * Keeps one typed value in a named SharedPreferences file, opening the file again through the app
 * context on every access. getValue and setValue pick the typed accessor from the runtime type of
 * the default or of the value, and remove deletes the key.
 */
package com.netease.cbgbase.filesynchronizer.ktExt

import android.content.Context
import android.content.SharedPreferences
import com.netease.cbg.CbgApp

/**
 * One value kept in the SharedPreferences file spName under key; the type follows defaultValue
 * (String, Int, Long, Float or Boolean).
 */
open class Preferences<T>(private val spName: String, private val key: String, private val defaultValue: T) {

    /**
     * This is a getter, not a stored field, so each read or write looks up the file again.
     */
    private val prefs: SharedPreferences
        get() = CbgApp.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE)

    @Suppress("UNCHECKED_CAST")
    open fun getValue(): T {
        val sp = prefs
        // The branch follows the runtime type of defaultValue, not T. A null default, or any other
        // type, reads a string and falls back to defaultValue when the key is missing.
        return when (defaultValue) {
            is String -> sp.getString(key, defaultValue) as T
            is Int -> sp.getInt(key, defaultValue) as T
            is Long -> sp.getLong(key, defaultValue) as T
            is Float -> sp.getFloat(key, defaultValue) as T
            is Boolean -> sp.getBoolean(key, defaultValue) as T
            else -> (sp.getString(key, null) ?: defaultValue) as T
        }
    }

    open fun setValue(value: T) {
        val editor = prefs.edit()
        when (value) {
            // A null value deletes the key, so the next getValue returns defaultValue.
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply updates memory at once and writes the file in the background.
        editor.apply()
    }

    fun remove() {
        prefs.edit().remove(key).apply()
    }
}
