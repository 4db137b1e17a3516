package app.config.groups

import configitem.ListConfigItem
import configitem.StringConfig
import com.netease.cbg.config.group.ConfigGroup
import com.netease.cbg.config.group.ConfigSource

class AppInfoConfig(configSource: ConfigSource) : ConfigGroup("app_info_config", configSource) {

    private val mainDomain: ListConfigItem<String> = ListConfigItem("cbg_main_domain", this, ListConfigItem.STRING_PARSER)
    val copyright: StringConfig = StringConfig("copyright", this)

    private var domainList: List<String>? = null

    /**
     * Plain substring test: an entry "shop" matches any url containing it anywhere.
     */
    fun matchesMainDomain(url: String): Boolean {
        // If getList gives null, the list stays null and is read again next call.
        if (domainList == null) {
            domainList = mainDomain.getList()
        }
        domainList?.let {
            for (i in it) {
                if (url.contains(i)) {
                    return true
                }
            }
        }
        return false
    }

    public override fun onConfigChanged() {
        // Only drops the cached list, so the next match re-reads the domains.
        domainList = null
    }
}
