package com.netease.cbgbase.common

import org.json.JSONObject

/**
 * Holder of the config entry that the config items of a group read their values from.
 * A ConfigGroup fills matchedConfig with the entry it selected; a flat product config fills it
 * with its whole JSON.
 */
open class ConfigGroupBase {
    open var matchedConfig: JSONObject? = null

    /** The same entry under the name the advertise configs use. */
    var configJson: JSONObject?
        get() = matchedConfig
        set(value) {
            matchedConfig = value
        }

    /**
     * Makes sure matchedConfig has been computed once. Groups that select lazily override this.
     */
    open fun ensureMatched() {
    }

    /** The matched entry, computed on first use. */
    fun config(): JSONObject? {
        if (matchedConfig == null) {
            ensureMatched()
        }
        return matchedConfig
    }
}
