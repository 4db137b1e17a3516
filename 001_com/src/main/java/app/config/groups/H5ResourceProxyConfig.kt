/*
 * Supplies the H5 resource proxy switch and two lists of regex strings, persistent and normal,
 * from the "h5_resource_proxy_config" group. Each list is cached in a private field.
 * onConfigChanged overwrites both caches after the base handling. Each getter refills its own
 * cache on demand, so a getter returns data even before any change notification arrives. Every
 * guarded method defers to the hook when canDrop accepts the call.
 */
package app.config.groups

import configitem.BooleanConfig
import configitem.ListConfigItem
import com.netease.cbg.config.group.ConfigGroup
import com.netease.cbg.config.group.ConfigSource
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

class H5ResourceProxyConfig(configSource: ConfigSource) : ConfigGroup(
    groupKey = "h5_resource_proxy_config",
    configSource = configSource,
    useDefaultConfig = false
) {
    val isEnable = BooleanConfig(
        "is_enable",
        this
    )
    private val persistenceProxyRegex = ListConfigItem<String>(
        "persistence_proxy_regex",
        this,
        ListConfigItem.DEFAULT
    )
    private val normalProxyRegex = ListConfigItem<String>(
        "normal_proxy_regex",
        this,
        ListConfigItem.DEFAULT
    )

    /**
     * Cache for persistenceProxyRegex; null until the first refresh or getter call fills it.
     */
    private var persistenceProxyRegexList: List<String>? = null
    private var normalProxyRegexList: List<String>? = null

    override fun onConfigChanged() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 896)) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 896)
            return
        }
        ThunderUtil.canTrace(896)
        super.onConfigChanged()
        persistenceProxyRegexList = persistenceProxyRegex.getDatas()
        normalProxyRegexList = normalProxyRegex.getDatas()
    }

    /**
     * Re-reads the item whenever the cache is null or empty, so an empty configured list is read
     * again on every call. Never returns null; an empty list is returned instead.
     */
    fun getPersistenceProxyRegexList(): List<String> {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 894)) {
            return ThunderUtil.drop(arrayOf<Any>(), null, this, thunder, false, 894) as List<String>
        }
        ThunderUtil.canTrace(894)
        if (persistenceProxyRegexList.isNullOrEmpty()) {
            persistenceProxyRegexList = persistenceProxyRegex.getDatas()
        }
        return persistenceProxyRegexList ?: listOf()
    }

    /**
     * Applies the same caching rule as getPersistenceProxyRegexList to the normal list.
     */
    fun getNormalProxyRegexList(): List<String> {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 895)) {
            return ThunderUtil.drop(arrayOf<Any>(), null, this, thunder, false, 895) as List<String>
        }
        ThunderUtil.canTrace(895)
        if (normalProxyRegexList.isNullOrEmpty()) {
            normalProxyRegexList = normalProxyRegex.getDatas()
        }
        return normalProxyRegexList ?: listOf()
    }

    companion object {
        // Patch hook: when set, ThunderUtil may replace the methods of this class
        @JvmField
        var thunder: Thunder? = null
    }
}
