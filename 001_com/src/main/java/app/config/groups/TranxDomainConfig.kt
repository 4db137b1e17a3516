/*
 * Looks up a domain string whose key depends on the current product name. One StringConfig is
 * built per key and cached in domainCache.
 */
package app.config.groups

import configitem.StringConfig
import com.netease.cbg.common.AppEnvironment
import com.netease.cbg.config.group.ConfigGroup
import com.netease.cbg.config.group.ConfigSource

/**
 * 各个产品分别获取逍遥域
 */
class TranxDomainConfig(configSource: ConfigSource) : ConfigGroup("tranx_domain_config", configSource) {

    private val domainCache = HashMap<String, StringConfig>()

    private val domainItem: StringConfig
        get() {
            val env = AppEnvironment.getInstance().getProductName()
            // For the product name abc, the key is abc_tranx_domain. The product name is read on
            // every access, so a different product selects a different, separately cached item.
            val item = "${env}_tranx_domain"
            return if (domainCache.containsKey(item)) {
                domainCache[item]!!
            } else {
                val config = StringConfig(item, this)
                domainCache[item] = config
                config
            }
        }

    fun getDomain(): String? {
        return domainItem.getValue()
    }
}
