/*
 * Answers whether a named function is switched on by scanning this group's multi-match array,
 * alongside two fixed switches that default to false. isFunctionEnabled first lets the static
 * thunder take the call, then returns the value of the first entry whose key equals the name.
 */
package com.netease.cbg.config.group

import android.text.TextUtils

import configitem.BooleanConfig

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

class FunctionSwitchConfigGroup(configSource: ConfigSource) : ConfigGroup("function_switch_config", configSource, multiMatch = true) {
    val enableCopyEquipAutoDescToClip: BooleanConfig = BooleanConfig("enable_copy_equip_auto_desc_to_clip", this, false)
    val enableLoginAccountCheck: BooleanConfig = BooleanConfig("enable_login_account_check", this, false)
    /**
     * Only the first matching entry counts, so a later duplicate key is ignored; a null array or
     * no match gives false, and a null name never matches because optString always yields a
     * string.
     */
    fun isFunctionEnabled(functionName: String?, enabled: Boolean): Boolean {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>?>(String::class.java, Boolean::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(functionName, enabled), paramTypes, this, thunder, false, 770)) {
                return ThunderUtil.drop(arrayOf<Any?>(functionName, enabled), paramTypes, this, thunder, false, 770) as Boolean
            }
        }
        ThunderUtil.canTrace(770)
        multiMatchArray?.run {
            val size = length()
            for (i in 0 until size) {
                if (TextUtils.equals(
                        getJSONObject(i)?.optString("key"),
                        functionName
                    )
                ) {
                    // A matching entry with a missing value gives false.
                    return getJSONObject(i)?.optBoolean("value") == true
                }
            }
        }
        return false
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
