/*
 * Resolves guide page URLs. Each getter asks getUrlOrDefault for a configured URL and falls back
 * to a path joined onto the product's base URL. Nothing is cached, so every read looks the setting
 * up again and reflects the current base URL.
 */
package com.netease.cbg.config.group

import configitem.StringConfig
import com.netease.cbg.config.BaseConfig
import com.netease.cbg.util.UrlUtil

class GuideUrlConfigGroup(private val productConfig: BaseConfig) : ConfigGroup("guide_url_config", productConfig) {
    /**
     * Builds a new StringConfig against productConfig on each call. If help_center_url reads as
     * empty, for example, the result is baseUrl() joined with "/cgi/mweb/help"; any non-empty
     * value is returned as is.
     */
    private fun getUrlOrDefault(key: String, defaultPath: String): String {
        val url = StringConfig(key, productConfig).value
        return if (url.isEmpty()) {
            UrlUtil.joinUrl(productConfig.baseUrl(), defaultPath)
        } else {
            url
        }
    }

    /**
     * 帮助中心
     */
    val helpCenterUrl: String
        get() {
            return getUrlOrDefault("help_center_url", "/cgi/mweb/help")
        }

    /**
     *  分期帮助说明
     */
    val instalmentHelpUrl: String
        get() {
            return getUrlOrDefault("instalment_help_url", "/cgi/mweb/instalment/h/list")
        }

    /**
     *  大额分期帮助说明
     */
    val largeAmountsInstalmentHelpUrl: String
        get() {
            return getUrlOrDefault(
                "large_amounts_instalment_help_url",
                "cgi/mweb/instalment/transfer-pay-confirm"
            )
        }

    /**
     *  分期新用户说明
     */
    val instalmentNewUserUrl: String
        get() {
            return getUrlOrDefault("instalment_new_user_url", "/cgi/mweb/instalment/h/new")
        }
}
