package com.netease.cbg.config.group

import org.json.JSONObject

/**
 * Supplies the whole config JSON that ConfigGroups pick their entries from, and tells the
 * registered groups when it changed (ConfigGroupListener.refreshAndNotify).
 */
interface ConfigSource {
    /** The current config JSON: group key -> array of candidate entries. */
    fun currentConfig(): JSONObject?

    /** Fallback config used by groups with useDefaultConfig when no entry matches. */
    fun defaultConfig(): JSONObject?

    fun addListener(listener: ConfigGroupListener)

    /** What entries are matched against (see ConfigUtil.isMatched). */
    fun matchInfo(): Any?

    /** The product identifier, or "" for app-wide config. */
    val sourceKey: String

    fun getProductName(): String = sourceKey
}
