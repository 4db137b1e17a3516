/*
 * Picks, from a ConfigSource, the JSON entries stored under groupKey that match the source's
 * matchInfo and pass isValidConfig, and keeps the result in matchedConfig. The constructor
 * snapshots the source's current and default configs and registers the group as a listener.
 * refresh and refreshAndNotify reselect only when those snapshots changed or nothing is matched
 * yet. Selection takes the first match, or in multi-match mode wraps every match in an array, then
 * falls back to the default config and then to an empty object. Observers subscribe through
 * BikeHelper under keys built from groupKey.
 */
package com.netease.cbg.config.group

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.netease.cbg.config.ConfigUtil
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.util.LogUtil
import com.netease.cbgbase.common.ConfigGroupBase
import jsondsl.json
import org.json.JSONArray
import org.json.JSONObject

open class ConfigGroup(
    /**
     * 配置组的key
     */
    val groupKey: String, private val configSource: ConfigSource,
    /**
     * 是否使用默认配置，如果true，未匹配到配置时，使用默认配置
     */
    private val useDefaultConfig: Boolean = false,
    /**
     * 是否多配置匹配，如果true，会将符合条件的所有配置都会保存起来
     */
    private val multiMatch: Boolean = false
) : ConfigGroupBase(), ConfigGroupListener {
    private var currentConfig: JSONObject? = null
    private var defaultConfig: JSONObject? = null

    /**
     * 子类可重写,用于判断配置是否有效.
     * @param config 待判断的配置
     * @return 是否有效，默认有效
     */
    open fun isValidConfig(config: JSONObject): Boolean {
        if (thunder != null) {
            val clsArr: Array<Class<*>?> = arrayOfNulls(1)
            clsArr[0] = org.json.JSONObject::class.java
            if (ThunderUtil.canDrop(arrayOf<Any?>(config), clsArr, this, thunder, false, 774)) {
                return ThunderUtil.drop(arrayOf<Any?>(config), clsArr, this, thunder, false, 774) as Boolean
            }
        }
        ThunderUtil.canTrace(774)
        return true
    }

    /**
     * Registration happens while this constructor runs, before any subclass property is
     * initialised.
     */
    init {
        currentConfig = configSource.currentConfig()
        defaultConfig = configSource.defaultConfig()
        configSource.addListener(this)
    }

    /**
     * Returns true only when reselection replaced a non-null match with one whose JSON text
     * differs. Snapshots are compared with !=, which for org.json's JSONObject is reference
     * identity, so a source returning the same object after changing it counts as unchanged. A
     * changed default counts only when the default is in use, and a null matchedConfig always
     * forces selection.
     */
    private fun updateConfig(): Boolean {
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 771)) {
            return (ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false, 771) as Boolean)
        }
        ThunderUtil.canTrace(771)
        val hasConfigChanged: Boolean = currentConfig != configSource.currentConfig()
        val hasDefaultChanged = isUseDefaultConfig() && defaultConfig != configSource.defaultConfig()
        if (!hasConfigChanged && !hasDefaultChanged && matchedConfig != null) {
            return false
        }
        currentConfig = configSource.currentConfig()
        defaultConfig = configSource.defaultConfig()
        return selectMatchedConfig()
    }

    /**
     * Calls the subclass check defensively: an exception from isValidConfig is logged and the
     * entry counts as invalid.
     */
    private fun checkConfig(config: JSONObject): Boolean {
        if (thunder != null) {
            val clsArr: Array<Class<*>?> = arrayOfNulls(1)
            clsArr[0] = org.json.JSONObject::class.java
            if (ThunderUtil.canDrop(arrayOf<Any?>(config), clsArr, this, thunder, false, 772)) {
                return ThunderUtil.drop(arrayOf<Any?>(config), clsArr, this, thunder, false, 772) as Boolean
            }
        }
        ThunderUtil.canTrace(772)
        var valid = false
        try {
            valid = this.isValidConfig(config)
        } catch (e: Exception) {
            LogUtil.printException(e)
        }
        return valid
    }

    /**
     * Single-match mode stops at the first entry that both matches matchInfo and passes
     * checkConfig. Multi-match mode collects every such entry and, at the last index, stores
     * {groupKey: [matches]}. For example, with three entries where 0 and 2 pass, the result is
     * {groupKey: [e0, e2]}. A non-empty array with no passes still yields {groupKey: []}, which is
     * non-null and so skips the default. A missing or empty array leaves the match null.
     */
    private fun selectMatchedConfig(): Boolean {
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 775)) {
            return (ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false, 775) as Boolean)
        }
        ThunderUtil.canTrace(775)
        var matchedConfig: JSONObject? = null
        val configArray = currentConfig!!.optJSONArray(groupKey)
        if (configArray != null) {
            val tempKeepArray = JSONArray()
            run breaking@{
                var i = 0
                val length = configArray.length()
                while (i < length) {
                    val c = configArray.optJSONObject(i)
                    val idMatch: Boolean = ConfigUtil.isMatched(c, configSource.matchInfo())
                    if (idMatch && checkConfig(c!!)) {
                        if (!isMultiMatch()) {
                            matchedConfig = c
                            return@breaking
                        }
                        tempKeepArray.put(c)
                    }
                    if (isMultiMatch() && i == configArray.length() - 1) {
                        matchedConfig = json {
                            put(groupKey, tempKeepArray)
                        }
                    }
                    i++
                }
            }
        }
        // True only when both the previous and the new match are non-null and their JSON text
        // differs. A first match, or a switch to the fallback, therefore reports no change. A
        // switch away from the fallback is compared against the stored default or empty object.
        val matchChanged = this.matchedConfig != null && matchedConfig != null && (this.matchedConfig.toString() != matchedConfig.toString())
        // Captured before assignment: onConfigInitialized fires only when no match was stored
        // before this call, and the steps below never leave matchedConfig null.
        val initMatched = this.matchedConfig == null
        this.matchedConfig = matchedConfig
        if (matchedConfig == null && isUseDefaultConfig()) {
            this.matchedConfig = defaultConfig
        }
        if (this.matchedConfig == null) {
            this.matchedConfig = JSONObject()
        }
        if (initMatched) {
            onConfigInitialized()
        }
        return matchChanged
    }

    fun observeConfigChange(owner: LifecycleOwner? = null, observer: Observer<String>) {
        if (thunder != null) {
            val clsArr: Array<Class<*>?> = arrayOfNulls(2)
            clsArr[0] = LifecycleOwner::class.java
            clsArr[1] = Observer::class.java
            if (ThunderUtil.canDrop(arrayOf<kotlin.Any?>(owner, observer), clsArr, this, thunder, false, 781)) {
                ThunderUtil.dropVoid(arrayOf<kotlin.Any?>(owner, observer), clsArr, this, thunder, false, 781)
                return
            }
        }
        ThunderUtil.canTrace(781)
        // A null owner subscribes with observeForever; otherwise the subscription follows owner's
        // lifecycle.
        if (owner == null) {
            BikeHelper.observeForever(buildKey(groupKey), observer)
        } else {
            BikeHelper.observe(buildKey(groupKey), owner, observer)
        }
        // When a match already exists, the observer is called once right away with an empty
        // string. This lets it read the current config without waiting for a change; the string
        // carries no data.
        if (matchedConfig != null) {
            observer.onChanged("")
        }
    }

    protected val multiMatchArray: JSONArray?
        /**
         * 获取数组， 方便配置多个值的情况
         * @return 多配置匹配时的配置数组，否则为null
         */
        get() {
            if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 776)) {
                return (ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false, 776) as org.json.JSONArray?)
            }
            ThunderUtil.canTrace(776)
            // Meaningful in multi-match mode, where matchedConfig is {groupKey: [...]}. If the
            // default or empty fallback has no array under groupKey, this is null too.
            return if (isMultiMatch() && matchedConfig != null) (matchedConfig!!.optJSONArray(groupKey)) else null
        }

    fun observeGroupChange(owner: LifecycleOwner?, observer: Observer<String>) {
        if (thunder != null) {
            val clsArr: Array<Class<*>?> = arrayOfNulls(2)
            clsArr[0] = LifecycleOwner::class.java
            clsArr[1] = Observer::class.java
            if (ThunderUtil.canDrop(arrayOf<kotlin.Any?>(owner, observer), clsArr, this, thunder, false, 780)) {
                ThunderUtil.dropVoid(arrayOf<kotlin.Any?>(owner, observer), clsArr, this, thunder, false, 780)
                return
            }
        }
        ThunderUtil.canTrace(780)
        // Same text as buildKey(groupKey), so these observers share the channel used by
        // observeConfigChange but get no immediate call.
        val key = "KEY_CONFIG_GROUP_CHANGED_$groupKey"
        if (owner == null) {
            BikeHelper.observeForever(key, observer)
        } else {
            BikeHelper.observe(key, owner, observer)
        }
    }

    fun refresh() {
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 773)) {
            ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, thunder, false, 773)
            return
        }
        ThunderUtil.canTrace(773)
        // Reselects without calling onConfigChanged; refreshAndNotify is the path that lets
        // subclasses react.
        updateConfig()
    }

    override val key: String
        get() = groupKey

    /**
     * Final so the notify rule stays fixed: onConfigChanged runs only when updateConfig reports a
     * content change, and the same flag is returned.
     */
    final override fun refreshAndNotify(): Boolean {
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 777)) {
            return (ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false, 777) as Boolean)
        }
        ThunderUtil.canTrace(777)
        val updated = updateConfig()
        if (updated) {
            onConfigChanged()
        }
        return updated
    }

    /**
     * Equality and hashCode use groupKey alone, so two groups with the same key count as equal in
     * sets and maps whatever their source or flags.
     */
    override fun equals(other: Any?): Boolean {
        if (thunder != null) {
            val clsArr: Array<Class<*>?> = arrayOfNulls(1)
            clsArr[0] = java.lang.Object::class.java
            if (ThunderUtil.canDrop(arrayOf<Any?>(other), clsArr, this, thunder, false, 778)) {
                return ThunderUtil.drop(arrayOf<Any?>(other), clsArr, this, thunder, false, 778) as Boolean
            }
        }
        ThunderUtil.canTrace(778)
        if (other !is ConfigGroup) {
            return false
        }
        return (groupKey == other.groupKey)
    }

    override fun hashCode(): Int {
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 779)) {
            return (ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false, 779) as Int)
        }
        ThunderUtil.canTrace(779)
        return groupKey.hashCode()
    }

    open fun onConfigInitialized() {
    }

    open fun onConfigChanged() {
    }

    fun observeForever(observer: Observer<String>) {
        if (thunder != null) {
            val clsArr: Array<Class<*>?> = arrayOfNulls(1)
            clsArr[0] = Observer::class.java
            if (ThunderUtil.canDrop(arrayOf<Any?>(observer), clsArr, this, thunder, false, 783)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(observer), clsArr, this, thunder, false, 783)
                return
            }
        }
        ThunderUtil.canTrace(783)
        observeConfigChange(null, observer)
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null

        @JvmField
        var companionThunder: Thunder? = null

        /**
         * With no key this gives the shared channel used by notifyGroupKeys; with a key it gives
         * the per-group channel used by observeConfigChange and observeGroupChange.
         */
        private fun buildKey(groupKey: String? = null): String {
            return if (groupKey == null) "KEY_CONFIG_GROUP_CHANGED" else "KEY_CONFIG_GROUP_CHANGED_$groupKey"
        }

        /**
         * Posts the list of changed keys on the shared channel. This method and notifyGroupChanged
         * are guarded by companionThunder rather than thunder.
         */
        fun notifyGroupKeys(groupKeyList: List<String>) {
            if (companionThunder != null) {
                val clsArr: Array<Class<*>?> = arrayOfNulls(1)
                clsArr[0] = List::class.java
                if (ThunderUtil.canDrop(arrayOf<Any?>(groupKeyList), clsArr, this, companionThunder, false, 787)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(groupKeyList), clsArr, this, companionThunder, false, 787)
                    return
                }
            }
            ThunderUtil.canTrace(787)
            BikeHelper.postValue(buildKey(), groupKeyList)
        }

        /**
         * Notifies the per-group channel that the observe methods above subscribe to.
         */
        fun notifyGroupChanged(groupKey: String) {
            if (companionThunder != null) {
                val clsArr: Array<Class<*>?> = arrayOfNulls(1)
                clsArr[0] = java.lang.String::class.java
                if (ThunderUtil.canDrop(arrayOf<Any?>(groupKey), clsArr, this, companionThunder, false, 786)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(groupKey), clsArr, this, companionThunder, false, 786)
                    return
                }
            }
            ThunderUtil.canTrace(786)
            BikeHelper.notifyChanged(buildKey(groupKey))
        }
    }

    /**
     * Selection, updateConfig and multiMatchArray read these open getters rather than the
     * constructor flags, so a subclass can override either mode.
     */
    open fun isUseDefaultConfig(): Boolean = useDefaultConfig
    open fun isMultiMatch(): Boolean = multiMatch
}
