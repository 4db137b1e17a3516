/*
 * Exposes two items from the "config_https_root_cert" group: the domain list for HTTPS
 * verification, and the root-certificate verify v2 switch, which reads true when unset.
 */
package app.config.groups

import configitem.BooleanConfig
import configitem.ListConfigItem
import com.netease.cbg.config.group.ConfigGroup
import com.netease.cbg.config.group.ConfigSource

class HttpsRootCertConfig(configSource: ConfigSource) : ConfigGroup(
    groupKey = "config_https_root_cert",
    configSource = configSource,
) {
    val httpsVerifyDomainList = ListConfigItem<String>(
        "https_verify_domain_list",
        this,
        ListConfigItem.DEFAULT
    )
    val enableHttpsRootCertVerifyV2 =
        BooleanConfig("enable_https_root_cert_verify_v2", this, true)
}
