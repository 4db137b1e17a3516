/*
 * Holds the user_data_interval integer of group request_degradation, with 3000 passed as its
 * default value.
 */
package app.config.groups

import configitem.IntConfig
import com.netease.cbg.config.group.ConfigGroup
import com.netease.cbg.config.group.ConfigSource

/**
 * 接口降级机制配置
 */
class RequestDegradationConfig(configSource: ConfigSource) : ConfigGroup("request_degradation", configSource) {

    val userDataInterval: IntConfig = IntConfig("user_data_interval", this, 3000)
}
