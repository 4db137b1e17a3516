/*
 * Resolves the epay help link from config. A value starting with http or https is returned
 * unchanged, an empty value gives an empty string, and any other value is passed as a path to the
 * current product's http getUrl.
 */
package com.netease.cbg.config.group

import com.netease.cbg.common.ProductFactory
import configitem.StringConfig

class EpayHelpConfigGroup(configSource: ConfigSource) :
    ConfigGroup("epay_help_config", configSource) {
    private val helpPath =
        StringConfig("epay_help_path", this)

    fun getHelpUrl(): String {
        return if (helpPath.value().startsWith("http://") || helpPath.value().startsWith("https://")) {
            helpPath.value()
        } else if (helpPath.value().isNullOrEmpty()) {
            ""
        } else {
            ProductFactory.getCurrent().http.getUrl(helpPath.value())
        }
    }
}
