/*
 * Holds one boolean log setting, read under the key is_report_desc_sumup_short.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfig

class LogConfigGroup(configSource: ConfigSource) :
    ConfigGroup("log_config", configSource) {

    val isReportDescSumupShort = BooleanConfig("is_report_desc_sumup_short", this)
}
