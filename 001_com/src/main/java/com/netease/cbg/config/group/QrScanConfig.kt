/*
 * Decides whether a scanned URL's host belongs to an allowed domain. The whitelist check merges
 * the whitelist and login lists, and also the current product's base URL host when
 * support_h5_domain is on. The login check uses only the login list. Both compare hosts through
 * UrlUtils.isSameDomain and return false when nothing matches.
 */
package com.netease.cbg.config.group

import android.net.Uri
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.util.LogUtil
import configitem.BooleanConfig
import configitem.ListConfigItem
import configitem.StringConfig
import util.UrlUtils

class QrScanConfig(configSource: ConfigSource) : ConfigGroup("qrscan", configSource) {
    private val whiteListDomains = ListConfigItem<String>("scan_url_domain_white_list", this, ListConfigItem.STRING_CONVERTER)
    private val loginDomains = ListConfigItem<String>("scan_url_domain_list_with_login", this, ListConfigItem.STRING_CONVERTER)
    val defaultScanText = StringConfig("default_scan_text", this, "")
    val showQrScan = BooleanConfig("show_qrscan", this, false)
    val showQrScanInMine = BooleanConfig("show_qrscan_in_mine", this, false)

    private val supportH5Domain = BooleanConfig("support_h5_domain", this, false)

    fun isUrlInWhiteList(url: String): Boolean {
        // A fresh list is built on each call, so the configured lists themselves are never
        // modified and changed settings take effect on the next call.
        val domains = ArrayList<String?>()
        domains.addAll(whiteListDomains.datas)
        domains.addAll(loginDomains.datas)
        if (supportH5Domain.isTrue()) {
            try {
                // A missing product or base URL falls back to an empty string, and only a non-null
                // host is added. Any exception is logged so the list checks still run.
                Uri.parse(ProductFactory.getCurrent()?.Http?.baseUrl ?: "").host?.let { domains.add(it) }
            } catch (e: Exception) {
                LogUtil.logException(e)
            }
        }
        // The host may be null for a URL without an authority, and it is passed to isSameDomain as
        // is.
        val host = Uri.parse(url).host
        // Domains are tried in order, and the first match returns true.
        if (domains.isNotEmpty()) {
            for (domain in domains) {
                if (UrlUtils.isSameDomain(host, domain)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Only the login list counts here, so a domain that appears only in the whitelist returns
     * false.
     */
    fun isLoginScanUrl(url: String): Boolean {
        val domains = loginDomains.datas
        val host = Uri.parse(url).host
        if (domains.isNotEmpty()) {
            for (domain in domains) {
                if (UrlUtils.isSameDomain(host, domain)) {
                    return true
                }
            }
        }
        return false
    }

}
