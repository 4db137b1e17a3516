/*
 * Holds one BooleanConfig in group risk_control_config, looked up with the key
 * forbit_subscribe_change_name exactly as written.
 */
package app.config.groups

import configitem.BooleanConfig
import com.netease.cbg.config.group.ConfigGroup
import com.netease.cbg.config.group.ConfigSource

class RiskControlConfig(configSource: ConfigSource) : ConfigGroup("risk_control_config", configSource) {

    // 是否禁止订阅时修改通知角色名
    val forbidSubscribeChangeName: BooleanConfig = BooleanConfig("forbit_subscribe_change_name", this)
}
