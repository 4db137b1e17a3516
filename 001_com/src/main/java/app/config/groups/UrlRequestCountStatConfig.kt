/*
 * Groups three items for counting repeated URL requests: an on/off flag, a cap on the number of
 * stored records, and a threshold for identical URLs. None of them passes a default value here.
 */
package app.config.groups

import configitem.BooleanConfig
import configitem.IntConfig
import com.netease.cbg.config.group.ConfigGroup
import com.netease.cbg.config.group.ConfigSource

class UrlRequestCountStatConfig(configSource: ConfigSource) : ConfigGroup(
    "config_url_request_count_stat", configSource
) {

    // 是否需要统计相同的url
    val statEnable: BooleanConfig = BooleanConfig("url_request_count_stat_enable", this)

    // 最大记录数
    val maxSaveCount: IntConfig = IntConfig("url_request_count_stat_max_save_count", this)

    // 完全相同url的次数阈值
    val duplicateExceptionCount: IntConfig = IntConfig("url_request_count_stat_duplicate_exception_count", this)
}
