/*
 * Exposes the trace_priority_config group's multiMatchArray unchanged. Each read of
 * tracePriorities fetches it anew, with no caching, and the result may be null.
 */
package app.config.groups

import com.netease.cbg.config.group.ConfigGroup
import com.netease.cbg.config.group.ConfigSource
import org.json.JSONArray

/**
 * 追踪优先级配置
 */
class TracePriorityConfig(configSource: ConfigSource) : ConfigGroup("trace_priority_config", configSource, false, true) {

    val tracePriorities: JSONArray?
        get() {
            return multiMatchArray
        }
}
