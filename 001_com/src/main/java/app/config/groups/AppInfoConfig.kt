package app.config.groups

import configitem.ListConfigItem
import configitem.StringConfig
import com.netease.cbg.config.group.ConfigGroup
import com.netease.cbg.config.group.ConfigSource
import java.net.URI

class AppInfoConfig(configSource: ConfigSource) : ConfigGroup("app_info_config", configSource) {

    private val mainDomain: ListConfigItem<String> = ListConfigItem("cbg_main_domain", this, ListConfigItem.STRING_PARSER)
    val copyright: StringConfig = StringConfig("copyright", this)

    private var domainList: List<String>? = null

    /**
     * Host test: an entry matches a url whose host equals it or is a subdomain of it.
     */
    fun matchesMainDomain(url: String): Boolean {
        // The list is fetched once and reused until onConfigChanged clears it.
        if (domainList == null) {
            domainList = mainDomain.getList()
        }
        // A URL that cannot be parsed, or that has no host, returns false.
        val host = try { URI(url).host } catch (e: Exception) { null } ?: return false
        domainList?.let {
            for (i in it) {
                // The match ignores case and is either exact or on a dot-prefixed suffix. With the
                // entry example.com, the host M.example.com matches but badexample.com does not.
                if (host.equals(i, ignoreCase = true) || host.endsWith(".$i", ignoreCase = true)) {
                    return true
                }
            }
        }
        return false
    }

    public override fun onConfigChanged() {
        domainList = null
    }
}
